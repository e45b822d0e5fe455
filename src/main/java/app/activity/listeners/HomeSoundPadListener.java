/*
 * Debounced home-screen handler that opens the sound pad once requestStoragePermission returns
 * true. Unlike the sound-list button, it does no connectivity check.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import app.data.DebouncedClickListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

public class HomeSoundPadListener extends DebouncedClickListener {

    public final HomeActivity homeActivity;

    public HomeSoundPadListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        if (homeActivity.requestStoragePermission(homeActivity.REQUEST_CODE)) {
            // The "fromWhere" extra, set to "Home", marks this launch as coming from the home
            // screen.
            homeActivity.startActivity(new Intent(homeActivity, SoundPadActivity.class).putExtra("fromWhere", "Home"));
        }
    }
}
