/*
 * Dialog button handler that opens the system settings page showing details for this app's own
 * package.
 */
package app.activity.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;

public class HomeSettingsDialogListener implements DialogInterface.OnClickListener {

    public final HomeActivity homeActivity;

    public HomeSettingsDialogListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // A "package" URI built from this app's package name makes Settings open this one app's
        // detail page rather than a general list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", homeActivity.getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task rather than on top of
        // the home screen's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivity.startActivity(intent);
    }
}
