/*
 * Home-screen button handler that takes its click through DebouncedClickListener's
 * onDebouncedClick and hands the work to the activity, holding no state beyond that reference.
 */
package app.activity.listeners;

import android.view.View;

import app.data.DebouncedClickListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;

/**
 * A debounced click that calls shareApp on the activity.
 */
public class HomeRateListener extends DebouncedClickListener {

    public final HomeActivity homeActivity;

    public HomeRateListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        homeActivity.shareApp();
    }
}
