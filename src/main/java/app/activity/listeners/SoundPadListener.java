/*
 * Ad callback that gates the move from the sound pad screen to the tutorial screen. The tutorial
 * opens only after an ad closes, and a failed load at once requests a new ad using this same
 * listener.
 */
package app.activity.listeners;

import android.content.Intent;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import app.ads.AdManager;

/**
 * Ad callback for the sound pad screen. Every callback sets the activity's ad-loaded flag, which
 * is true only from onAdLoaded until the ad closes or fails.
 */
public class SoundPadListener implements AdManager.AdCallback {

    public final SoundPadActivity soundPadActivity;

    public SoundPadListener(SoundPadActivity soundPadActivity) {

        this.soundPadActivity = soundPadActivity;
    }

    @Override
    public void onAdClosed() {

        SoundPadActivity.setAdLoaded(soundPadActivity, false);
        SoundPadActivity.prepareForTutorial(soundPadActivity);
        Intent i = new Intent(SoundPadActivity.getActivity(soundPadActivity), TutorialActivity.class);
        // The sound name is read from the on-screen text view when the ad closes, so the tutorial
        // receives whatever that view shows at that moment.
        i.putExtra("sound_name", SoundPadActivity.getSoundNameView(soundPadActivity).getText().toString());
        // Request code 100 identifies this launch when the tutorial screen returns a result to
        // SoundPadActivity.
        soundPadActivity.startActivityForResult(i, 100);
    }

    @Override
    public void onAdLoaded() {

        SoundPadActivity.setAdLoaded(soundPadActivity, true);
    }

    @Override
    public void onAdFailed() {

        SoundPadActivity.setAdLoaded(soundPadActivity, false);
        // Each failure stores the handle returned by loadAd and passes this listener again, so
        // retries continue for as long as loads keep failing.
        SoundPadActivity.setAdHandle(soundPadActivity, AdManager.getInstance().loadAd(SoundPadActivity.getActivity(soundPadActivity), this));
    }
}
