package com.drarevel.misrel_mostaabal.LogInPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.Notification.FCMRegistrationService;
import com.drarevel.misrel_mostaabal.Profile.Model.LogOutModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Login extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName;
    private EditText userName, userPassword;
    private LinearLayout loginLayout;
    private TextView text_login;
    private ProgressBar progress_login;
    private SharedLang sharedLang = new SharedLang(this); // to change language each class.
    private SharedPreference sharedPreference;
    private String userToken, userNameString, userPasswordString;
    private RequestQueue requestQueue;
    private MyAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale is applied before inflating so the layout resolves strings for the chosen
        // language.
        sharedLang.loadLanguage();   // get language .. activity must call before load layout
        setContentView(R.layout.new_login);// to open connecting with layout
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //this code is to pan background when press on edit text//
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        userName = findViewById(R.id.UserName);
        userPassword = findViewById(R.id.Password);
        loginLayout = findViewById(R.id.Login);
        text_login = findViewById(R.id.text_login);
        progress_login = findViewById(R.id.progress_login);
        sharedPreference = new SharedPreference(this);
        api = RetrofitClient.getInstance().create(MyAPI.class);

        // go to asign functiom
        assign();
    }

    private void assign() {
        // set name on toolbar
        toolbarName.setText(getResources().getString(R.string.Login));
        // change icon on toolbar navigation
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        // go back to home activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Home on top rather than finishing, so Login stays in the back stack.
                Intent intent = new Intent(Login.this, Home.class);
                startActivity(intent);
            }
        });

        // go to onClick function
        OnClick();
    }


    // Click on any widget on your layout
    private void OnClick() {
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // before create login connect, hide text loin and start visible progress bar
                text_login.setVisibility(View.GONE);
                progress_login.setVisibility(View.VISIBLE);

                // to create token
                Intent i = new Intent(Login.this, FCMRegistrationService.class);
                startService(i);

                // leave shared preference empty
                sharedPreference.Create_SharedPreference(sharedPreference.getToken(),
                        "", "", "", "", "", "", "", "", "");
                // Open get data function
                getDate();
            }
        });
    }

    private void getDate() {
        // get data from edit text
        userNameString = userName.getText().toString();
        userPasswordString = userPassword.getText().toString();
        // check on validate
        checkValidate(userNameString, userPasswordString);
    }

    private void checkValidate(String myuserName, String myuserPassword) {
        // check on string if string is empty or not
        if (!myuserName.isEmpty() && !myuserPassword.isEmpty()) {
            // get token
            userToken = sharedPreference.getToken();

            // before login progress, hide login text and start visible progress bar
            text_login.setVisibility(View.GONE);
            progress_login.setVisibility(View.VISIBLE);

            // check if user login or not
            if (sharedPreference.IsLogin()) {
                // call log out
                LogOut(Info.school_id, sharedPreference.getUserId());
            } else {
                // Open login method
                loginMethod(myuserName, myuserPassword, userToken);
            }

        } else {
            // show text login and hide progress bar, then show message
            text_login.setVisibility(View.VISIBLE);
            progress_login.setVisibility(View.GONE);
            Toast.makeText(Login.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
        }
    }

    // Log In Function
    private void loginMethod(String myuserName, String myuserPassword, String myuserToken) {
        // A new queue is built on every login attempt.
        requestQueue = Volley.newRequestQueue(this);

        // to save data that we will send it
        JSONObject params = new JSONObject();
        // If put fails, the error is only logged and the request is still sent with the keys added
        // so far.
        try {
            params.put("SchoolKey", Info.school_id);
            params.put("Username", myuserName);
            params.put("Password", myuserPassword);
            params.put("Token", myuserToken);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("** JSONObjectError", e.getMessage());
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.schoolapp.example/SchoolSevices/api/Account/Login", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // show text login and hide progress bar
                text_login.setVisibility(View.VISIBLE);
                progress_login.setVisibility(View.GONE);

                try {
                    // read request status from response
                    String requestStatus = response.getString("RequestStatus");
                    Log.e("** Response", requestStatus);

                    // These are status codes inside the response body, not the HTTP status. "503"
                    // means the credentials were not found.
                    if (requestStatus.equals("503")) {
                        // username or password wrong
                        Toast.makeText(Login.this, getResources().getString(R.string.usernotfound), Toast.LENGTH_SHORT).show();

                    } else if (requestStatus.equals("200")) {
                        // read user details
                        JSONObject user = response.getJSONObject("UserDetails");

                        // Details are saved before the user type is checked. An "Employee" account
                        // is therefore stored but not taken to Home, and it gets the same message
                        // as wrong credentials.
                        sharedPreference.SaveUserDetails(user.getString("UserID"), user.getString("UserName"),
                                user.getString("Job"), user.getString("UserType"), user.getString("Name"),
                                user.getString("Password"), user.getString("Email"), user.getString("ImgUrl"),
                                user.getString("Mobile"));
                        if (sharedPreference.getUserType().equals("Employee")) {
                            Toast.makeText(Login.this, getResources().getString(R.string.usernotfound), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = new Intent(Login.this, Home.class);
                            startActivity(i);
                        }

                    } else {
                        // show error
                        Toast.makeText(Login.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A missing key lands here. Progress is already hidden, and no message is
                    // shown.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // show text login and hide progress bar
                text_login.setVisibility(View.VISIBLE);
                progress_login.setVisibility(View.GONE);

                // This is an exact class match, so subclasses of ServerError and every other error
                // go to the time-out message.
                if (error.getClass().equals(ServerError.class)) {
                    Toast.makeText(Login.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Login.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // start login
        requestQueue.add(request);
    }

    // override function to back press on widget
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen, then Home is opened.
        startActivity(new Intent(Login.this, Home.class));
    }

    // LOG OUT
    private void LogOut(int schoolKey, String userId) {
        // to make call on my api and excute it
        api.LogOut(schoolKey, userId, sharedPreference.getToken()).enqueue(new retrofit2.Callback<LogOutModel>() {
            @Override
            public void onResponse(Call<LogOutModel> call, retrofit2.Response<LogOutModel> response) {
                // when get response from server successful
                if (response.isSuccessful()) {
                    // get request status to make what you want
                    if (response.body().getRequestStatus() == 200) {
                        // leave sharedPreferance to initial value
                        sharedPreference.SaveUserDetails("x", "x", "x", "x", "x", "x", "x", "x", "x");
                        loginMethod(userNameString, userPasswordString, userToken);

                    } else {
                        // show text login and hide progress bar, then show error
                        text_login.setVisibility(View.VISIBLE);
                        progress_login.setVisibility(View.GONE);
                        Toast.makeText(Login.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // show text login and hide progress bar, then show error
                    text_login.setVisibility(View.VISIBLE);
                    progress_login.setVisibility(View.GONE);
                    Toast.makeText(Login.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogOutModel> call, Throwable t) {
                // show text login and hide progress bar
                text_login.setVisibility(View.VISIBLE);
                progress_login.setVisibility(View.GONE);
                //  catch all error and show message
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Login.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Login.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Login.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
