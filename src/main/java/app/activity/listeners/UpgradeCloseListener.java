/*
 * Click handler that closes the upgrade screen by calling finish directly instead of
 * onBackPressed, so it skips any back handling the activity defines.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradeCloseListener implements View.OnClickListener {

    public final UpgradeActivity upgradeActivity;

    public UpgradeCloseListener(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onClick(View v) {

        upgradeActivity.finish();
    }
}
