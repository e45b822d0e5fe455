package app.activity.listeners;

import android.content.Intent;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import core.ads.AdManager;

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
    public void openTutorial() {

        // The flag is cleared before the lesson opens. The extra key is spelled "lesion_no", and
        // the receiver must use that exact spelling.
        TutorialActivity.setProUnlocked(tutorialActivity, false);
        tutorialActivity.startActivity(new Intent(TutorialActivity.getActivity(tutorialActivity), LearnTutorialActivity.class)
                .putExtra("sound_name", TutorialActivity.getSoundName(tutorialActivity))
                .putExtra("lesion_no", TutorialActivity.getLessonNo(tutorialActivity)));
    }

    @Override
    public void enableLoading() {

        TutorialActivity.setProUnlocked(tutorialActivity, true);
    }

    @Override
    public void loadAd() {

        TutorialActivity.setProUnlocked(tutorialActivity, false);
        TutorialActivity.setAdHandle(tutorialActivity, AdManager.getInstance().requestAd(TutorialActivity.getActivity(tutorialActivity), this));
    }
}
