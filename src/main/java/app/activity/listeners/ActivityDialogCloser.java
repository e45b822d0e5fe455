/*
 * Dialog button handler owned by a download task. It resets the list screen's state through the
 * task's activity, then closes the dialog held in DialogHolder.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.DialogHolder;

public class ActivityDialogCloser implements DialogInterface.OnClickListener {
    public final SoundListActivity.DownloadTask owner;

    public ActivityDialogCloser(SoundListActivity.DownloadTask downloadTask) {
        this.owner = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SoundListActivity.resetState(owner.activity);
        // Closing is skipped once the activity is finishing. The null and isShowing checks make a
        // second click, or a dialog already closed, do nothing.
        if (!SoundListActivity.getActivity(owner.activity).isFinishing()) {
            if (DialogHolder.dialog != null && DialogHolder.dialog.isShowing()) {
                DialogHolder.dialog.dismiss();
            }
        }
    }
}
