/*
 * Checks whether notifications can be shown and asks for them. isPermitted requires notifications
 * to be enabled for the app and, on Android 13 and later, the POST_NOTIFICATIONS runtime
 * permission. Callers either request at once, turn off the app's two notification settings while
 * permission is lacking, or first show a yes/no prompt when a setting is on but notifications are
 * blocked. A request opens the runtime permission dialog on Android 13 and later, and the app's
 * system notification settings below that.
 */
package com.zalladex.grammarlib.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.dialog.DialogYesNo2;

/**
 * Keeps the notification settings and the system's notification permission in step.
 */
public class NotificationPermissionManager {
    /**
     * The answer to the runtime request reaches the activity's permission-result callback carrying
     * this code.
     */
    public static final int REQUEST_POST_NOTIFICATIONS = 33;

    public static boolean isPermitted(Context context) {
        // Below Android 13 there is no runtime permission, so only the app-level notification
        // switch counts.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
    }

    public static void checkNotificationPermission(Activity activity) {
        if (!isPermitted(activity)) requestPermission(activity);
    }

    /**
     * While the permission is refused, the notification settings are off.
     */
    public static void setNotificationsPreferencesSettings() {
        // When notifications are permitted the settings are left as they are; nothing here turns
        // them back on.
        if (isPermitted(AppLib.getContext())) return;
        PrefManager prefs = PrefManager.getInstance();
        prefs.setNotificationTestPlanTodayTestsEnabled(false);
        prefs.setRecommendationNotificationEnabled(false);
    }

    /**
     * Asks to permit notifications when a notification setting is on but the system refuses them.
     */
    public static void showRelevantDialogIfPermissionNotEnabled(FragmentActivity activity) {
        PrefManager prefs = PrefManager.getInstance();
        // No prompt when there is no activity, notifications are already permitted, or both
        // settings are off.
        if (activity == null || isPermitted(activity)
                || !(prefs.isNotificationTestPlanTodayTestsEnabled() || prefs.isRecommendationNotificationEnabled()))
            return;
        DialogYesNo2 dialog = new DialogYesNo2();
        Bundle args = new Bundle();
        args.putString(Constants.BUNDLE_DIALOG_YES_NO_TITLE, activity.getString(R.string.t_notification_permission));
        dialog.setArguments(args);
        dialog.setOnButtonClickListener(yes -> {
            // Only Yes leads to a request; No leaves everything as it was.
            if (yes) requestPermission(activity);
        });
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_notification_permission");
    }

    private static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
        } else {
            // Below Android 13 the app's system notification settings page opens instead, with
            // EXTRA_APP_PACKAGE picking this app; no result comes back to the activity.
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        }
    }
}
