/*
 * Stores and reads login, school and child details in three private preference files:
 * UserInformation, SchoolInformation and Child. The Create_ methods write a whole set of keys
 * through one editor, while the Save methods write overlapping keys one apply at a time. The
 * getters reopen the file on every call and fall back to "x", or to "" for the child id, when a
 * key was never written. The token_sent flag starts false in Create_SharedPreference and changes
 * through SetIsRefreshed, and IsLogin treats a UserName still equal to "x" as not logged in.
 */
package com.drarevel.misrel_mostaabal.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreference {
    private Context mContext;


    /**
     * Each getter overwrites these fields from the file before returning, so they hold only the
     * last value read and are never consulted between calls.
     */
    private SharedPreferences prefs;
    private String Token, Name, DomainName, UserID;
    private String userType;
    private String ChildId, ChildName;
    private boolean token_sent;

    public SharedPreference(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Writes a full login record to UserInformation and resets token_sent to false, so the stored
     * token counts as not yet sent until SetIsRefreshed(true) is called.
     */
    public void Create_SharedPreference(String token, String user_id, String username, String job, String usertype, String name,
                                        String password, String email, String imgurl, String mobile) {
        // The changes stay pending until the single apply at the end, which writes all ten keys
        // together.
        SharedPreferences userInformation = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = userInformation.edit();
        Editor.putString("Token", token);
        Editor.putString("UserID", user_id);
        Editor.putString("UserName", username);
        Editor.putString("Job", job);
        Editor.putString("userType", usertype);
        Editor.putString("Name", name);
        Editor.putString("Password", password);
        Editor.putString("Email", email);
        Editor.putString("ImgUrl", imgurl);
        Editor.putString("Mobile", mobile);
        Editor.putBoolean("token_sent", false);
        Editor.apply();
    }

    /**
     * Writes school connection details to SchoolInformation. Of these keys, only DomainName is
     * read back in this class, by getPhotoDomain.
     */
    public void Create_SchoolSharedPreference(String datasource, String domainname, String id, String initialcatelog,
                                              String password, String schoolkey, String user, String schoolname) {
        SharedPreferences schoolinfo = mContext.getSharedPreferences("SchoolInformation", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = schoolinfo.edit();
        Editor.putString("DataSource", datasource);
        Editor.putString("DomainName", domainname);
        Editor.putString("Id", id);
        Editor.putString("InitialCatalog", initialcatelog);
        Editor.putString("Password", password);
        Editor.putString("SchoolKey", schoolkey);
        Editor.putString("User", user);
        Editor.putString("SchoolName", schoolname);
        Editor.apply();
    }

    /**
     * Writes the same three keys as SaveChildDetails, but in a single apply.
     */
    public void Create_ChildSharedPreference(String address, String childname, String childid) {
        SharedPreferences child = mContext.getSharedPreferences("Child", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = child.edit();
        Editor.putString("Address", address);
        Editor.putString("ChildName", childname);
        Editor.putString("ChildId", childid);
        Editor.apply();
    }

    /**
     * Returns "x" when no token has been stored.
     */
    public String getToken() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        Token = prefs.getString("Token", "x");
        return Token;
    }

    /**
     * Unlike the other getters, this defaults to an empty string, so a missing child id shows up
     * as "" rather than "x".
     */
    public String getChildId() {
        prefs = mContext.getSharedPreferences("Child", Context.MODE_PRIVATE);
        ChildId = prefs.getString("ChildId", "");
        return ChildId;
    }

    /**
     * Falls back to "x", unlike getChildId.
     */
    public String getChildName() {
        prefs = mContext.getSharedPreferences("Child", Context.MODE_PRIVATE);
        ChildName = prefs.getString("ChildName", "x");
        return ChildName;
    }

    /**
     * Returns "x" until Create_SharedPreference or SaveUserDetails stores a UserID.
     */
    public String getUserId() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        UserID = prefs.getString("UserID", "x");
        return UserID;
    }

    /**
     * Reads DomainName from SchoolInformation, or "x" if Create_SchoolSharedPreference has not
     * run.
     */
    public String getPhotoDomain() {
        prefs = mContext.getSharedPreferences("SchoolInformation", Context.MODE_PRIVATE);
        DomainName = prefs.getString("DomainName", "x");
        return DomainName;
    }

    /**
     * Returns "x" before any login, and EditUserData compares this value with "Student".
     */
    public String getUserType() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        userType = prefs.getString("userType", "x");
        return userType;
    }

    /**
     * This getter and the ones below return the stored value directly without filling the fields,
     * each defaulting to "x".
     */
    public String getUserEmail() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        return prefs.getString("Email", "x");
    }

    public String getUserPassword() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        return prefs.getString("Password", "x");
    }

    public String getUserMobile() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        return prefs.getString("Mobile", "x");
    }

    public String getName() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        Name = prefs.getString("Name", "x");
        return Name;
    }
    public String getUserName() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        return prefs.getString("UserName", "x");
    }

    /**
     * Rewrites the profile keys without touching Token or token_sent, so an existing token and its
     * sent flag survive. Each key gets its own editor and apply, and the end result matches one
     * batched edit once all nine writes are done.
     */
    public void SaveUserDetails(String userid, String username, String job, String usertype, String name, String password, String email, String imgurl, String mobile) {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        prefs.edit().putString("UserID", userid).apply();
        prefs.edit().putString("UserName", username).apply();
        prefs.edit().putString("Job", job).apply();
        prefs.edit().putString("userType", usertype).apply();
        prefs.edit().putString("Name", name).apply();
        prefs.edit().putString("Password", password).apply();
        prefs.edit().putString("Email", email).apply();
        prefs.edit().putString("ImgUrl", imgurl).apply();
        prefs.edit().putString("Mobile", mobile).apply();
    }

    /**
     * Writes the same three keys as Create_ChildSharedPreference, but with one apply per key.
     */
    public void SaveChildDetails(String address, String ChildName, String childid) {
        prefs = mContext.getSharedPreferences("Child", Context.MODE_PRIVATE);
        prefs.edit().putString("Address", address).apply();
        prefs.edit().putString("ChildName", ChildName).apply();
        prefs.edit().putString("ChildId", childid).apply();
    }

    /**
     * Records whether the current token has been sent. Create_SharedPreference resets this to
     * false.
     */
    public void SetIsRefreshed(boolean IsRefreshed) {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("token_sent", IsRefreshed).apply();
    }

    /**
     * Replaces only the token and leaves token_sent unchanged.
     */
    public void SetToken(String NEWTOKEN) {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        prefs.edit().putString("Token", NEWTOKEN).apply();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean GetIsRefreshed() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        token_sent = prefs.getBoolean("token_sent", false);
        return token_sent;
    }

    /**
     * Acts only when the stored user type is exactly "Student", matched case-sensitively. For any
     * other value, including "x" before login, the call does nothing. For example, a stored type
     * of "student" leaves all four keys unchanged.
     */
    public void EditUserData(String userName, String password, String email, String mobile) {
        if (getUserType().equals("Student")) {
            SharedPreferences userInformation = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
            SharedPreferences.Editor Editor = userInformation.edit();
            // apply runs after every put on the same editor, and each call commits everything
            // queued so far, so the last call already carries all four keys.
            Editor.putString("UserName", userName).apply();
            Editor.putString("Password", password).apply();
            Editor.putString("Email", email).apply();
            Editor.putString("Mobile", mobile).apply();
        }
    }

    /**
     * Decides login from UserName alone: it returns true once any name other than "x" is stored,
     * and false when the key is missing. The stored name is written to the error log on every
     * call.
     */
    public boolean IsLogin() {
        prefs = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        String UserName = prefs.getString("UserName", "x");
        Log.e("** UserName", UserName);
        // "x" is the default stored when no user has logged in
        if (UserName.equals("x")) {
            Log.e("** UserNameNo", UserName);
            return false;
        } else return true;
    }

}
