/*
 * Checks the two home screens against the SchoolServer. opened waits for three slides, compares
 * each caption and the first photo's URL with the slider table, and reads back the school name and
 * domain stored under SchoolInformation. opensThePages then clicks every card and popup menu row
 * and reads the intent each one starts. homeBottomBar shows that the profile button needs a stored
 * user, and that once a parent and child are stored it opens the parent profile. The last test
 * removes the school data so the screen toasts err_try.
 */
package com.drarevel.misrel_mostaabal.Visitor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.drarevel.misrel_mostaabal.Contact_Us.Activity.ContactUS;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.LogInPackage.Login;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Visitor.Activity.HomeVisitor;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowAboutUs;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowActivities;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowEvent;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowHonerWall;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowNews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends VisitorTestBase {

    /** Opens the screen, waits for the slides, checks them and the school it saved from the stand-in. */
    private <T extends Activity> T opened(Class<T> screen, String host) {
        T home = start(screen);
        final SliderLayout slider = home.findViewById(R.id.slider);
        // The indicator gets one child per slide, so a count of 3 means every row of a three-row
        // slider table has been added.
        waitFor(() -> slider.getPagerIndicator().getChildCount() == 3);
        // Stopping the auto-cycle keeps the slider from moving between setCurrentPosition and the
        // read.
        slider.stopAutoCycle();
        // Walks positions 2, 1, 0, so the slider ends on the first slide, whose URL the next
        // assertion checks.
        for (int i = 2; i >= 0; i--) {
            slider.setCurrentPosition(i, false);
            // The slide at position i must carry the Name of row i of the slider table as its
            // description.
            assertEquals(server.table("slider").get(i).getAsJsonObject().get("Name").getAsString(),
                    slider.getCurrentSlider().getDescription());
        }
        // the photo: DomainName + Photo without its "~/", escaped
        assertEquals("https://" + host + "/Photos/slider/school%20%28front%29.jpg", slider.getCurrentSlider().getUrl());
        // Mode 0 is MODE_PRIVATE; the host part of DomainName differs between the two home
        // screens, so each caller passes the one its screen must store.
        SharedPreferences school = home.getSharedPreferences("SchoolInformation", 0);
        assertEquals("Misr El Mostaqbal School", school.getString("SchoolName", ""));
        assertEquals("https://" + host + "/", school.getString("DomainName", ""));
        return home;
    }

    /** The six cards and the menu's three rows open their screens. */
    private static void opensThePages(Activity home) {
        // cards and pages are parallel arrays: the card at index i must open the class at index i.
        int[] cards = {R.id.AboutUs, R.id.Activities, R.id.HonerWall, R.id.OurNews, R.id.Gallery, R.id.Events};
        Class<?>[] pages = {ShowAboutUs.class, ShowActivities.class, ShowHonerWall.class, ShowNews.class, Gallery.class, ShowEvent.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // next consumes the intent, so each check sees only the activity its own click
            // started.
            assertEquals(pages[i].getName(), next(home).getComponent().getClassName());
        }
        Class<?>[] menu = {Login.class, ContactUS.class, Setting.class};
        int[] titles = {R.string.Login, R.string.ContactUs, R.string.Setting};
        for (int i = 0; i < menu.length; i++) {
            // The popup is opened again for each row, and its list is reached through the latest
            // popup window Robolectric recorded.
            home.findViewById(R.id.Menu).performClick();
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // getView builds row i outside any layout pass, so its title can be checked before the
            // click.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(home.getString(titles[i]), ((TextView) row.findViewById(R.id.PopupTitle)).getText().toString());
            // The position i is passed as both position and id.
            list.performItemClick(row, i, i);
            assertEquals(menu[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void homeVisitorSavesTheSchoolShowsTheSlidesAndOpensThePages() {
        // HomeVisitor is expected to store a different DomainName from Home, as the host argument
        // shows.
        opensThePages(opened(HomeVisitor.class, "epi2.school-services.example"));
    }

    @Test
    public void homeSavesTheSchoolShowsTheSlidesAndOpensThePages() {
        opensThePages(opened(Home.class, "api.schoolhost.example"));
    }

    @Test
    public void homeBottomBar() {
        Home home = start(Home.class);
        ViewGroup bar = home.findViewById(R.id.space);   // contact us, centre button, profile
        // The bar's children are clicked by index, so these checks depend on their order.
        bar.getChildAt(0).performClick();
        assertEquals(ContactUS.class.getName(), next(home).getComponent().getClassName());
        bar.getChildAt(1).performClick();
        assertEquals(Login.class.getName(), next(home).getComponent().getClassName());
        bar.getChildAt(2).performClick();
        // With no user stored, the profile button only toasts MustLogin, and next returning null
        // shows nothing was started.
        assertEquals(home.getString(R.string.MustLogin), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(home));

        // The user and child are stored after the screen was built, so the same bar now leads to
        // the profile.
        loggedInAs("parent1");
        childChosen("student1");
        bar.getChildAt(0).performClick();
        assertEquals(ContactUS.class.getName(), next(home).getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertEquals(ParentProfile.class.getName(), next(home).getComponent().getClassName());
        // After the parent profile opens, the child id stored by childChosen reads back empty.
        assertEquals("", new SharedPreference(context()).getChildId());
    }

    @Test
    public void aServerErrorShowsErrTry() {
        // Without the SchoolInformations data the school request fails; the error toast arrives on
        // another thread, hence waitFor.
        server.data().remove("SchoolInformations");
        HomeVisitor home = start(HomeVisitor.class);
        waitFor(() -> home.getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
    }
}
