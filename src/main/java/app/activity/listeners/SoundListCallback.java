/*
 * A flag in the activity tracks ad readiness and is cleared on both close and failure. Closing the
 * ad starts SoundPadActivity with the activity's sound folder and fromWhere set to SoundList. A
 * failed load requests a new ad at once and stores its handle.
 */
package app.activity.listeners;

import android.content.Intent;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

import app.ads.AdManager;

/**
 * Marks an ad as ready once one loads, then opens the pad screen once the ad closes.
 */
public class SoundListCallback implements AdManager.AdCallback {
    public final SoundListActivity activity;

    public SoundListCallback(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onAdLoaded() {
        SoundListActivity.setAdReady(this.activity, true);
    }

    @Override
    public void onAdClosed() {
        SoundListActivity.setAdReady(this.activity, false);
        this.activity.startActivity(new Intent(SoundListActivity.getActivity(this.activity), SoundPadActivity.class).putExtra("soundFolder", SoundListActivity.getSoundFolder(this.activity)).putExtra("fromWhere", "SoundList"));
    }

    @Override
    public void onAdFailed() {
        SoundListActivity.setAdReady(this.activity, false);
        // Passing this as the callback means a later failure comes back here and starts one more
        // load.
        SoundListActivity.setAdHandle(this.activity, AdManager.getInstance().loadAd(SoundListActivity.getActivity(this.activity), this));
    }
}
