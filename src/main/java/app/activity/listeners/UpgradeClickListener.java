/*
 * Click handler on the sound list that opens UpgradePrimiumAcitivity, with no extras, above the
 * current activity.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradePrimiumAcitivity;

public class UpgradeClickListener implements View.OnClickListener {
    public final SoundListActivity activity;

    public UpgradeClickListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onClick(View view) {
        // The activity is both the Intent's Context and the caller of startActivity, so the new
        // screen joins the activity's own task.
        this.activity.startActivity(new Intent(this.activity, UpgradePrimiumAcitivity.class));
    }
}
