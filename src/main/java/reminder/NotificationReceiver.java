/*
 * Posts the reminder that NotificationHelper scheduled. The extra keys below are shared by both
 * classes, and the incoming Intent carries the id, icon, title, message and target class name,
 * which become a notification whose tap opens the target activity.
 */
package reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Receives the reminder alarm set by NotificationHelper and posts its notification; a tap opens
 * the target activity.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * NotificationHelper writes these keys, so renaming one here without changing the other loses
     * that value.
     */
    public static final String EXTRA_ID = "reminder_id";
    public static final String EXTRA_ICON = "reminder_icon";
    public static final String EXTRA_TITLE = "reminder_title";
    public static final String EXTRA_MESSAGE = "reminder_message";
    public static final String EXTRA_TARGET = "reminder_target";
    public static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0, which is then used as both the PendingIntent request code
        // and the notification id.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        // The target is rebuilt from its class name within this app's package; NEW_TASK lets the
        // activity start from outside an activity context.
        Intent target = new Intent().setComponent(new ComponentName(context, intent.getStringExtra(EXTRA_TARGET)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the reminder id as the request code keeps each reminder's tap intent separate.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward; creating a channel that already exists does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting with the same id replaces that reminder's previous notification, and auto-cancel
        // removes it once tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
