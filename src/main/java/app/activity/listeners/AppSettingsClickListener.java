/*
 * Dialog button handler that opens the system settings page showing this app's details, chosen by
 * the activity's package name.
 */
package app.activity.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

public class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final SoundListActivity activity;

    public AppSettingsClickListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The data URI has the form package:<name>, which is how
        // ACTION_APPLICATION_DETAILS_SETTINGS picks the app whose page it shows.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        // NEW_TASK starts the settings screen as the root of a task rather than on this activity's
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
