package app.activity.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.data.DebouncedClickListener;
import com.fentavel.appcenter.activity.HomePageActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;
import app.data.ConnectivityChecker;

public class HomeHomePageListener extends DebouncedClickListener {

    public final HomeActivity homeActivity;

    public HomeHomePageListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        // Same permission gate as the other home buttons. Online state comes from ConnectivityChecker, and
        // the toast text is a literal, not a string resource.
        if (homeActivity.requestStoragePermission(homeActivity.REQUEST_CODE)) {
            if (ConnectivityChecker.isConnected(HomeActivity.getActivity(homeActivity))) {
                homeActivity.startActivity(new Intent(homeActivity, HomePageActivity.class));
            } else {
                Toast.makeText(HomeActivity.getActivity(homeActivity), "Please Check Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
