/*
 * Click handler that calls the upgrade screen's purchasePlan with plan 1. This is the same plan
 * number UpgradeOptionOneListener sends, so both buttons lead into one purchase path.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradeOptionOneAltListener implements View.OnClickListener {

    public final UpgradeActivity upgradeActivity;

    public UpgradeOptionOneAltListener(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onClick(View v) {

        UpgradeActivity.purchasePlan(upgradeActivity, 1);
    }
}
