/*
 * Retry button handler for the sound list. It closes the progress dialog and the clicked dialog.
 * It then loads the offline sounds when there is no connection, or fetches them from the server
 * when connected.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.ConnectivityChecker;

public class RetryDownloadClickListener implements DialogInterface.OnClickListener {
    public final SoundListActivity activity;

    public RetryDownloadClickListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The progress dialog is closed first so a new load doesn't leave the old one on screen;
        // the null check covers one that was never created.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        dialogInterface.dismiss();
        if (!ConnectivityChecker.isConnected(SoundListActivity.getActivity(this.activity))) {
            SoundListActivity.loadOfflineSounds(this.activity);
        } else {
            SoundListActivity.fetchSounds(this.activity);
        }
    }
}
