/*
 * Fetches the received messages for the stored user, either for one stored child or for all, as a
 * JSON array over Volley and shows them in a vertical RecyclerView. onCreateView inflates the
 * layout and runs init, which sets up preferences and a progress dialog before calling assign.
 * assign picks the student filter, shows the dialog and starts GetMessage. Both Volley callbacks
 * hide the dialog; a non-empty response builds a new MessageAdapter from the raw array.
 * onDestroyView stops the queue that GetMessage created.
 */
package com.drarevel.misrel_mostaabal.Messages.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.drarevel.misrel_mostaabal.Messages.Adapter.MessageAdapter;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Retrofit;

public class ReceivedMessage extends Fragment {

    /**
     * Path values for the request URL: UserID comes from preferences, while StudentID and AllValue
     * are always chosen together in assign.
     */
    private String UserID, StudentID, AllValue;
    private ArrayList<MessageModel> messageModelList;
    private RecyclerView MessageRecycle;
    private MessageAdapter messageAdapter;
    private RequestQueue requestQueue;
    private JsonArrayRequest jsonArrayRequest;
    private SharedPreference sharedPreference;
    private SharedLang sharedLang = new SharedLang(getActivity());
    private MyAPI api;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recieved_fragment, container, false);

        init(view);

        return view;

    }

    private void init(View view) {

        MessageRecycle = view.findViewById(R.id.MessageRecycle);
        messageModelList = new ArrayList<>();
        sharedPreference = new SharedPreference(getActivity());
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // Created before assign shows it; each Volley callback hides it again.
        progressDialog = new ProgressDialog(getActivity(), getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {

        UserID = sharedPreference.getUserId();

        // No stored child ID means all children: StudentID becomes the text "null" and AllValue
        // "true"; with child ID "12" they are "12" and "false".
        if (sharedPreference.getChildId().isEmpty()) {

            StudentID = "null";
            AllValue = "true";

        } else {

            StudentID = sharedPreference.getChildId();
            AllValue = "false";

        }
        Log.e("** TestParentStudent", sharedPreference.getChildId());
        progressDialog.Show();
        GetMessage();

    }

    private void GetMessage() {

        Log.e("** TestParentStudent", StudentID);
        // A new queue is created on each call, and onDestroyView stops this one.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The IDs are concatenated into the path without encoding, after the User/, Student/ and
        // all/ segments.
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.school-portal.example/api/lastmessages/GetrecevedMessageBy/SchoolKey/74/User/"+UserID+"/Student/"+StudentID+"/all/"+AllValue, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                progressDialog.Hide();
                Log.e("** ResponseCheck", "DoneParentOnly");
                // An empty array is not treated as an error: it only shows a toast, and no adapter
                // is set.
                if (response.length() > 0) {

                    createRecycleMessage(response);

                } else {

                    Toast.makeText(getActivity(), "No Message Now", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.Hide();

                // Only an exact ServerError gets the err_try text; any other failure, including a
                // subclass of ServerError, a missing connection or a parse error, is reported with
                // the time_out text.
                if (error.getClass().equals(ServerError.class)) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(getActivity(), getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                }

            }
        });

        // A 20-second timeout with a retry count of -1 and backoff 0, so Volley's
        // DefaultRetryPolicy gives up after the first attempt instead of retrying.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                -1,
                0f
        ));
        requestQueue.add(jsonArrayRequest);

    }

    private void createRecycleMessage(JSONArray response) {
        // A new adapter is built straight from the JSONArray each time a non-empty response
        // arrives.
        messageAdapter = new MessageAdapter(getActivity(), response);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        MessageRecycle.setLayoutManager(layoutManager);
        MessageRecycle.setItemAnimator(new DefaultItemAnimator());
        MessageRecycle.setAdapter(messageAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on GetMessage having run, which onCreateView always starts through init and
        // assign.
        requestQueue.stop();
    }

}
