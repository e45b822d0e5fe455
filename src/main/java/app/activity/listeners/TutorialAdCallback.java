/*
 * Tracks the tutorial screen's ad through AdManager callbacks by flipping the activity's ad-ready
 * flag. A failed load at once requests another ad with this same callback, and closing a shown ad
 * hides the auto layout and resets the session.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

import app.ads.AdManager;

public class TutorialAdCallback implements AdManager.AdCallback {

    public final LearnTutorialActivity activity;

    public TutorialAdCallback(LearnTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        LearnTutorialActivity.setAdReady(activity, false);
        // The new loader replaces the old one on the activity, and any further failure repeats
        // this request.
        LearnTutorialActivity.setAdLoader(activity, AdManager.getInstance().loadAd(LearnTutorialActivity.getHostActivity(activity), this));
    }

    @Override
    public void onAdLoaded() {
        LearnTutorialActivity.setAdReady(activity, true);
    }

    @Override
    public void onAdClosed() {
        LearnTutorialActivity.setAdReady(activity, false);
        LearnTutorialActivity.getAutoLayout(activity).setVisibility(View.GONE);
        LearnTutorialActivity.resetSessionFor(activity);
    }
}
