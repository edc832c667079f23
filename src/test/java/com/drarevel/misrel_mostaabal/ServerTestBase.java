package com.drarevel.misrel_mostaabal;

import android.content.Context;
import android.os.Looper;

import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the stand-in school server, its data fresh from school.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected SchoolServer server;

    @Before
    public void startStandIn() throws IOException {
        server = SchoolServer.start();
        // Tests remove tables and rows from the server's data, so resetting here gives each test
        // the school.json data whatever the previous test changed.
        server.reset();
    }

    /**
     * Lets the calls still under way answer in this test, so that none lands in the next test's screens,
     * and lets the shown snackbars time out (their manager outlives the test).
     */
    @After
    public void drainStandIn() throws InterruptedException {
        // Runs the work posted for the next five seconds of looper time, which is long enough for
        // shown snackbars to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Stops once the count of received calls has stayed the same for three rounds in a row, or
        // after 100 rounds (about five seconds at 50 ms each). seen starts at -1 so the first
        // round never counts as quiet.
        for (int seen = -1, quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.received.size() == seen ? quiet + 1 : 0;
            seen = server.received.size();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until the condition holds: the HTTP answers come on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // Fifteen seconds of wall time. The condition is checked before the deadline is, so one
        // that holds on the last round still passes.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the screen");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail() throws an AssertionError, which this catch does not take. Only exceptions
            // from the condition or the sleep are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** Asserts that the app made calls whose path has the part, each of them over TLS. */
    protected void calledOverTls(String pathPart) {
        boolean seen = false;
        // Iterates a copy of received, since calls still being answered may add to it during the
        // loop.
        for (SchoolServer.Request r : server.received.toArray(new SchoolServer.Request[0])) {
            if (r.path.contains(pathPart)) {
                seen = true;
                // Every matching call must be secure, not just the first one.
                assertTrue(r.path, r.secure);
            }
        }
        // Also fails when no call matched at all.
        assertTrue(pathPart, seen);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a user of the stand-in's data as Login stores it, and the school as the home screens do. */
    protected JsonObject loggedInAs(String userName) {
        JsonObject u = server.find("users", "UserName", userName);
        SharedPreference prefs = new SharedPreference(context());
        prefs.SaveUserDetails(u.get("UserID").getAsString(), userName, u.get("Job").getAsString(),
                u.get("UserType").getAsString(), u.get("Name").getAsString(), u.get("Password").getAsString(),
                u.get("Email").getAsString(), u.get("ImgUrl").getAsString(), u.get("Mobile").getAsString());
        prefs.Create_SchoolSharedPreference("", "https://school-portal.example/", "74", "", "", "74", "", "");
        return u;
    }

    /** Stores the child that a parent chose in the parent hub. */
    protected void childChosen(String userName) {
        JsonObject c = server.find("users", "UserName", userName);
        new SharedPreference(context()).SaveChildDetails(c.get("Address").getAsString(),
                c.get("Name").getAsString(), c.get("UserID").getAsString());
    }
}
