/*
 * Checks rules beneath the settings screen: which language LangManager settles on, when the
 * notification-permission dialog appears, and when the reminder receiver posts a notification. The
 * device locale is switched through Robolectric qualifiers, and settings are written directly
 * through PrefManager before each check.
 */
package com.zalladex.grammarlib;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationEventReceiver;
import androidx.fragment.app.FragmentActivity;

import com.zalladex.grammarlib.activity.dialog.DialogYesNo2;
import com.zalladex.grammarlib.activity.preferences.PreferencesActivity;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.NotificationPermissionManager;
import com.zalladex.grammarlib.config.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Resetting the current language to null makes LangManager pick again from the stored app
     * language and the device qualifiers just set.
     */
    private static String languageOnDevice(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        LangManager.getInstance().setCurrentLanguage(null);
        return LangManager.getInstance().getCurrentLanguage();
    }

    /**
     * A stored language that is offered wins ("cs"). Otherwise the device language is used if
     * offered ("es"). Otherwise the result is "en": "fr" and a stored "de" both fall through.
     */
    @Test
    public void currentLanguageIsTheStoredOneElseTheDevicesElseEnglish() {
        assertEquals("es", languageOnDevice("es"));
        assertEquals("en", languageOnDevice("fr")); // not offered by this app
        PrefManager.getInstance().setAppLanguage("cs");
        assertEquals("cs", languageOnDevice("es"));
        PrefManager.getInstance().setAppLanguage("de"); // no longer offered
        assertEquals("es", languageOnDevice("es"));
    }

    /**
     * Returns null when no dialog was shown, since the tag lookup then finds no fragment.
     */
    private static DialogYesNo2 permissionDialog(FragmentActivity activity) {
        NotificationPermissionManager.showRelevantDialogIfPermissionNotEnabled(activity);
        TestSupport.idle();
        return (DialogYesNo2) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_notification_permission");
    }

    /**
     * With both notification settings off, no dialog appears. Turning recommendations on brings it
     * up, and Yes requests POST_NOTIFICATIONS; once that permission is granted, no dialog appears
     * again.
     */
    @Test
    public void permissionIsAskedOnlyWhenANotificationSettingNeedsIt() {
        FragmentActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        PrefManager prefs = PrefManager.getInstance();
        prefs.setNotificationTestPlanTodayTestsEnabled(false);
        prefs.setRecommendationNotificationEnabled(false);
        assertNull(permissionDialog(activity));

        prefs.setRecommendationNotificationEnabled(true);
        DialogYesNo2 ask = permissionDialog(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ask.getDialog().findViewById(R.id.ButtonYes).performClick();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        TestSupport.idle();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(permissionDialog(activity));
    }

    /**
     * The receiver posts nothing when there is no plan test, nor when today's-plan notifications
     * are off. With one plan test dated now and the setting on, it posts a notification with the
     * grammar icon, a count of 1 and a content intent.
     */
    @Test
    public void reminderIsPostedOnlyForTodaysPlan() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        NotificationEventReceiver receiver = new NotificationEventReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(0, shadowOf(notifications).size());

        // Zero questions leaves the plan test untaken, so it counts as planned for today.
        TestSupport.addPlanTest("Past simple", "VERB_PAST", System.currentTimeMillis(), 0, 0, 0);
        PrefManager.getInstance().setNotificationTestPlanTodayTestsEnabled(false);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(0, shadowOf(notifications).size());

        PrefManager.getInstance().setNotificationTestPlanTodayTestsEnabled(true);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.drawable.ic_stat_notification_icon_grammar, posted.getSmallIcon().getResId());
        assertEquals("Tests planned for today: 1", shadowOf(posted).getContentText().toString());
        assertNotNull(posted.contentIntent);
    }
}
