/*
 * Builds and schedules a daily reminder. The with and set methods fill the fields of one shared
 * instance and return it for chaining, and schedule then packs the fields into a broadcast Intent
 * for NotificationReceiver and sets an AlarmManager alarm. with and setTargetActivity must be
 * called before schedule, because it reads the context and the target class name.
 */
package reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Builder for a daily reminder: schedule() sets an AlarmManager alarm for the hour and minute, and
 * NotificationReceiver posts the notification that opens the target activity.
 */
public class NotificationHelper {
    /**
     * A single shared instance: values set in one chain stay for the next unless set again.
     */
    public static final NotificationHelper instance = new NotificationHelper();

    public Context context;
    public int notificationId;
    public int hour;
    public int minute;
    public boolean repeating;
    public int smallIcon;
    public String title;
    public String message;
    public Class<?> targetActivity;

    /**
     * Keeps the application context, not the given one, so the helper holds no activity after it
     * closes.
     */
    public NotificationHelper with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public NotificationHelper setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public NotificationHelper setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public NotificationHelper setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public NotificationHelper setRepeating(boolean repeating) {
        this.repeating = repeating;
        return this;
    }

    public NotificationHelper setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationHelper setMessage(String message) {
        this.message = message;
        return this;
    }

    public NotificationHelper setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    /**
     * Sets the alarm for the next time the hour and minute come round (today or tomorrow),
     * repeating daily when asked to.
     */
    public void schedule() {
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra(NotificationReceiver.EXTRA_ID, notificationId)
                .putExtra(NotificationReceiver.EXTRA_ICON, smallIcon)
                .putExtra(NotificationReceiver.EXTRA_TITLE, title)
                .putExtra(NotificationReceiver.EXTRA_MESSAGE, message)
                .putExtra(NotificationReceiver.EXTRA_TARGET, targetActivity.getName());
        // notificationId is also the request code; a second schedule with the same id replaces the
        // extras of the existing PendingIntent and so the earlier alarm, while different ids keep
        // separate reminders.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // At 09:30 with hour 9 and minute 0, today's 09:00 has passed, so the alarm moves to
        // tomorrow 09:00; with hour 10 it stays today. An exact match also moves to tomorrow,
        // because of the <=.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (repeating) {
            // RTC_WAKEUP counts wall-clock time and wakes the device; INTERVAL_DAY repeats the
            // alarm each day after the first time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
}
