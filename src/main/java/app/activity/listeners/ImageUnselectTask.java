/*
 * Runnable that can be posted to run later. When run, it clears the selected state of the given
 * image view, so any selected-state drawable reverts.
 */
package app.activity.listeners;

import android.widget.ImageView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

public class ImageUnselectTask implements Runnable {
    public final SoundPadActivity activity;
    public final ImageView view;

    public ImageUnselectTask(SoundPadActivity soundPadActivity, ImageView imageView) {
        this.activity = soundPadActivity;
        this.view = imageView;
    }

    @Override
    public void run() {
        this.view.setSelected(false);
    }
}
