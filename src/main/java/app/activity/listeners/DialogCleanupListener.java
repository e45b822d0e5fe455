/*
 * Dismiss listener owned by a download task. When the dialog it listens to goes away, it also
 * closes the DialogHolder dialog if that is set and still showing.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.DialogHolder;

public class DialogCleanupListener implements DialogInterface.OnDismissListener {
    public final SoundListActivity.DownloadTask owner;

    public DialogCleanupListener(SoundListActivity.DownloadTask downloadTask) {
        this.owner = downloadTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The null and isShowing checks make repeated dismissals harmless. Any exception from
        // dismiss is only printed.
        try {
            if (DialogHolder.dialog != null && DialogHolder.dialog.isShowing()) {
                DialogHolder.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
