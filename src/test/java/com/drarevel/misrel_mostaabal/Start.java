package com.drarevel.misrel_mostaabal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The app's start here: runs the manifest's launcher activity under Robolectric against the
 * stand-in school server and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start();
        server.reset(); // the school's data as school.json has it, whatever ran before
        Intent launcher = ServerTestBase.context().getPackageManager()
                .getLaunchIntentForPackage(ServerTestBase.context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        final SliderLayout slider = activity.findViewById(R.id.slider);
        // The slides arrive in an HTTP answer on another thread. waitFor idles the main looper
        // until the slider has built its indicator dots.
        ServerTestBase.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getPagerIndicator().getChildCount() > 0; // one dot per slide
            }
        });
        System.out.println("== " + main.getSimpleName() + " ==");
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.TextToolbar)).getText());
        System.out.println("School (from the server): " + activity.getSharedPreferences("SchoolInformation", 0).getString("SchoolName", ""));
        slider.stopAutoCycle(); // from the first slide, at the user's pace
        slider.setCurrentPosition(0);
        // Takes one step per row of the slider table, so each slide prints once when the slider
        // holds them all.
        for (int i = 0; i < server.table("slider").size(); i++) {
            // walk the slider's pages as a user swiping it would see them
            BaseSliderView slide = slider.getCurrentSlider();
            System.out.println("Slide: " + slide.getDescription());
            // Moves without smooth scrolling, so getCurrentSlider sees the new page on the next
            // round.
            slider.moveNextPosition(false);
        }
        // Counts what received holds at this point. Calls still under way may land afterwards.
        System.out.println("(the stand-in answered " + server.received.size() + " calls)");
    }
}
