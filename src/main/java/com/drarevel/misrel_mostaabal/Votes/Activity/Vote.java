/*
 * Shows the current poll for a student and sends the chosen option back. onCreate applies the
 * stored language before inflating the layout, and init binds the views and builds the MyAPI
 * client. assign then picks the student id, shows the progress dialog, starts the poll request and
 * wires the submit button. getVotes fills in the title, stores the poll id in VoteId and adds one
 * radio button per option; tapping a button copies its text into OptionName. SetMyVote posts
 * StudentID, VoteId and OptionName, so it depends on the load response and an option tap having
 * set them.
 */
package com.drarevel.misrel_mostaabal.Votes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Votes.Model.ReplayVote;
import com.drarevel.misrel_mostaabal.Votes.Model.VotingModel;
import com.drarevel.misrel_mostaabal.Votes.Model.VotingOptionsItem;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Vote extends AppCompatActivity {
    private TextView Vote;
    private RadioGroup votes_radio_group;
    private Toolbar toolbar;
    private TextView toolbarName;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private MyAPI api;
    private String StudentID;
    private ProgressDialog progressDialog;
    private Button SetVote;
    private String OptionName;
    /**
     * Only the load callback writes VoteId, and only a radio button tap writes OptionName. Both
     * stay null until then, and SetMyVote sends whatever they hold when the button is pressed.
     */
    private String VoteId;
    private TextView NoVote;
    private CardView CardVote;
    private SharedLang sharedLang=new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that any language it loads is already in effect when the
        // layout is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_vote);
        init();
    }

    private void init() {
        Vote=findViewById(R.id.Vote);
        votes_radio_group=findViewById(R.id.votes_radio_group);
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        SetVote=findViewById(R.id.SetVote);
        NoVote=findViewById(R.id.NoVote);
        CardVote=findViewById(R.id.CardVote);
        sharedPreference=new SharedPreference(this);
        retrofit= RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.vote));
        // The back arrow follows the reading direction: left for English, right for Arabic. Any
        // other language code keeps the toolbar's default icon.
        if(sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else if (sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation opens StudentProfile as a new activity; this activity is not
                // finished.
                Intent intent=new Intent(Vote.this, StudentProfile.class);
                startActivity(intent);
            }
        });
        // A parent account sends the stored child id. Every other user type sends its own user id.
        if(sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        }
        else {
            StudentID = sharedPreference.getUserId();
        }
        // The dialog stays up until getVotes' callback hides it, in either onResponse or
        // onFailure.
        progressDialog.Show();
        Log.e("** StudentId",StudentID);
        getVotes();
        OnClick();
    }

    private void OnClick() {
        SetVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetMyVote();
            }
        });
    }

    /**
     * Sends one vote and reports the result only by toast. A successful HTTP body with
     * RequestStatus 200 shows SaveDone; any other status, or an HTTP error, shows err_try. No
     * state changes, so each tap sends again.
     */
    private void SetMyVote() {
        Log.e("** VoteName",""+OptionName);
        Log.e("** VoteId",""+VoteId);
        Log.e("** StudentID",StudentID);
        Call<ReplayVote> ReplyCall=api.SetVote(StudentID,VoteId,OptionName);
        ReplyCall.enqueue(new Callback<ReplayVote>() {
            @Override
            public void onResponse(Call<ReplayVote> call, Response<ReplayVote> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getRequestStatus()==200)
                    {
                        Toast.makeText(Vote.this,getResources().getString(R.string.SaveDone),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(Vote.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(Vote.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReplayVote> call, Throwable t) {
                // Timeouts get their own message; ServerError maps to err_try and any other
                // failure to try_again, the same mapping getVotes uses.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Vote.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Vote.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Vote.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the poll for StudentID. Status 200 shows the card and builds the options, 500 shows
     * the no-vote text instead, and any other status leaves the views as the layout set them.
     */
    private void getVotes() {
        Call<VotingModel>  VoteCall=api.GetVote(StudentID);
        VoteCall.enqueue(new Callback<VotingModel>() {
            @Override
            public void onResponse(Call<VotingModel> call, Response<VotingModel> response) {
                Log.e("** Response","True");
                progressDialog.Hide();
                if(response.isSuccessful())
                {
                   if(response.body().getRequestStatus()==200) {
                       NoVote.setVisibility(View.GONE);
                       CardVote.setVisibility(View.VISIBLE);
                       // Concatenating with an empty string turns the int id into the String that
                       // SetVote takes; for example, 7 becomes "7".
                       VoteId=""+response.body().getVotes().getVoiceId();
                       Vote.setText(response.body().getVotes().getVoiceTitle());
                       // Each option becomes a RadioButton added directly to the RadioGroup, which
                       // lets the group keep only one checked at a time.
                       for(int i = 0;i< response.body().getVotes().getVotingOptions().size();i++){
                           final RadioButton radioButton=new RadioButton(Vote.this);
                           radioButton.setText(response.body().getVotes().getVotingOptions().get(i).getOptionName());
                           votes_radio_group.addView(radioButton);
                           radioButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   // Stores the text of the last tapped button, so the option name
                                   // is sent, not its index.
                                   OptionName= (String) radioButton.getText();
                               }
                           });
                       }
                   }
                   else if(response.body().getRequestStatus()==500)
                   {
                       NoVote.setVisibility(View.VISIBLE);
                       CardVote.setVisibility(View.GONE);
                   }
                }
                else {
                    // An HTTP error is only logged; the dialog is already hidden and no message is
                    // shown.
                    Log.e("** Response","NotSucsess");
                }
            }

            @Override
            public void onFailure(Call<VotingModel> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Vote.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Vote.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Vote.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
