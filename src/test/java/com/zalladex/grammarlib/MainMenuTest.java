/*
 * Robolectric tests of where the main menu leads. Each tile opens its activity with the expected
 * title and extras, and the test screen shows a test built by TestFactory and counts the launch.
 * The apps list opens a store listing on the web when no store app resolves, and through the
 * market scheme when one does. tap() records the intent the click started instead of running it,
 * and titleOf then builds that screen from the intent to read its action bar title.
 */
package com.zalladex.grammarlib;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalladex.grammarlib.activity.apps.AppsActivity;
import com.zalladex.grammarlib.activity.game.GameMainActivity;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.results.ResultsActivity;
import com.zalladex.grammarlib.activity.stats.StatsTabsContainerActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivityWithTabs;
import com.zalladex.grammarlib.activity.testplan.TestPlanActivity;
import com.zalladex.grammarlib.activity.zoo.ZooListActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.enums.EnumTestType;
import com.zalladex.grammarlib.model.TestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static Intent tap(MainActivity main, int tile) {
        // The clock moves one second before every click, so successive taps within one test are a
        // second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(tile).performClick();
        // Taking the intent off the shadow's queue means each tap sees only the activity it
        // started itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String titleOf(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the started screen is not an AppCompatActivity.
        Class<? extends AppCompatActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        return Robolectric.buildActivity(screen, intent).setup().get().getSupportActionBar().getTitle().toString();
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainActivity main = TestSupport.launchMain(null);
        // Each row holds the tile's view id, the activity class it must start and that screen's
        // expected title.
        Object[][] tiles = {
                {R.id.ContLearn, TestDescriptorActivity.class, "Learn"},
                {R.id.ContTest, TestDescriptorActivityWithTabs.class, "Test"},
                {R.id.ContResults, ResultsActivity.class, "Results"},
                {R.id.ContStats, StatsTabsContainerActivity.class, "Stats"},
                {R.id.ContChampionship, GameMainActivity.class, "Championship"},
                {R.id.ContTestPlan, TestPlanActivity.class, "Test plan"},
                {R.id.ContApps, AppsActivity.class, "Apps"},
                {R.id.ContMyZoo, ZooListActivity.class, "My zoo"}};
        for (Object[] tile : tiles) {
            Intent intent = tap(main, (int) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            assertEquals(tile[2], titleOf(intent));
        }
        // The default passed is the opposite of the expected value, so a missing extra fails the
        // check.
        assertEquals(true, tap(main, R.id.ContLearn).getBooleanExtra(Constants.BUNDLE_PICKED_OPTION, false));
        assertEquals(false, tap(main, R.id.ContTest).getBooleanExtra(Constants.BUNDLE_PICKED_OPTION, true));
        // With no stored plan, the plan opens at position 0; the default of -1 makes a missing
        // extra fail.
        assertEquals(0, tap(main, R.id.ContTestPlan).getIntExtra(Constants.BUNDLE_POSITION_ID, -1));
    }

    @Test
    public void testActivityShowsTheTestAndCountsTheLaunch() throws Exception {
        TestSupport.launchMain(null);
        Intent intent = new Intent(TestSupport.context(), TestActivity.class);
        intent.putExtra(Constants.BUNDLE_OBJ_TEST, new TestFactory(EnumTestType.EXAM).createTest("Past simple", 2,
                1, Arrays.asList("VERB_PAST"), 20, false, false, false));
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals("Past simple", ((TextView) test.findViewById(R.id.TextTestName)).getText().toString());
        assertEquals("Verbs", ((TextView) test.findViewById(R.id.TextTestCategory)).getText().toString());
        assertEquals("20 questions", ((TextView) test.findViewById(R.id.TextQuestionCount)).getText().toString());
        // The count read here follows opening the test screen after the main launch.
        assertEquals(1, PrefManager.getInstance().getTestsLaunchedCount());
    }

    @Test
    public void appsListOpensTheStore() {
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        ListView list = apps.findViewById(R.id.ListApps);
        // The list holds three apps, Czech grammar first.
        assertEquals(3, list.getAdapter().getCount());
        TextView firstTitle = list.getAdapter().getView(0, null, list).findViewById(R.id.TextTitle);
        assertEquals("Czech grammar", firstTitle.getText().toString());

        // no store app here: the store's web page
        list.performItemClick(null, 0, 0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.zalladex.grammarcz"),
                shadowOf(apps).getNextStartedActivity().getData());

        // Registering an activity for the market-scheme intent makes the package manager resolve
        // it, so the next click starts that intent instead of the web page.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalladex.grammarcz"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "Store";
        shadowOf(apps.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        list.performItemClick(null, 0, 0);
        assertEquals(store.getData(), shadowOf(apps).getNextStartedActivity().getData());
    }
}
