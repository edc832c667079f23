/*
 * Lets the user view and edit a student account's username, email, password and mobile number, and
 * saves them through the API. onCreate loads the language, inflates the layout and runs init,
 * which wires the views and the Retrofit API before assign fills the form. For a Student user the
 * values come from SharedPreference; any other user type fetches them with GetUserInfo. The save
 * button shows the progress dialog and runs GetData, which reads the fields and passes them to
 * Edit. When the server accepts the change, Edit writes the returned values back to
 * SharedPreference.
 */
package com.drarevel.misrel_mostaabal.Profile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Profile.Model.EditProfileModel;
import com.drarevel.misrel_mostaabal.Profile.Model.UserModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditProfile extends AppCompatActivity {
    private MyAPI api;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView toolbarName;
    private EditText email, userName, password, mobile;
    private LinearLayout saveEdit;
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * Chosen in assign and used only for the GetUserInfo request; GetData picks its own ID for
     * saving.
     */
    private String StudentID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies is in place when the layout is
        // inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_edit_profile);

        init();

    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        email = findViewById(R.id.EditEmail);
        userName = findViewById(R.id.EditUserName);
        password = findViewById(R.id.EditPassword);
        mobile = findViewById(R.id.EditMobile);
        saveEdit = findViewById(R.id.SaveEdit);
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.EditProfile));

        // Only "en" and "ar" are matched; any other code keeps the toolbar's default icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfile.this, StudentProfile.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing StudentProfile in the task,
                // removing the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });



        // A Parent user works on the selected child's account; every other user type uses its own
        // ID.
        if (sharedPreference.getUserType().equals("Parent")){
            StudentID =sharedPreference.getChildId();
        }else{
            StudentID =sharedPreference.getUserId();
        }

        // A Student user's form is filled straight from stored preferences with no network call;
        // any other user type loads the data from the server.
        if (sharedPreference.getUserType().equals("Student")) {
            CheckIfNullValue(sharedPreference.getName());
            userName.setText(CheckIfNullValue(sharedPreference.getUserName()));
            email.setText(CheckIfNullValue(sharedPreference.getUserEmail()));
            password.setText(CheckIfNullValue(sharedPreference.getUserPassword()));
            mobile.setText(CheckIfNullValue(sharedPreference.getUserMobile()));
        }else {
            progressDialog.Show();
            api.GetUserInfo(StudentID).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                    // Hidden before any branch runs, so no reply leaves the dialog open.
                    progressDialog.Hide();

                    if (response.isSuccessful()){
                        // A successful HTTP reply whose status field is not 200 leaves the form
                        // empty and shows no message.
                        if (response.body().getRequestStatus() == 200){
                            userName.setText(CheckIfNullValue(response.body().getUserInformation().getUserName()));
                            email.setText(CheckIfNullValue(response.body().getUserInformation().getEmail()));
                            password.setText(CheckIfNullValue(response.body().getUserInformation().getPassword()));
                            mobile.setText(CheckIfNullValue(response.body().getUserInformation().getMobile()));
                        }
                    } else {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<UserModel> call, Throwable t) {
                    progressDialog.Hide();

                    // Timeouts get their own message; a ServerError gets the error text, and any
                    // other failure asks the user to try again.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                    } else if (t instanceof ServerError) {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }



        OnClick();


    }

    private void OnClick() {
        saveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown here and hidden only in Edit's callbacks.
                progressDialog.Show();
                GetData();
            }
        });
    }

    /**
     * Reads the current field text and picks the ID and old password that go with the user type.
     */
    private void GetData() {
        String Password = password.getText().toString();
        String Username = userName.getText().toString();
        String Email = email.getText().toString();
        String Mobile = mobile.getText().toString();
        String oldPass;
        String stID;
        // A Student saves its own account and sends its stored password as the old one; any other
        // user type saves the child's account with an empty old password.
        if (sharedPreference.getUserType().equals("Student")){
            stID = sharedPreference.getUserId();
            oldPass = sharedPreference.getUserPassword();
        }else{
            stID = sharedPreference.getChildId();
            oldPass = "";
        }
        Edit(stID,Password,oldPass,Email,Mobile,Username);
    }

    /**
     * The parameter order differs from the API call: the method takes (id, password, oldPassword,
     * email, mobile, username), but the request is sent as (id, username, password, mobile, email,
     * oldPassword). Callers must follow this method's order.
     */
    private void Edit(final String id, final String password, String oldPassword, final String email, final String mobile, final String username) {
        api.EditProfile(id, username, password, mobile, email, oldPassword).enqueue(new Callback<EditProfileModel>() {
            @Override
            public void onResponse(Call<EditProfileModel> call, Response<EditProfileModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    // Status 200 with any message other than "Successful-Inquery" only hides the
                    // dialog, with no toast and nothing stored. Any other status shows the
                    // server's own message.
                    if (response.body().getRequestStatus() == 200) {
                        if (response.body().getMessage().equals("Successful-Inquery")){
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.SaveDone), Toast.LENGTH_SHORT).show();
                        // Stores the values the server sent back, not the typed ones, so local
                        // data matches what was saved.
                        sharedPreference.EditUserData(response.body().getObj().getUsername(),
                                response.body().getObj().getPassword(),response.body().getObj().getEmail(),response.body().getObj().getMobile());
                    }
                }else {
                        Toast.makeText(EditProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("** Response","NotSuccess");
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditProfileModel> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Maps both a real null and the literal text "null" to an empty string, so
     * CheckIfNullValue("null") returns "" and the field shows nothing; every other value is
     * returned unchanged.
     */
    private String CheckIfNullValue(String s) {
        if (s == null) {
            return "";
        } else if (s.equals("null")) {
            return "";
        } else {
            return s;
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity first, and then StudentProfile is brought forward with the
        // same flags the toolbar arrow uses.
        super.onBackPressed();
        Intent intent = new Intent(this, StudentProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
