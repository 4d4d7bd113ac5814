/*
 * Runs PreferencesActivity and the main menu under Robolectric to check that settings write
 * through to PrefManager and to the managers that read them. open builds the activity and returns
 * the preference fragment held in android.R.id.content. dialog idles the looper, then finds a
 * dialog fragment by tag. tap advances the clock a second before clicking inside a dialog. The
 * tests cover menu navigation, bug reports, a checkbox across recreation, the nickname dialog,
 * language, grading method and the reminder alarm.
 */
package com.zalladex.grammarlib;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.zalladex.grammarlib.activity.dialog.DialogReportBug;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.preferences.PreferencesActivity;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.grade.Grade;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept as a field so that tests can recreate the activity and reach its fragment manager after
     * open returns.
     */
    private ActivityController<PreferencesActivity> controller;

    private PreferenceFragmentCompat open() {
        controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        TestSupport.idle();
        return (PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Idling first lets the pending fragment transaction that shows the dialog complete on the
     * main looper.
     */
    private DialogFragment dialog(String tag) {
        TestSupport.idle();
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tap(DialogFragment dialog, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.getDialog().findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * The settings item must start PreferencesActivity. The bug-report Yes button must send an
     * ACTION_SENDTO mailto intent carrying the typed description as EXTRA_TEXT, then close the
     * dialog.
     */
    @Test
    public void optionsMenuOpensSettingsAndReportsBugs() {
        MainActivity main = TestSupport.launchMain(null);
        shadowOf(main).clickMenuItem(R.id.MenuSettings);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.MenuReportBug);
        DialogReportBug report = (DialogReportBug) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.EditTextBugDescription)).setText("The timer stops.");
        report.findViewById(R.id.ButtonYes).performClick();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@example.com", email.getDataString());
        assertEquals("The timer stops.", email.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(report.isShowing());
    }

    /**
     * app_sounds starts checked, and one click clears the PrefManager flag. After recreate, the
     * rebuilt fragment still shows it unchecked.
     */
    @Test
    public void checkboxWritesThroughAndSurvivesARestart() {
        PreferenceFragmentCompat settings = open();
        CheckBoxPreference sounds = settings.findPreference("app_sounds");
        assertTrue(sounds.isChecked());
        sounds.performClick();
        assertFalse(PrefManager.getInstance().isAppSoundsEnabled());
        controller.recreate();
        TestSupport.idle();
        settings = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(((CheckBoxPreference) settings.findPreference("app_sounds")).isChecked());
    }

    /**
     * A name of only spaces keeps the dialog open with the text as typed and shows a message, and
     * nothing is stored under user_nick. A padded name is stored trimmed and becomes the
     * preference summary.
     */
    @Test
    public void nicknameIsSavedAndBlankIsRefused() {
        PreferenceFragmentCompat settings = open();
        settings.findPreference("nickname").performClick();
        DialogFragment enterName = dialog("tag_dialog_enter_user_info");
        EditText name = enterName.getDialog().findViewById(R.id.EditTextName);

        name.setText("   ");
        tap(enterName, R.id.ButtonOK);
        assertTrue(enterName.getDialog().isShowing());
        assertEquals("   ", name.getText().toString());
        assertEquals("Enter the name shown in the app.",
                ((TextView) enterName.getDialog().findViewById(R.id.TextViewMessage)).getText().toString());
        assertEquals(null, PrefManager.getInstance().getString("user_nick"));

        name.setText(" Anna ");
        tap(enterName, R.id.ButtonOK);
        assertEquals("Anna", AppLib.getUser().getNick());
        assertEquals("Anna", settings.findPreference("nickname").getSummary().toString());
    }

    @Test
    public void choosingCzechSwitchesLanguageGradingAndSearch() throws Exception {
        // The main activity is built, then paused and stopped, so it sits beneath settings and can
        // be restarted later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // Choosing the first entry sets both the app and current language to cs. It switches
        // grading so grade index 0 reads "1" instead of "A", and rewrites the names in the search
        // table.
        PreferenceFragmentCompat settings = open();
        assertEquals("A", GradeManager.getGradingSystem().getGradeByIndex(0).getTextGrade());
        settings.findPreference("app_language").performClick();
        ListView languages = dialog("tag_dialog_language").getDialog().findViewById(R.id.LanguageListView);
        assertEquals("Čeština", languages.getAdapter().getItem(0).toString());
        languages.performItemClick(null, 0, 0);
        TestSupport.idle();

        assertEquals("cs", PrefManager.getInstance().getAppLanguage());
        assertEquals("cs", LangManager.getInstance().getCurrentLanguage());
        assertEquals("1", GradeManager.getGradingSystem().getGradeByIndex(0).getTextGrade());
        // The try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = DBHelper.getInstance().getReadableDatabase().rawQuery("SELECT name FROM search WHERE code = ?",
                new String[]{"NOUN_PLURAL"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Množné číslo", c.getString(0));
        }
        // Opening settings again shows the chosen language's name as the summary.
        assertEquals("Čeština", open().findPreference("app_language").getSummary().toString());

        // the main screen below comes back in Czech
        main.restart().resume();
        TestSupport.idle();
        TextView group = main.get().findViewById(R.id.TextGroupName);
        TestSupport.waitFor(() -> group.getText().length() > 0);
        assertEquals("Podstatná jména", group.getText().toString());
    }

    /**
     * The Grades radio button is checked by default. Tapping Stars stores GRADING_METHOD_STARS,
     * after which a result of 100 maps to the star_a drawable.
     */
    @Test
    public void gradingDialogShowsAndStoresTheMethod() {
        PreferenceFragmentCompat settings = open();
        settings.findPreference("app_grading_method").performClick();
        DialogFragment grading = dialog("tag_dialog_grading_method");
        assertTrue(((RadioButton) grading.getDialog().findViewById(R.id.RadioGrades)).isChecked());
        tap(grading, R.id.RadioStars);
        assertEquals(GradeManager.GRADING_METHOD_STARS, PrefManager.getInstance().getGradingMethod());
        assertEquals(R.drawable.star_a, GradeManager.getGradingSystem().getGrade(100).getImgResource(Grade.GRADE_RESOURCE_ORIG, false));
    }

    /**
     * Confirming 6:45 stores the hour and minute and schedules the next alarm at 06:45, strictly
     * in the future.
     */
    @Test
    public void timePickerSchedulesTheDailyAlarm() {
        PreferenceFragmentCompat settings = open();
        settings.findPreference("notification_timer").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(6, PrefManager.getInstance().getNotificationTimerHour());
        assertEquals(45, PrefManager.getInstance().getNotificationTimerMinute());
        AlarmManager alarms = settings.requireContext().getSystemService(AlarmManager.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // a time already past today rings tomorrow
        Calendar now = Calendar.getInstance();
        PrefManager.getInstance().setNotificationTimerHour(now.get(Calendar.HOUR_OF_DAY));
        PrefManager.getInstance().setNotificationTimerMinute(now.get(Calendar.MINUTE));
        androidx.core.app.NotificationEventReceiver.setupAlarm(settings.requireContext());
        long wait = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 23 * 3_600_000L && wait <= AlarmManager.INTERVAL_DAY);
    }
}
