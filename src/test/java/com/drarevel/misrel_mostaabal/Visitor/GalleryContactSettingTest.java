/*
 * Checks three visitor screens against the SchoolServer data. The gallery pager's page count must
 * equal the size of the gallery table. The contact screen must show the school's fields and turn
 * each social icon into a browser intent, or into a toast when the link is absent. Choosing Arabic
 * in Setting is stored through SharedLang, so the next screen opened loads its data and its
 * navigation arrow in that language. Screens come from start in VisitorTestBase, and waitFor polls
 * because the server answers on other threads.
 */
package com.drarevel.misrel_mostaabal.Visitor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Contact_Us.Activity.ContactUS;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryContactSettingTest extends VisitorTestBase {

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another kind of view.
     */
    private static String text(ContactUS screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryShowsTheSchoolPhotos() {
        final ViewPager pager = start(Gallery.class).findViewById(R.id.viewPageAndroid);
        // The adapter is set only once the gallery answer has arrived, so the page count is
        // compared after it becomes non-null.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(server.table("gallery").size(), pager.getAdapter().getCount());
    }

    @Test
    public void contactUsShowsTheDataAndOpensTheLinks() {
        final ContactUS screen = start(ContactUS.class);
        // Only the mobile number is awaited; once it shows, the other fields are read at once, in
        // the same pass.
        waitFor(() -> text(screen, R.id.SchoolModbile).equals("01001234567"));
        assertEquals("Cairo", text(screen, R.id.SchoolGovernorate));
        assertEquals("Heliopolis Educational Administration", text(screen, R.id.SchoolDepartment));
        assertEquals("Misr El Mostaqbal School", text(screen, R.id.SchoolName));
        screen.findViewById(R.id.FacebookIcon).performClick();
        // next removes the intent it returns, so the later call sees only what the second click
        // starts.
        Intent browser = next(screen);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.facebook.com/misrelmostaqbal", browser.getDataString());
        screen.findViewById(R.id.TwitterIcon).performClick();   // no Twitter link
        // null means this click started no activity; its only effect is the toast.
        assertEquals(null, next(screen));
        assertEquals("No Link Now ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingArabicLoadsTheNextScreenInArabic() {
        Setting setting = start(Setting.class);
        assertTrue(((RadioButton) setting.findViewById(R.id.en)).isChecked());
        setting.findViewById(R.id.ar).performClick();
        // The radio click alone stores the code, without finishing the Setting screen first.
        assertEquals("ar", new SharedLang(context()).getLangaugeCode());

        final ContactUS screen = start(ContactUS.class);
        // This ContactUS is built after the language changed, so its texts come back in Arabic;
        // waiting on the governorate covers the answer's arrival.
        waitFor(() -> text(screen, R.id.SchoolGovernorate).equals("القاهرة"));
        assertEquals("إدارة مصر الجديدة التعليمية", text(screen, R.id.SchoolDepartment));
        Toolbar toolbar = screen.findViewById(R.id.MainToolbar);
        // In Arabic the toolbar's back arrow must be the right_arrow drawable, checked through the
        // resource id it was created from.
        assertEquals(R.drawable.right_arrow, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }
}
