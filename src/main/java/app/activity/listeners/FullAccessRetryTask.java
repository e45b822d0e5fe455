/*
 * Runnable that, when posted or run, makes the same subscribe call as the refresh button, using
 * the activity's billing processor and product id. Unlike that button, it cancels no pending
 * redirect first.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.FullAccessActivity;

public class FullAccessRetryTask implements Runnable {

    public final FullAccessActivity fullAccessActivity;

    public FullAccessRetryTask(FullAccessActivity fullAccessActivity) {

        this.fullAccessActivity = fullAccessActivity;
    }

    @Override
    public void run() {

        FullAccessActivity.getBillingProcessor(fullAccessActivity).isSubscribed(FullAccessActivity.getSubscriptionProductId(fullAccessActivity));
        FullAccessActivity.getBillingProcessor(fullAccessActivity).subscribe(fullAccessActivity, FullAccessActivity.getSubscriptionProductId(fullAccessActivity), "");
    }
}
