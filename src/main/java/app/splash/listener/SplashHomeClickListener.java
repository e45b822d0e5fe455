/*
 * Click handler on the splash home screen that sets a back-navigation flag in preferences and then
 * opens FullAccessActivity.
 */
package app.splash.listener;

import android.content.Intent;
import android.view.View;

import app.data.PrefsHelper;
import common.utils.ActivityUtils;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.FullAccessActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart.SplashHomeActivity;

public class SplashHomeClickListener implements View.OnClickListener {
	public final SplashHomeActivity activity;

	public SplashHomeClickListener(SplashHomeActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		// The flag is written before the next screen is started, so anything that reads
		// backActivityKey from that screen onward already sees true.
		PrefsHelper.setBoolean(activity.getApplicationContext(), PrefsHelper.backActivityKey, true);

		Intent intent = new Intent(SplashHomeActivity.getContext(activity), FullAccessActivity.class);
		activity.startActivity(intent);
		ActivityUtils.onActivityOpened(SplashHomeActivity.getContext(activity));
	}
}
