/*
 * Click handler that restarts the subscription flow on the full-access screen. It first cancels
 * the activity's pending redirect runnable, then asks the activity's billing processor to
 * subscribe to its subscription product.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.FullAccessActivity;

public class FullAccessRefreshListener implements View.OnClickListener {

    public final FullAccessActivity fullAccessActivity;

    public FullAccessRefreshListener(FullAccessActivity fullAccessActivity) {

        this.fullAccessActivity = fullAccessActivity;
    }

    @Override
    public void onClick(View v) {

        // Removing the runnable first keeps it, if still queued on this handler, from running
        // while the purchase flow is open.
        FullAccessActivity.getHandler(fullAccessActivity).removeCallbacks(FullAccessActivity.getRedirectRunnable(fullAccessActivity));
        FullAccessActivity.getBillingProcessor(fullAccessActivity).isSubscribed(FullAccessActivity.getSubscriptionProductId(fullAccessActivity));
        FullAccessActivity.getBillingProcessor(fullAccessActivity).subscribe(fullAccessActivity, FullAccessActivity.getSubscriptionProductId(fullAccessActivity), "");
    }
}
