/*
 * When a dialog on the list screen is dismissed, this cancels the activity's download task,
 * allowing it to be interrupted.
 */
package app.activity.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

public class CancelTaskOnDismissListener implements DialogInterface.OnDismissListener {
    public final SoundListActivity activity;

    public CancelTaskOnDismissListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.e("SplashMenuActivity", "onDismissforCollec");
        try {
            // A null task or any other exception is printed rather than thrown, so dismissing the
            // dialog goes ahead regardless.
            SoundListActivity.getDownloadTask(this.activity).cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
