/*
 * Runnable that calls purchasePlan with plan 0 on the premium upgrade screen, so a posted or
 * delayed start can select that plan without a tap.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradePrimiumAcitivity;

public class UpgradePrimiumInitTask implements Runnable {

    public final UpgradePrimiumAcitivity upgradePrimiumActivity;

    public UpgradePrimiumInitTask(UpgradePrimiumAcitivity upgradePrimiumActivity) {

        this.upgradePrimiumActivity = upgradePrimiumActivity;
    }

    @Override
    public void run() {

        upgradePrimiumActivity.purchasePlan(0);
    }
}
