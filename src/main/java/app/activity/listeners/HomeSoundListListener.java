/*
 * Debounced home-screen handler that opens the sound list only after two checks pass in order.
 * First the storage permission request must return true, and then ConnectivityChecker must report
 * the device online.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.data.DebouncedClickListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;
import app.data.ConnectivityChecker;

public class HomeSoundListListener extends DebouncedClickListener {

    public final HomeActivity homeActivity;

    public HomeSoundListListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        // When requestStoragePermission returns false, this click ends with no toast and no
        // navigation.
        if (homeActivity.requestStoragePermission(homeActivity.REQUEST_CODE)) {
            if (!ConnectivityChecker.isConnected(HomeActivity.getActivity(homeActivity))) {
                // Offline taps show the checkInternet string resource as a short toast and stay on
                // the home screen.
                Toast.makeText(HomeActivity.getActivity(homeActivity), homeActivity.getResources().getString(R.string.checkInternet), Toast.LENGTH_SHORT).show();
            } else {
                homeActivity.startActivity(new Intent(homeActivity, SoundListActivity.class));
            }
        }
    }
}
