/*
 * Prepares visitor tests by writing the school's SchoolInformation preferences before each test,
 * as the home screen would. It also gives helpers to build an activity through its whole
 * lifecycle, to reach a laid-out RecyclerView row, and to pop the next activity an activity
 * started.
 */
package com.drarevel.misrel_mostaabal.Visitor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import org.junit.Before;
import org.robolectric.Robolectric;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** The visitors' pages are opened after the home screen stored the school's information. */
public abstract class VisitorTestBase extends ServerTestBase {

    @Before
    public void schoolSaved() {
        new SharedPreference(context()).Create_SchoolSharedPreference("school-db", "https://school-portal.example/",
                "74", "MisrElMostaqbal", "", "74", "school", "Misr El Mostaqbal School");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its first
        // requests are made before this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The default intent names only the class and carries no extras.
     */
    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** Waits for the list's rows, lays them out and returns the one at the position. */
    protected static View row(final RecyclerView list, int position) {
        // Polls until the adapter holds more than position items; position 2, for example, needs
        // at least 3.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An exact 1080 by 1920 measure and layout makes the list bind its visible rows; a row
        // outside that area has no holder.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns and removes the oldest activity start not yet read, or null when there is none.
     */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
