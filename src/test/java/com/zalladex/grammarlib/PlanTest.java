/*
 * Robolectric tests of the test plan and of grading. They cover the main screen's plan badge, the
 * plan list's rows and taps, hiding completed plans, and a paid set opening the upsell. They also
 * cover the ranges and choice of the grading system, and the calendar-day boundaries of
 * Helper.isDateToday. storePlan writes four plan tests around the current time through
 * TestSupport: one taken yesterday, one missed two days ago, one for today and one for tomorrow.
 * The row helpers build adapter views on demand and read their texts and the resource id of the
 * grade drawable.
 */
package com.zalladex.grammarlib;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalladex.grammarlib.activity.dialog.DialogPromoImage;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.activity.testplan.TestPlanActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.config.grade.GradingSystem;
import com.zalladex.grammarlib.lib.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    /**
     * Milliseconds in 24 hours, used to shift plan dates by whole days from now.
     */
    private static final long DAY = 86_400_000L;

    private static void storePlan() {
        long now = System.currentTimeMillis();
        // The trailing numbers give 3 errors of 20 questions in 95 seconds, shown below as "3/20"
        // and "1:35"; the other plans have zeros and are not taken.
        TestSupport.addPlanTest("Past simple", "VERB_PAST", now - DAY, 3, 20, 95);
        TestSupport.addPlanTest("Articles", "NOUN_ARTICLES", now - 2 * DAY, 0, 0, 0);
        TestSupport.addPlanTest("Conditionals", "VERB_CONDITIONAL", now + DAY, 0, 0, 0);
        TestSupport.addPlanTest("Plural of nouns", "NOUN_PLURAL", now, 0, 0, 0);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ImageViewGrade)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void badgeCountsTodaysTestsAndThePlanListsTheRows() {
        storePlan();
        MainActivity main = TestSupport.launchMain(null);
        // Only the plan test dated now counts in the badge; the missed, taken and tomorrow's tests
        // do not.
        assertEquals("1", ((TextView) main.findViewById(R.id.BadgeTestPlan)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.ContTestPlan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(Constants.BUNDLE_POSITION_ID, 0));

        TestPlanActivity plan = Robolectric.buildActivity(TestPlanActivity.class, intent).setup().get();
        ListView list = plan.findViewById(R.id.ListTestPlan);
        // The rows come in this order: today's test, the missed one, the taken one, then the
        // scheduled one.
        View today = row(list, 0);
        assertEquals("Plural of nouns", text(today, R.id.TextViewTestName));
        assertEquals("Launch", text(today, R.id.NavigLaunchTest));
        View taken = row(list, 2);
        assertEquals("3/20", text(taken, R.id.TextViewErrorCount));
        assertEquals("1:35", text(taken, R.id.TextViewDuration));
        // 17 right of 20 is 85 %, a B in the US grades used for English.
        assertEquals(R.drawable.grade_b, image(taken)); // 85 %, US grades
        assertEquals(View.GONE, taken.findViewById(R.id.NavigLaunchTest).getVisibility());
        assertEquals("missed", text(row(list, 1), R.id.NavigLaunchTest));
        assertEquals("scheduled", text(row(list, 3), R.id.NavigLaunchTest));

        // Tapping today's row starts the test, while tapping the scheduled row starts nothing.
        list.performItemClick(today, 0, 0);
        assertEquals(TestActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(row(list, 3), 3, 0);
        assertNull(shadowOf(plan).getNextStartedActivity());

        // Star grading changes only the drawable family: the same 85 % shows star_b.
        GradeManager.setGradingMethod(GradeManager.GRADING_METHOD_STARS);
        plan = Robolectric.buildActivity(TestPlanActivity.class).setup().get();
        list = plan.findViewById(R.id.ListTestPlan);
        assertEquals("Past simple", text(row(list, 1), R.id.TextViewTestName)); // position 0: date order
        assertEquals(R.drawable.star_b, image(row(list, 1)));
    }

    @Test
    public void completedPlansCanBeHiddenAndAPaidSetNeedsTheFullProduct() {
        storePlan();
        // A fifth test dated today, on a set the assertions below treat as paid.
        TestSupport.addPlanTest("Irregular plurals", "NOUN_IRREGULAR", System.currentTimeMillis(), 0, 0, 0);
        PrefManager.getInstance().setHideCompletedPlansEnabled(true);
        TestPlanActivity plan = Robolectric.buildActivity(TestPlanActivity.class).setup().get();
        ListView list = plan.findViewById(R.id.ListTestPlan);
        assertEquals(4, list.getAdapter().getCount()); // Past simple, taken, is left out
        View paid = row(list, 2);
        assertEquals("Irregular plurals", text(paid, R.id.TextViewTestName));

        // Without the full product, tapping the paid row opens the promo dialog and starts no
        // activity.
        list.performItemClick(paid, 2, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPromoImage);
        assertNull(shadowOf(plan).getNextStartedActivity());
    }

    @Test
    public void gradingSystemRangesIncludeBothEnds() {
        PrefManager.getInstance().putInt("app_grading_system", GradeManager.GRADE_SYSTEM_NUMBERS_1_5_CZ);
        // Drops the cached system; without this, getGradingSystem could return the one chosen
        // before the preference changed.
        GradeManager.invalidate();
        GradingSystem cz = GradeManager.getGradingSystem();
        assertEquals("1", cz.getGrade(100).getTextGrade());
        assertEquals("1", cz.getGrade(86).getTextGrade());
        assertEquals("2", cz.getGrade(85).getTextGrade());
        assertEquals("5", cz.getGrade(0).getTextGrade());
        // No range covers more than 100 %, so the grade is null.
        assertNull(cz.getGrade(101));
        // 3 errors of 20 leaves 17 right, exactly 85 %, which is grade 2 because the ranges
        // include both ends.
        assertEquals("2", cz.getGrade(3, 20).getTextGrade()); // 85 %
        // 1 error of 7 leaves 6 right, 6/7 = 85.7 %, which is rounded before the range lookup.
        assertEquals("1", cz.getGrade(1, 7).getTextGrade()); // 85.7 % rounds to 86
        assertEquals("5", cz.getGradeByIndex(4).getTextGrade());
    }

    /**
     * Invalidates first, so each call picks the system again from the current language and
     * preferences.
     */
    private static String bestAt(int percent) {
        GradeManager.invalidate();
        return GradeManager.getGradingSystem().getGrade(percent).getTextGrade();
    }

    @Test
    public void gradingSystemByPreferenceDefaultAndLanguage() {
        assertEquals("B", bestAt(87)); // en: US
        LangManager.getInstance().setCurrentLanguage("de");
        assertEquals("2", bestAt(89)); // DE: 80..89
        LangManager.getInstance().setCurrentLanguage("pl");
        assertEquals("4", bestAt(90)); // PL: 75..90
        LangManager.getInstance().setCurrentLanguage("sk");
        assertEquals("1", bestAt(87)); // CZ

        // The default is a static field shared with later tests, so it is saved here and put back
        // at the end.
        int appDefault = AppLib.DEFAULT_GRADING_SYSTEM;
        AppLib.DEFAULT_GRADING_SYSTEM = GradeManager.GRADE_SYSTEM_LETTERS_A_F_US;
        assertEquals("B", bestAt(87));
        PrefManager.getInstance().putInt("app_grading_system", GradeManager.GRADE_SYSTEM_NUMBERS_1_5_DE);
        // A stored preference wins over the app default: 87 % is a B in the US system but a 2 in
        // the DE system.
        assertEquals("2", bestAt(87));
        AppLib.DEFAULT_GRADING_SYSTEM = appDefault;
    }

    @Test
    @Config(qualifiers = "en-rCA")
    public void canadaGetsCanadianGrades() {
        // The en-rCA locale picks Canadian grades, where 87 % is an A but the US system gives a B.
        assertEquals("A", bestAt(87));
        assertEquals("D", bestAt(49));
    }

    @Test
    public void isDateTodayByCalendarDay() {
        // Builds today's local midnight, then the next midnight, as the day's bounds.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        long end = midnight.getTimeInMillis();
        // The day includes its start and excludes its end: -1 before, 0 within, 1 after.
        assertEquals(-1, Helper.isDateToday(start - 1));
        assertEquals(0, Helper.isDateToday(start));
        assertEquals(0, Helper.isDateToday(end - 1));
        assertEquals(1, Helper.isDateToday(end));
        // A date in an earlier year counts as before today.
        assertEquals(-1, Helper.isDateToday(start - 400 * DAY)); // an earlier year
    }
}
