/*
 * Shows a month calendar marked with dates passed in by the starting intent, and lists the events
 * of a tapped day. assign sets up the toolbar and action bar, adds one green marker per
 * millisecond value from the "data" extra, and then requests the events for the current language
 * code. Only a successful response with request status 200 stores the list and installs the
 * calendar listener, so day taps do nothing before then. The listener filters the stored list by
 * the tapped day and shows either the matches in the RecyclerView or a "No Events" snackbar; month
 * scrolls retitle the action bar.
 */
package com.drarevel.misrel_mostaabal.Calendar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.drarevel.misrel_mostaabal.Calendar.Adapter.EventsAdapter;
import com.drarevel.misrel_mostaabal.Calendar.Model.EventsItem;
import com.drarevel.misrel_mostaabal.Calendar.Model.EventsModel;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Calendar extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName;
    private CompactCalendarView compactCalendarView;
    private ActionBar actionBar;
    /**
     * Formats the action bar title on month scroll as the full month name, a dash and the
     * four-digit year, in the device locale.
     */
    private SimpleDateFormat simpleDateFormat;
    private SharedLang sharedLang = new SharedLang(this);
    private Bundle extras;
    private long[] mill_arr;
    private Event event;
    private Retrofit retrofit;
    private MyAPI api;
    private List<EventsItem> listEventItem;
    private LinearLayout linearLayout;
    private RecyclerView EventRecycle;
    private EventsAdapter eventsAdapter;
    /**
     * Built in the constructor, so it exists before any month scroll reaches the listener.
     */
    public Calendar() {
        simpleDateFormat = new SimpleDateFormat("MMMM-yyyy", Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_calendar);
        init();
    }

    private void init ()
    {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        compactCalendarView = findViewById(R.id.compactcalendar_view);
        // The English locale here sets the calendar's own day and month labels, whatever the app
        // language is.
        compactCalendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        linearLayout = findViewById(R.id.cal_lin);
        EventRecycle = findViewById(R.id.EventRecycle);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        assign();
    }

    private void assign ()
    {
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else if (sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new ParentProfile rather than finishing this screen.
                Intent intent = new Intent (Calendar.this , ParentProfile.class);
                startActivity(intent);
            }
        });

        // The toolbar becomes the action bar, so its title can be replaced later in onMonthScroll.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(getResources().getString(R.string.Calendar));
        toolbar.setTitleTextColor(Color.WHITE);

        extras = getIntent().getExtras();
        // Each value is taken as epoch milliseconds; a missing key yields null, and then no
        // markers are added.
        mill_arr = extras.getLongArray("data");

        if(mill_arr!=null) {
            for (long mill_ar : mill_arr) {
                // The marker colour is green for every date; the text stored with each event is
                // not read in this file.
                event = new Event(Color.GREEN, mill_ar, "Some extra data that I want to store.");
                compactCalendarView.addEvent(event);
            }
        }
        GetEvents();
    }
    private void GetEvents ()
    {
        // The current language code is the only argument sent with the request.
        api.GetEvents(sharedLang.getLangaugeCode()).enqueue(new Callback<EventsModel>() {
            @Override
            public void onResponse(Call<EventsModel> call, Response<EventsModel> response) {
                if (response.isSuccessful())
                {
                    // Any other status, or any non-2xx HTTP reply, leaves the listener unset and
                    // shows no message.
                    if (response.body().getRequestStatus() == 200)
                    {

                        listEventItem = response.body().getEvents();
                        CheckEvent(listEventItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<EventsModel> call, Throwable t) {
                // These are the same three messages as on the absence screen: timeout, Volley
                // ServerError, and anything else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.time_out) , Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof ServerError)
                {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.err_try) , Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.try_again) , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The listener captures this list, so a later call would install a new listener holding its
     * own list.
     */
    private void CheckEvent (final List<EventsItem> listEventItem)
    {
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                Locale ENGLISH = new Locale("en");
                // The tapped day is rendered as month/day/year without padding, in English digits;
                // day 7 of month 3 gives "3/7/" followed by the year.
                SimpleDateFormat formatter = new SimpleDateFormat("M/d/yyyy", ENGLISH);
                String date = formatter.format(dateClicked);

                List<EventsItem> ItemEvent = new ArrayList<>();
                for (int i = 0 ; i < listEventItem.size() ; i++)
                {
                    // Matching is done on text, not on parsed dates: only entries whose date text
                    // starts with this exact string followed by a space are kept.
                    if (listEventItem.get(i).getEventDate().startsWith(date + " "))
                    {
                        ItemEvent.add(listEventItem.get(i));
                    }
                }
                // On a day with no events the RecyclerView keeps the previous day's list, and only
                // the snackbar is shown.
                if (ItemEvent.size() == 0)
                {
                    Snackbar snack = Snackbar.make(linearLayout, "No Events", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    TextView tv = view.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snack.show();
                }
                else
                {
                    // A new adapter and layout manager are made on every tap that has matches.
                    eventsAdapter = new EventsAdapter(Calendar.this , ItemEvent);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(Calendar.this
                            , LinearLayoutManager.VERTICAL
                            , false);
                    EventRecycle.setLayoutManager(layoutManager);
                    EventRecycle.setItemAnimator(new DefaultItemAnimator());
                    EventRecycle.setAdapter(eventsAdapter);
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Replaces the Calendar title set in assign with the newly shown month.
                actionBar.setTitle(simpleDateFormat.format(firstDayOfNewMonth));
            }
        });
    }

}
