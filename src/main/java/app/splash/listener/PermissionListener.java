/*
 * Dexter multi-permission listener for the splash home screen. Once Dexter delivers its report, it
 * hands control to SplashHomeActivity.continueAfterPermissions without checking which permissions
 * were granted or denied. When a rationale would be shown, it continues the request at once, so
 * the system prompt appears with no explanatory step first.
 */
package app.splash.listener;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart.SplashHomeActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionListener implements MultiplePermissionsListener {
	public final SplashHomeActivity activity;
	
	public PermissionListener(SplashHomeActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onPermissionsChecked(MultiplePermissionsReport report) { SplashHomeActivity.continueAfterPermissions(activity); }
	
	@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) { token.continuePermissionRequest(); }
}
