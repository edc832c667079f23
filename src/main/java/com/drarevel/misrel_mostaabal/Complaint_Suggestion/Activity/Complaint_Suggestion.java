/*
 * Lets the user send a complaint or a suggestion about the selected child. onCreate applies the
 * saved language, inflates the layout and runs init, which finds the views and builds the Retrofit
 * API. init then calls assign, which calls OnClick to wire the listeners. Choosing a radio button
 * reveals the message area and sets Type. Tapping send shows a progress dialog, reads the stored
 * ids and the typed text, and enqueues the request; its callback hides the dialog and either
 * returns to StudentProfile or shows a toast.
 */
package com.drarevel.misrel_mostaabal.Complaint_Suggestion.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Complaint_Suggestion.Model.CompSuggessModel;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Complaint_Suggestion extends AppCompatActivity {
private ProgressDialog progressDialog;
private Toolbar toolbar;
private TextView toolbarName;
    private RadioButton complaintRadio,suggestionRadio;
    private LinearLayout ContentLayout;
    private SharedPreference sharedPreference;
    private EditText MessageText;
    private RadioGroup ComplaintSuggestionGroup;
    private TextView SuggestionOrComplaint;
    private ImageView sendIcon;
    /**
     * Type is set only by the radio listener and stays null until a button is picked; the other
     * three are refreshed on each send.
     */
    private String Type,StudentId,ParentId,Message;
         private Retrofit retrofit;
    private MyAPI api;
    /**
     * This is built while the field initialises, with the activity as context, but it is first
     * used in onCreate.
     */
    private SharedLang sharedLang=new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so any locale setup it does is in place when the layout
        // and strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_complaint__suggestion);
        init();
    }

    private void init() {
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        complaintRadio=findViewById(R.id.ComplaintRadio);
        suggestionRadio=findViewById(R.id.SuggestionsRadio);
        ContentLayout=findViewById(R.id.ContentLayout);
        MessageText=findViewById(R.id.Message);
        ComplaintSuggestionGroup=findViewById(R.id.ComplaintSuggestionGroup);
        SuggestionOrComplaint=findViewById(R.id.SuggestionOrComplaint);
        sendIcon=findViewById(R.id.SendIcon);
        sharedPreference=new SharedPreference(this);
        retrofit= RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));

        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.complaint));
        // Only "en" and "ar" choose an icon, and any other code leaves the toolbar without one.
        // The arrow points left for English and right for Arabic.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation starts StudentProfile as a new activity and does not finish this
                // one.
                Intent intent=new Intent(Complaint_Suggestion.this, StudentProfile.class);
                startActivity(intent);
            }
        });
       OnClick();


    }

    private void OnClick() {
        ComplaintSuggestionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the button that was just checked.
                switch (i){
                case R.id.ComplaintRadio:
                    complaintRadio.setChecked(true);
                    suggestionRadio.setChecked(false);
                    SuggestionOrComplaint.setText(getResources().getString(R.string.complaint1));
                    // The message area stays hidden until a type is chosen.
                    ContentLayout.setVisibility(View.VISIBLE);
                    // This literal is the type value sent to the server.
                    Type="Complaints";
                    break;
                    case R.id.SuggestionsRadio:
                        suggestionRadio.setChecked(true);
                        complaintRadio.setChecked(false);
                        SuggestionOrComplaint.setText(getResources().getString(R.string.suggestion));
                        ContentLayout.setVisibility(View.VISIBLE);
                        Type="Suggestions";
                        break;
                }
            }
        });
        sendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens before the request, and both callbacks hide it, so every
                // outcome closes it.
                progressDialog.Show();
                GetData();
            }
        });
    }

    private void GetData() {
        // The ids are read from SharedPreference when send is tapped, not when the screen opens.
        ParentId=sharedPreference.getUserId();
        StudentId=sharedPreference.getChildId();
        Message=MessageText.getText().toString();
        sendComplaintAndSuggestion(ParentId,StudentId,Message,Type);
    }

    private void sendComplaintAndSuggestion(String ParentId, String StudentId, String Message, String Type) {
        // The API takes student id, parent id, type and then message, which is a different order
        // from this method's parameters.
        api.SendComplaintSuggestion(StudentId,ParentId,Type,Message).enqueue(new retrofit2.Callback<CompSuggessModel>() {
            @Override
            public void onResponse(Call<CompSuggessModel> call, Response<CompSuggessModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()){
                    // The RequestStatus in the body decides success. A value of 200 shows sendDone
                    // and opens StudentProfile, and any other value shows err_try.
                    if (response.body().getRequestStatus()==200){
                        Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.sendDone),Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(Complaint_Suggestion.this,StudentProfile.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A non-2xx HTTP reply also gets err_try.
                    Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CompSuggessModel> call, Throwable t) {
                progressDialog.Hide();
                // A timeout gets the time_out message, and failures in the last branch get
                // try_again.
                if (t instanceof SocketTimeoutException){
                    Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }else if (t instanceof ServerError){
                    Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Complaint_Suggestion.this, getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, and StudentProfile is then started as a new screen.
        super.onBackPressed();
        Intent intent=new Intent(Complaint_Suggestion.this,StudentProfile.class);
        startActivity(intent);
    }

}
