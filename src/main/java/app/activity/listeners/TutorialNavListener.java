package app.activity.listeners;

import android.content.Intent;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import app.ads.AdManager;

/**
 * Ad callback for the tutorial screen. The pro-unlocked flag is true only while loading is
 * enabled.
 */
public class TutorialNavListener implements AdManager.AdCallback {

    public final TutorialActivity tutorialActivity;

    public TutorialNavListener(TutorialActivity tutorialActivity) {

        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onAdClosed() {

        // The flag is cleared before the lesson opens. The extra key is spelled "lesion_no", and
        // the receiver must use that exact spelling.
        TutorialActivity.setProUnlocked(tutorialActivity, false);
        tutorialActivity.startActivity(new Intent(TutorialActivity.getHostActivity(tutorialActivity), LearnTutorialActivity.class)
                .putExtra("sound_name", TutorialActivity.getSoundName(tutorialActivity))
                .putExtra("lesion_no", TutorialActivity.getLessonNo(tutorialActivity)));
    }

    @Override
    public void onAdLoaded() {

        TutorialActivity.setProUnlocked(tutorialActivity, true);
    }

    @Override
    public void onAdFailed() {

        TutorialActivity.setProUnlocked(tutorialActivity, false);
        TutorialActivity.setAdHandle(tutorialActivity, AdManager.getInstance().loadAd(TutorialActivity.getHostActivity(tutorialActivity), this));
    }
}
