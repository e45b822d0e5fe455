package com.fentavel.pad.machine.dubstep.bass.electro.trap.listener;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.DiscountActivity;

/**
 * The close button closes the discount screen the same way the back key does.
 */
public class DiscountCloseListener implements View.OnClickListener {

    public final DiscountActivity discountActivity;

    public DiscountCloseListener(DiscountActivity discountActivity) {
        this.discountActivity = discountActivity;
    }

    @Override
    public void onClick(View v) {
        discountActivity.onBackPressed();
    }
}
