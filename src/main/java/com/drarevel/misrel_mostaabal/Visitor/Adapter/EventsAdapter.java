/*
 * Feeds a RecyclerView with event cards, each showing the English or Arabic event name and, when
 * an attachment exists, its image from the photo domain. Tapping a card sends the event id to the
 * hosting context, which must implement ShowEventsDetails. Rows without an attachment get their
 * image cancelled and cleared, so recycled rows do not keep an old picture.
 */
package com.drarevel.misrel_mostaabal.Visitor.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Visitor.Model.EventsAdapter.EventsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.dataHolder>
{
    List<EventsModel> eventsModelList;
    Context context;
    EventsAdapter.ShowEventsDetails showEventsDetails;
    SharedLang sharedLang;
    SharedPreference sharedPreference;

    public EventsAdapter(Context context, List<EventsModel> eventsModelList)
    {
        this.eventsModelList = eventsModelList;
        this.context = context;

        sharedLang = new SharedLang(context);
        sharedPreference = new SharedPreference(context);

        // A context that does not implement ShowEventsDetails makes this cast throw
        // ClassCastException.
        this.showEventsDetails = (EventsAdapter.ShowEventsDetails) context;
    }

    @NonNull
    @Override
    public EventsAdapter.dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.about_us_list_item,parent,false);
        return new EventsAdapter.dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventsAdapter.dataHolder holder, final int position)
    {
        // Only "en" shows getName; any other language code shows getNameAr.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            holder.AboutUsName.setText(eventsModelList.get(position).getName());  // en

        }
        else
        {
            holder.AboutUsName.setText(eventsModelList.get(position).getNameAr());  // ar
        }

        // The attachment may be null here, and only a non-null value is trimmed and loaded.
        String sub_image = eventsModelList.get(position).getAttachment();

        if (sub_image != null)
        {
            // Removes the first two characters, so "ab/e.jpg" becomes "/e.jpg" before it is joined
            // to the photo domain. An attachment shorter than two characters throws
            // StringIndexOutOfBoundsException.
            sub_image = sub_image.substring(2);

            String image_path = sharedPreference.getPhotoDomain()+sub_image;
            Picasso.with(context).load(image_path).into(holder.AboutUsImage);
        }
        else
        {
            // The holder may be recycled from a row whose image is still loading. Cancelling that
            // request and clearing the drawable stops a previous event's picture from appearing on
            // this row.
            Picasso.with(context).cancelRequest(holder.AboutUsImage);
            holder.AboutUsImage.setImageDrawable(null);
        }


        // The listener is replaced on every bind and passes the id of the event at this position.
        holder.AboutUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showEventsDetails.clickShow(eventsModelList.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return eventsModelList.size();
    }

    public interface ShowEventsDetails
    {
        public void clickShow(int Id);
    }

    class dataHolder extends RecyclerView.ViewHolder
    {
        CardView AboutUsCard;
        ImageView AboutUsImage;
        TextView AboutUsName;

        public dataHolder(@NonNull View itemView)
        {
            super(itemView);

            AboutUsImage = itemView.findViewById(R.id.AboutUsImage);
            AboutUsName = itemView.findViewById(R.id.AboutUsName);
            AboutUsCard = itemView.findViewById(R.id.AboutUsCard);
        }
    }
}
