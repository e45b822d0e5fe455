/*
 * Click handler that forwards every tap to the discount screen's startSubscription and holds no
 * state beyond the activity it was built with.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.DiscountActivity;

public class DiscountActionListener implements View.OnClickListener {

    public final DiscountActivity discountActivity;

    public DiscountActionListener(DiscountActivity discountActivity) {

        this.discountActivity = discountActivity;
    }

    @Override
    public void onClick(View v) {

        discountActivity.startSubscription();
    }
}
