package com.drarevel.misrel_mostaabal.Profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Absence.Activity.Absence;
import com.drarevel.misrel_mostaabal.Calendar.Activity.Calendar;
import com.drarevel.misrel_mostaabal.Complaint_Suggestion.Activity.Complaint_Suggestion;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.HomeWork.Activity.HomeWorkCategory;
import com.drarevel.misrel_mostaabal.Messages.Activity.StudentMessage;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.Profile.Adapter.Ch_Activities_Recycler;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests which items each hub lists, which screen each item opens, and what log-out clears.
 */
public class HubsTest extends ServerTestBase {

    /** The hub's list once the stand-in's answer is on the screen. */
    static RecyclerView shown(Activity a, int id) {
        // A RecyclerView lays out no children until it is measured and laid out. A fixed 1080x1920
        // size gives every hub item a child view for item() to find by name.
        final RecyclerView rv = a.findViewById(id);
        // The adapter is set only once the server has answered.
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Searches only the children laid out. Null means no shown item has that name, and tests
     * assert null to prove an item is left out.
     */
    static View item(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.act_name)).getText().toString().equals(name)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only the screen its
     * own click started. It is null if the click started nothing.
     */
    static Intent opened(Activity a, View clicked) {
        clicked.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void studentHubOpensEachItemsScreenAndCountsUnreadMessages() {
        loggedInAs("student1");
        StudentProfile a = Robolectric.buildActivity(StudentProfile.class).setup().get();
        RecyclerView rv = shown(a, R.id.ProfileRecycle);
        assertEquals("Ahmed Samir", ((TextView) a.findViewById(R.id.TextToolbar)).getText().toString());
        // The student has two unread messages, shown on the Message item only.
        assertEquals("2", ((TextView) item(rv, "Message").findViewById(R.id.UnreadComment)).getText().toString());
        assertNull(item(rv, "Complaints and Suggestions"));
        assertEquals(HomeWorkCategory.class.getName(), opened(a, item(rv, "Homework")).getComponent().getClassName());
        assertEquals(Absence.class.getName(), opened(a, item(rv, "Absence")).getComponent().getClassName());
        assertEquals(StudentMessage.class.getName(), opened(a, item(rv, "Message")).getComponent().getClassName());
        Intent gallery = opened(a, item(rv, "Gallery"));
        assertEquals(Gallery.class.getName(), gallery.getComponent().getClassName());
        // "ProfileParent" is the type the parent hub's settings pass (see
        // parentHubOpensItsOwnScreens). Gallery from the student hub must not carry it.
        assertFalse("ProfileParent".equals(gallery.getStringExtra("type")));
    }

    @Test
    public void aRecycledMessageItemShowsNoUnreadCountForAnotherItem() {
        loggedInAs("student1");
        StudentProfile a = Robolectric.buildActivity(StudentProfile.class).setup().get();
        RecyclerView rv = shown(a, R.id.ProfileRecycle);
        // A holder that showed the unread count is bound again to position 0, Homework. A reused
        // view keeps its old visibility unless binding resets it.
        Ch_Activities_Recycler.VHolder holder = (Ch_Activities_Recycler.VHolder) rv.getChildViewHolder(item(rv, "Message"));
        ((Ch_Activities_Recycler) rv.getAdapter()).onBindViewHolder(holder, 0);
        assertEquals("Homework", ((TextView) holder.itemView.findViewById(R.id.act_name)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.UnreadComment).getVisibility());
    }

    @Test
    public void anUnreadCountErrorStillShowsTheHub() {
        // Without the messages table the unread-count request fails. The hub must still list its
        // items alongside the err_try toast.
        server.data().remove("messages");
        loggedInAs("student1");
        StudentProfile a = Robolectric.buildActivity(StudentProfile.class).setup().get();
        RecyclerView rv = shown(a, R.id.ProfileRecycle);
        assertEquals(context().getString(R.string.err_try), ShadowToast.getTextOfLatestToast());
        assertEquals(Absence.class.getName(), opened(a, item(rv, "Absence")).getComponent().getClassName());
    }

    @Test
    public void parentSeesTheChildsHubWithoutHomeworkAndWithComplaints() {
        loggedInAs("parent1");
        childChosen("student2");
        StudentProfile a = Robolectric.buildActivity(StudentProfile.class).setup().get();
        RecyclerView rv = shown(a, R.id.ProfileRecycle);
        assertEquals("Mona Samir", ((TextView) a.findViewById(R.id.TextToolbar)).getText().toString());
        // A parent looking at a child's hub gets Complaints and Suggestions in place of Homework.
        assertNull(item(rv, "Homework"));
        assertEquals("2", ((TextView) item(rv, "Message").findViewById(R.id.UnreadComment)).getText().toString());
        assertEquals(Complaint_Suggestion.class.getName(),
                opened(a, item(rv, "Complaints and Suggestions")).getComponent().getClassName());
    }

    @Test
    public void parentHubListsTheChildrenAndChoosingOneOpensItsHub() {
        loggedInAs("parent1");
        childChosen("student1");
        ParentProfile a = Robolectric.buildActivity(ParentProfile.class).setup().get();
        SharedPreference prefs = new SharedPreference(context());
        // Opening the parent hub clears the child chosen before, so only a tap on a child sets
        // one.
        assertEquals("", prefs.getChildId());
        RecyclerView rv = shown(a, R.id.childrec);
        // parent1 has two children. The second row is Mona Samir, id 102, and tapping it stores
        // her id and name.
        assertEquals(2, rv.getChildCount());
        TextView second = rv.getChildAt(1).findViewById(R.id.childname);
        assertEquals("Mona Samir", second.getText().toString());
        assertEquals(StudentProfile.class.getName(), opened(a, second).getComponent().getClassName());
        assertEquals("102", prefs.getChildId());
        assertEquals("Mona Samir", prefs.getChildName());
    }

    @Test
    public void parentHubOpensItsOwnScreens() throws Exception {
        loggedInAs("parent1");
        final ParentProfile a = Robolectric.buildActivity(ParentProfile.class).setup().get();
        a.findViewById(R.id.ParentCalendar).performClick();
        // Calendar opens only after the events are loaded, so the test waits for the start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent calendar = shadowOf(a).getNextStartedActivity();
        assertEquals(Calendar.class.getName(), calendar.getComponent().getClassName());
        // Midnight of each event day in the default time zone, in event order. The calendar
        // receives them as the "data" long array.
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.ENGLISH);
        assertArrayEquals(new long[]{format.parse("12/15/2026").getTime(), format.parse("12/22/2026").getTime(),
                format.parse("1/10/2027").getTime()}, calendar.getLongArrayExtra("data"));
        Intent setting = opened(a, a.findViewById(R.id.ParentSetting));
        assertEquals("ProfileParent", setting.getStringExtra("type"));
    }

    @Test
    public void logOutClearsTheUserAndTheChild() {
        loggedInAs("parent1");
        childChosen("student1");
        final StudentProfile a = Robolectric.buildActivity(StudentProfile.class).setup().get();
        a.findViewById(R.id.LogOut).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // Other flags may be set as well, so only the CLEAR_TASK bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SharedPreference prefs = new SharedPreference(context());
        assertFalse(prefs.IsLogin());
        assertEquals("", prefs.getChildId());
        // Exactly one LogOut request must be sent. It carries the parent's id 201, even with a
        // child chosen.
        int logOuts = 0;
        for (SchoolServer.Request r : server.received.toArray(new SchoolServer.Request[0])) {
            if (r.path.endsWith("/Account/LogOut")) {
                assertEquals("201", r.form.get("UserId"));
                logOuts++;
            }
        }
        assertEquals(1, logOuts);
    }
}
