/*
 * Runnable that advances the upgrade screen's pager one page at a time, wrapping from the last
 * page back to the first. It reposts itself on the slide handler every 3000 ms.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradeAutoScrollTask implements Runnable {

    public final UpgradeActivity upgradeActivity;

    public UpgradeAutoScrollTask(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void run() {

        UpgradeActivity.incrementCurrentPage(upgradeActivity);
        // Pages run from 0 to 2. From page 2 the increment gives 3, which resets to 0, so the
        // cycle is 0, 1, 2, 0.
        if (UpgradeActivity.getCurrentPage(upgradeActivity) > 2) {
            UpgradeActivity.setCurrentPage(upgradeActivity, 0);
        }

        UpgradeActivity.getViewPager(upgradeActivity).setCurrentItem(UpgradeActivity.getCurrentPage(upgradeActivity));
        UpgradeActivity.getSlideHandler(upgradeActivity).postDelayed(this, 3000L);
    }
}
