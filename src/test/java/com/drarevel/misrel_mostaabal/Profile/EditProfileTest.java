/*
 * Drives the profile-editing screen under Robolectric against the server: each test sets who is
 * logged in, builds the screen, edits its fields and saves, then checks the toast, the stored
 * preferences or the server's user record. The static helpers field and save are shared by every
 * test. save returns only after a new toast has appeared, so the assertions after it read the
 * outcome of that save. The first test ends by logging in through LoginTest's helpers with the new
 * password, which proves the server accepted it.
 */
package com.drarevel.misrel_mostaabal.Profile;

import android.widget.EditText;

import com.drarevel.misrel_mostaabal.Profile.Activity.EditProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class EditProfileTest extends ServerTestBase {

    static EditText field(EditProfile a, int id) {
        return a.findViewById(id);
    }

    static void save(EditProfile a) {
        // Counting the toasts before the click lets the wait tell this save's toast apart from any
        // toast shown earlier in the same test.
        final int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.SaveEdit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void studentEditsHisProfileAndLogsInWithTheNewPassword() {
        loggedInAs("student1");
        EditProfile a = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("student1", field(a, R.id.EditUserName).getText().toString());
        assertEquals("01000000101", field(a, R.id.EditMobile).getText().toString());
        field(a, R.id.EditPassword).setText("5678");
        field(a, R.id.EditEmail).setText("ahmed.samir@school.example");
        save(a);
        assertEquals(context().getString(R.string.SaveDone), ShadowToast.getTextOfLatestToast());
        SharedPreference prefs = new SharedPreference(context());
        // The new password and email must also land in the stored preferences, not only on the
        // server.
        assertEquals("5678", prefs.getUserPassword());
        assertEquals("ahmed.samir@school.example", prefs.getUserEmail());
        LoginTest.opensHome(LoginTest.login("student1", "5678"));
    }

    @Test
    public void aStudentStoredWithCreateSharedPreferenceSavesHisEdits() {
        // The preferences are written directly through Create_SharedPreference instead of
        // loggedInAs, so the screen must work with the values exactly as that method stores them.
        new SharedPreference(context()).Create_SharedPreference("x", "101", "student1", "", "Student", "Ahmed Samir",
                "1234", "ahmed@school.example", "", "01000000101");
        EditProfile a = Robolectric.buildActivity(EditProfile.class).setup().get();
        field(a, R.id.EditEmail).setText("ahmed.samir@school.example");
        save(a);
        assertEquals(context().getString(R.string.SaveDone), ShadowToast.getTextOfLatestToast());
        assertEquals("ahmed.samir@school.example", new SharedPreference(context()).getUserEmail());
    }

    @Test
    public void parentEditsTheChosenChildsProfile() {
        loggedInAs("parent1");
        childChosen("student2");
        final EditProfile a = Robolectric.buildActivity(EditProfile.class).setup().get();
        // The child's profile arrives asynchronously, so the test waits until the user name field
        // shows the chosen child before it reads the other fields.
        waitFor(() -> field(a, R.id.EditUserName).getText().toString().equals("student2"));
        assertEquals("mona@school.example", field(a, R.id.EditEmail).getText().toString());
        field(a, R.id.EditMobile).setText("01099999102");
        save(a);
        assertEquals(context().getString(R.string.SaveDone), ShadowToast.getTextOfLatestToast());
        // The edit goes to the chosen child's server record, user 102, while the parent's own
        // stored mobile keeps its value.
        assertEquals("01099999102", server.find("users", "UserID", 102).get("Mobile").getAsString());
        assertEquals("01000000201", new SharedPreference(context()).getUserMobile());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        loggedInAs("student1");
        JsonObject user = server.find("users", "UserID", 101);
        // find returns the server's live record. Changing its password here makes the screen's
        // stored old password wrong, and the same object shows after the save that the email was
        // not changed.
        user.addProperty("Password", "9999"); // changed meanwhile on another device
        EditProfile a = Robolectric.buildActivity(EditProfile.class).setup().get();
        field(a, R.id.EditEmail).setText("other@school.example");
        save(a);
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("ahmed@school.example", user.get("Email").getAsString());
    }
}
