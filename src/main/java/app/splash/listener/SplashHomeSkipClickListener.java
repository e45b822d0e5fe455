/*
 * Skip button handler built on DebouncedClickListener. Its onDebouncedClick hook passes the held
 * activity to SplashHomeActivity.handleSkip.
 */
package app.splash.listener;

import android.view.View;

import app.data.DebouncedClickListener;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart.SplashHomeActivity;

public class SplashHomeSkipClickListener extends DebouncedClickListener {
	public final SplashHomeActivity activity;

	public SplashHomeSkipClickListener(SplashHomeActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onDebouncedClick(View v) { SplashHomeActivity.handleSkip(activity); }
}
