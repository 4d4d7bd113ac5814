/*
 * Schedules a daily wake-up alarm at the hour and minute stored in the preferences, and when the
 * alarm fires it posts a notification with the number of plan tests due today. setupAlarm finds
 * the next time that clock time occurs and registers a repeating broadcast aimed back at this
 * receiver. onReceive checks the switch and the count, makes sure the channel exists, then builds
 * a notification whose tap opens MainActivity.
 */
package androidx.core.app;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.db.TestPlanTestDAO;

import java.util.Calendar;

/**
 * The app's daily reminder of today's plan tests, at the time set in the settings.
 */
public class NotificationEventReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "test_plan";

    public static void setupAlarm(Context context) {
        PrefManager prefs = PrefManager.getInstance();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, prefs.getNotificationTimerHour());
        time.set(Calendar.MINUTE, prefs.getNotificationTimerMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time earlier than or equal to now moves to tomorrow, so the first trigger is never in
        // the past. For example, a setting of 08:00 read at 09:15 gives tomorrow at 08:00.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_MONTH, 1);

        // Request code 0 and the same target intent give the same PendingIntent on every call.
        // setRepeating then replaces the earlier alarm instead of adding a second one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationEventReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The count is read first, but when the switch is off or no tests are due, nothing is
        // posted. The repeating alarm stays registered either way.
        int count = new TestPlanTestDAO().getTests4TodayCount();
        if (!PrefManager.getInstance().isNotificationTestPlanTodayTestsEnabled() || count == 0) return;

        // Channels exist only from Android O. Creating one again with the same id keeps the
        // existing channel instead of duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.t_test_plan), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(AppLib.APP_ID.getIconNotificationResource())
                .setContentTitle(context.getString(R.string.t_test_plan))
                .setContentText(context.getString(R.string.t_notification_tests_today, count))
                .setContentIntent(open)
                .setAutoCancel(true);
        try {
            // The fixed id 1 makes each day's notification replace yesterday's if it is still
            // shown.
            NotificationManagerCompat.from(context).notify(1, builder.build());
        } catch (SecurityException e) {
            e.printStackTrace(); // notifications not permitted
        }
    }
}
