/*
 * Seek bar listener that keeps the pad activity's volume and its on-screen label in step with the
 * bar.
 */
package app.activity.listeners;

import android.widget.SeekBar;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundPadActivity activity;

    public VolumeSeekListener(SoundPadActivity soundPadActivity) {
        this.activity = soundPadActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, whether from the user or from code calling setProgress, sets the volume to
        // the bar's raw progress, bounded by its min and max.
        SoundPadActivity.setVolume(this.activity, progress);
        // Appending an empty string turns the int into text, so progress 75 shows as "75".
        SoundPadActivity.getVolumeLabel(this.activity).setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
