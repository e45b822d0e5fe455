/*
 * Reacts to connectivity results for the library screen. A failed check while a load is in
 * progress shows an alert whose only button finishes the activity through ExitAppDialogListener.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LibraryActivity;

import androidx.appcompat.app.AlertDialog;

import app.data.ResultNotifier;

public class NetworkStateListener implements ResultNotifier.ResultCallback {

    public final LibraryActivity activity;


    public NetworkStateListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean status) {
        if (!status && LibraryActivity.isLoading(activity)) {
            // Cleared before the alert is built, so a later false result for the same load shows
            // no second alert.
            LibraryActivity.setLoading(activity, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(LibraryActivity.getActivity(activity));
            builder.setTitle("Network Require");
            builder.setMessage("Please Enable wifi/mobile data");
            builder.setPositiveButton("ok", new ExitAppDialogListener(this));
            builder.show();
        }
    }
}
