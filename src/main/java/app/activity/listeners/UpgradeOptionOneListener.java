/*
 * Click handler that calls the upgrade screen's purchasePlan with plan number 1, the same value
 * the alternate option-one listener sends.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradeOptionOneListener implements View.OnClickListener {

    public final UpgradeActivity upgradeActivity;

    public UpgradeOptionOneListener(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onClick(View v) {

        UpgradeActivity.purchasePlan(upgradeActivity, 1);
    }
}
