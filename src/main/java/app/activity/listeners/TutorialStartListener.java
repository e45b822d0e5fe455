package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;

import app.data.DebouncedClickListener;
import app.data.ConnectivityChecker;

/**
 * Opens the tutorial for the current sound, unless the device is online and an ad is loaded, which
 * is shown instead.
 */
public class TutorialStartListener extends DebouncedClickListener {
    public final SoundPadActivity activity;

    public TutorialStartListener(SoundPadActivity soundPadActivity) {
        this.activity = soundPadActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (ConnectivityChecker.isConnected(SoundPadActivity.getContext(this.activity))) {
            if (SoundPadActivity.isAdLoaded(this.activity)) {
                // In that case only the interstitial is shown, and the tutorial is not started
                // here.
                SoundPadActivity.getAdHandle(this.activity).show();
            } else {
                // The sound is saved before leaving, so the tutorial works on the saved state.
                SoundPadActivity.saveSound(this.activity);
                Intent intent = new Intent(SoundPadActivity.getContext(this.activity), TutorialActivity.class);
                intent.putExtra("sound_name", SoundPadActivity.getSoundNameView(this.activity).getText().toString());
                // Request code 100 identifies this launch when the result comes back.
                this.activity.startActivityForResult(intent, 100);
            }
        } else {
            // When offline, the tutorial always opens, whether an ad is loaded or not.
            SoundPadActivity.saveSound(this.activity);
            Intent intent = new Intent(SoundPadActivity.getContext(this.activity), TutorialActivity.class);
            intent.putExtra("sound_name", SoundPadActivity.getSoundNameView(this.activity).getText().toString());
            this.activity.startActivityForResult(intent, 100);
        }
    }
}
