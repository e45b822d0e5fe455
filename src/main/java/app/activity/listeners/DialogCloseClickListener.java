/*
 * Dialog button handler that closes the dialog stored in DialogHolder, not the one passed in.
 * DialogHolder.dialog must be set whenever this button can be pressed.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.DialogHolder;

public class DialogCloseClickListener implements DialogInterface.OnClickListener {
    public final SoundListActivity.DownloadTask owner;

    public DialogCloseClickListener(SoundListActivity.DownloadTask downloadTask) {
        this.owner = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHolder.dialog.dismiss();
    }
}
