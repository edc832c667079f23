/*
 * Checks the visitor list screens and their details screens against the SchoolServer tables.
 * listThenDetails opens a list, reads a laid-out row, clicks its card, checks that the started
 * intent names the details class, then builds that class from the same intent and waits for its
 * name and description. Further tests check that back or the toolbar arrow on each details screen
 * restarts its list with CLEAR_TOP and SINGLE_TOP set. Others check the honour wall's two-column
 * grid, and that emptying each table makes its screen toast the empty message.
 */
package com.drarevel.misrel_mostaabal.Visitor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowAboutUs;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowActivities;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowDetailsAboutUs;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowActivitiesDetails;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowDetailsEvents;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowEvent;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowHonerWall;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowNews;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowNewsDetails;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchoolPagesTest extends VisitorTestBase {

    /**
     * Takes any View, so it serves both list rows and a details screen's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the list, checks the row's name, taps it, opens the details screen it asks for and checks them. */
    private void listThenDetails(Class<? extends Activity> list, int listId, int position, String name,
                                 Class<? extends Activity> details, int nameId, int descriptionId, String description) {
        Activity screen = start(list);
        // row waits for the adapter and lays the list out, because view holders exist only for
        // laid-out rows.
        View row = row((RecyclerView) screen.findViewById(listId), position);
        // Rows of every list are read through the AboutUsName and AboutUsCard ids, so one helper
        // serves all four lists.
        assertEquals(name, text(row, R.id.AboutUsName));
        row.findViewById(R.id.AboutUsCard).performClick();
        Intent intent = next(screen);
        assertEquals(details.getName(), intent.getComponent().getClassName());
        // The details screen is built from the intent the click started, so it receives the extras
        // the list put there.
        final Activity shown = start(details, intent);
        // The name is awaited because the details arrive by a later answer; the description is
        // trimmed, so surrounding whitespace does not fail the check.
        waitFor(() -> text(shown.getWindow().getDecorView(), nameId).equals(name));
        assertEquals(description, text(shown.getWindow().getDecorView(), descriptionId).trim());
    }

    @Test
    public void aboutUsListToDetails() {
        // Position 1 is the table's second row.
        listThenDetails(ShowAboutUs.class, R.id.AboutUsRecycle, 1, "Our history",
                ShowDetailsAboutUs.class, R.id.AboutUsName, R.id.AboutUsDescription, "Founded in 1998 in Cairo.");
    }

    @Test
    public void activitiesListToDetails() {
        listThenDetails(ShowActivities.class, R.id.ActivitiesRecycle, 1, "Football team",
                ShowActivitiesDetails.class, R.id.AboutUsName, R.id.AboutUsDescription, "Training on Sunday and Wednesday.");
    }

    @Test
    public void eventsListToDetailsWithoutAttachment() {
        listThenDetails(ShowEvent.class, R.id.EventsRecycle, 1, "Science Fair",
                ShowDetailsEvents.class, R.id.AboutUsName, R.id.AboutUsDescription, "Pupils show their science projects.");
    }

    @Test
    public void newsListToDetails() {
        // News details show their fields under EventName and EventDescription, unlike the other
        // three screens.
        listThenDetails(ShowNews.class, R.id.home_recyclerView, 1, "School trip to Alexandria",
                ShowNewsDetails.class, R.id.EventName, R.id.EventDescription, "Grade 6 visits the library of Alexandria.");
    }

    /** Back (the key or the toolbar's arrow) on a details screen returns to its list, not to a second list. */
    @Test
    public void backFromDetailsReturnsToTheOpenList() {
        Class<?>[] details = {ShowDetailsEvents.class, ShowNewsDetails.class, ShowDetailsAboutUs.class, ShowActivitiesDetails.class};
        Class<?>[] lists = {ShowEvent.class, ShowNews.class, ShowAboutUs.class, ShowActivities.class};
        // Masking the flags with reuse and comparing with reuse checks that both flags are set,
        // whatever other flags the intent has.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (int i = 0; i < details.length; i++) {
            // Each details screen is started directly with extra Id 1, not through its list.
            Activity shown = start(details[i].asSubclass(Activity.class), new Intent(context(), details[i]).putExtra("Id", 1));
            ViewGroup toolbar = shown.findViewById(R.id.MainToolbar);
            // The navigation arrow is reached by clicking every ImageButton child of the toolbar.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) {
                    toolbar.getChildAt(c).performClick();
                }
            }
            Intent arrow = next(shown);
            assertEquals(lists[i].getName(), arrow.getComponent().getClassName());
            assertEquals(reuse, arrow.getFlags() & reuse);
            // Back must both finish the details screen and start its list with the same two flags.
            shown.onBackPressed();
            assertTrue(shown.isFinishing());
            assertEquals(reuse, next(shown).getFlags() & reuse);
        }
    }

    @Test
    public void honourWallGrid() {
        RecyclerView wall = start(ShowHonerWall.class).findViewById(R.id.HonerWallRecycle);
        // Position 2 is the third entry; with 2 spans it sits alone at the start of the grid's
        // second row.
        View row = row(wall, 2);
        assertEquals(2, ((GridLayoutManager) wall.getLayoutManager()).getSpanCount());
        // 3 is the full size of the honour_wall table, so every entry is bound.
        assertEquals(3, wall.getAdapter().getItemCount());
        assertEquals("Omar Fathy", text(row, R.id.StudentName));
        assertEquals("Preparatory", text(row, R.id.Phase));
        assertEquals("Grade 1", text(row, R.id.SubPhase));
    }

    @Test
    public void anEmptyListShowsEmptyMessage() {
        String[] tables = {"about_us", "activities", "events", "honour_wall", "news"};
        Class<?>[] screens = {ShowAboutUs.class, ShowActivities.class, ShowEvent.class, ShowHonerWall.class, ShowNews.class};
        for (int i = 0; i < tables.length; i++) {
            JsonArray table = server.table(tables[i]);
            // Removes rows from the front until none is left, emptying the table object the server
            // answers from.
            while (table.size() > 0) {
                table.remove(0);
            }
            // Cleared before each screen, so the toast awaited is this screen's, not the previous
            // one's.
            ShadowToast.reset();
            start(screens[i].asSubclass(Activity.class));
            waitFor(() -> context().getString(R.string.emptyMessage).equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
