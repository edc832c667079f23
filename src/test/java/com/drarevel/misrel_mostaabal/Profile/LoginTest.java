/*
 * Exercises the login screen under Robolectric. login fills in the user name and password and
 * presses the button without waiting, so callers then wait for either a started activity or a new
 * toast. opensHome takes the next started activity and requires it to be Home; other test classes
 * in this package reuse it after their own logins. The tests check what a successful login stores
 * in the preferences, which inputs are refused, that the button and progress views are restored
 * after a failure, and that the push token saved by the registration service is sent with a later
 * login.
 */
package com.drarevel.misrel_mostaabal.Profile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.LogInPackage.Login;
import com.drarevel.misrel_mostaabal.Notification.FCMRegistrationService;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTestBase {

    static Login login(String user, String password) {
        Login a = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) a.findViewById(R.id.UserName)).setText(user);
        ((EditText) a.findViewById(R.id.Password)).setText(password);
        // The click only starts the login and its result arrives later, so nothing here waits for
        // it.
        a.findViewById(R.id.Login).performClick();
        return a;
    }

    static void opensHome(final Login a) {
        // peekNextStartedActivity leaves the started intent in place, so after the wait
        // getNextStartedActivity can still take it and check its target class.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensHome() {
        opensHome(login("parent1", "1234"));
        SharedPreference prefs = new SharedPreference(context());
        assertTrue(prefs.IsLogin());
        assertEquals("201", prefs.getUserId());
        assertEquals("Parent", prefs.getUserType());
        assertEquals("Samir Hassan", prefs.getName());
        calledOverTls("/Account/Login");
    }

    @Test
    public void emptyFieldsWrongPasswordAndEmployeesAreRefused() {
        login("student1", "");
        // No wait is needed: the empty password is refused before any server call, so the toast is
        // already shown.
        assertEquals(context().getString(R.string.fillAllfield), ShadowToast.getTextOfLatestToast());
        // A wrong password and an employee account must both give the same not-found message and
        // start no activity.
        for (String[] user : new String[][]{{"student1", "9999"}, {"employee1", "1234"}}) {
            final int toasts = ShadowToast.shownToastCount();
            Login a = login(user[0], user[1]);
            // The count taken before each login lets the wait pick up that login's own toast and
            // not the previous one.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(context().getString(R.string.usernotfound), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void theLoginButtonComesBackAfterEmptyFieldsAndAFailedLogOut() {
        Login a = login("student1", "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress_login).getVisibility());
        // Removing the users table makes the server fail the login. The failure must end with the
        // error toast and the button text shown again in place of the progress view.
        server.data().remove("users");
        Login b = login("student1", "1234");
        waitFor(() -> context().getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, b.findViewById(R.id.text_login).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.progress_login).getVisibility());
    }

    @Test
    public void pushTokenIsStoredAndSentWithTheNextLogin() {
        Login a = login("student1", "1234");
        // The login starts the registration service, and running it here by hand stores the push
        // token in the preferences.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(FCMRegistrationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FCMRegistrationService.class, service).create().startCommand(0, 1);
        final String token = FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> token.equals(new SharedPreference(context()).getToken()));
        opensHome(a);
        // This second login is sent after the token was stored, so it is the one expected to carry
        // the token to the server's user record.
        opensHome(login("student1", "1234"));
        assertEquals(token, server.find("users", "UserName", "student1").get("Token").getAsString());
    }
}
