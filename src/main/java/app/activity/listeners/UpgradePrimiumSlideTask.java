/*
 * Runnable that advances the premium upgrade pager one page at a time, wrapping back to the first
 * page. It reposts itself on the activity's handler every 6000 ms.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradePrimiumAcitivity;

public class UpgradePrimiumSlideTask implements Runnable {

    public final UpgradePrimiumAcitivity upgradePrimiumActivity;

    public UpgradePrimiumSlideTask(UpgradePrimiumAcitivity upgradePrimiumActivity) {

        this.upgradePrimiumActivity = upgradePrimiumActivity;
    }

    @Override
    public void run() {

        UpgradePrimiumAcitivity.nextPage(upgradePrimiumActivity);
        // Pages here run from 0 to 3, one more than on the other upgrade screen. Page 3 advances
        // to 4, which resets to 0.
        if (UpgradePrimiumAcitivity.getCurrentPage(upgradePrimiumActivity) > 3) {
            UpgradePrimiumAcitivity.setCurrentPage(upgradePrimiumActivity, 0);
        }

        upgradePrimiumActivity.viewPager.setCurrentItem(UpgradePrimiumAcitivity.getCurrentPage(upgradePrimiumActivity));
        UpgradePrimiumAcitivity.getHandler(upgradePrimiumActivity).postDelayed(this, 6000L);
    }
}
