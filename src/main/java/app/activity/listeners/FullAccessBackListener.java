/*
 * Click handler that routes a tap to the full-access screen's onBackPressed, so the button follows
 * whatever back handling that activity defines.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.FullAccessActivity;

public class FullAccessBackListener implements View.OnClickListener {

    public final FullAccessActivity fullAccessActivity;

    public FullAccessBackListener(FullAccessActivity fullAccessActivity) {

        this.fullAccessActivity = fullAccessActivity;
    }

    @Override
    public void onClick(View v) {

        fullAccessActivity.onBackPressed();
    }
}
