/*
 * Click handler that makes a tap act like the back key on the discount screen by calling that
 * activity's onBackPressed.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.DiscountActivity;

public class DiscountBackListener implements View.OnClickListener {

    public final DiscountActivity discountActivity;

    public DiscountBackListener(DiscountActivity discountActivity) {

        this.discountActivity = discountActivity;
    }

    @Override
    public void onClick(View v) {

        discountActivity.onBackPressed();
    }
}
