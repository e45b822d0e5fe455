/*
 * Ad callback that moves from the tutorial screen to the lesson screen once an ad has closed,
 * passing along the sound name and lesson number. A failed load requests another ad through this
 * same listener.
 */
package app.activity.listeners;

import android.content.Intent;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import app.ads.AdManager;

/**
 * Ad callback for the tutorial screen. The ad-loaded flag is true only from onAdLoaded until the
 * ad closes or fails.
 */
public class TutorialNavListener implements AdManager.AdCallback {

    public final TutorialActivity tutorialActivity;

    public TutorialNavListener(TutorialActivity tutorialActivity) {

        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onAdClosed() {

        TutorialActivity.setAdLoaded(tutorialActivity, false);
        // The extra keys are spelled exactly "sound_name" and "lesion_no", so any code reading
        // this intent must use these same strings.
        tutorialActivity.startActivity(new Intent(TutorialActivity.getHostActivity(tutorialActivity), LearnTutorialActivity.class)
                .putExtra("sound_name", TutorialActivity.getSoundName(tutorialActivity))
                .putExtra("lesion_no", TutorialActivity.getLessonNo(tutorialActivity)));
    }

    @Override
    public void onAdLoaded() {

        TutorialActivity.setAdLoaded(tutorialActivity, true);
    }

    @Override
    public void onAdFailed() {

        TutorialActivity.setAdLoaded(tutorialActivity, false);
        // Each failure stores the new handle from loadAd and retries with this listener, so
        // loading repeats until one load succeeds.
        TutorialActivity.setAdHandle(tutorialActivity, AdManager.getInstance().loadAd(TutorialActivity.getHostActivity(tutorialActivity), this));
    }
}
