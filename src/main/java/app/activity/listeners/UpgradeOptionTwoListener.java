/*
 * Click handler that calls the upgrade screen's purchasePlan with plan number 2. It is the only
 * listener among these files that selects that plan.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradeOptionTwoListener implements View.OnClickListener {

    public final UpgradeActivity upgradeActivity;

    public UpgradeOptionTwoListener(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onClick(View v) {

        UpgradeActivity.purchasePlan(upgradeActivity, 2);
    }
}
