/*
 * Robolectric tests of the app's first launches. They check the main menu's title and visible
 * tiles and the daily reminder alarm set at 17:00. They check that the championship cup's rotation
 * stops changing once the activity is destroyed. They also check which dialog each of the first
 * three launches shows.
 */
package com.zalladex.grammarlib;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalladex.grammarlib.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainMenu() {
        MainActivity activity = TestSupport.launchMain(null);
        assertEquals("Grammar", activity.getSupportActionBar().getTitle().toString());
        for (int id : new int[]{R.id.ContLearn, R.id.ContTest, R.id.ContResults, R.id.ContStats, R.id.ContTestPlan,
                R.id.ContChampionship, R.id.ContMyZoo}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("Learn", ((TextView) activity.findViewById(R.id.TextViewLearn)).getText().toString());

        // the daily reminder is set at the default 17:00
        Calendar at = Calendar.getInstance();
        // Takes the trigger time of the next alarm held by the shadow AlarmManager; a Calendar in
        // the default time zone reads it back as local hour and minute.
        at.setTimeInMillis(shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void cupStopsFlippingOnceTheMenuIsDestroyed() {
        // Built with a controller rather than through TestSupport, so the test can drive the
        // lifecycle all the way to destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View cup = main.get().findViewById(R.id.ImgChampionship);
        main.pause().stop().destroy();
        // A known rotation is set after destroy; any animation still running during the four
        // seconds of main-looper time would change it.
        cup.setRotationY(45);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(45f, cup.getRotationY(), 0);
    }

    @Test
    public void welcomeDialogOnFirstLaunchOnly() {
        TestSupport.launchMain(null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        ViewGroup features = welcome.findViewById(R.id.ContFeatures);
        // The first-run dialog lists seven features, with Test first.
        assertEquals(7, features.getChildCount());
        assertEquals("Test", ((TextView) features.getChildAt(0).findViewById(R.id.TextTitle)).getText().toString());
        welcome.dismiss();
        // Clears the recorded dialogs so that getLatestDialog reflects only the next launch.
        ShadowDialog.reset();

        // the second launch shows the news once (ZOO's three features), the third nothing
        TestSupport.launchMain(null);
        assertEquals(3, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ContFeatures)).getChildCount());
        ShadowDialog.reset();
        TestSupport.launchMain(null);
        // Null means the third launch showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
