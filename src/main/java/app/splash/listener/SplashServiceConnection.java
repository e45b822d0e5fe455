/*
 * Connects SplashActivity to the in-app billing service. When the connection comes up, the raw
 * binder is wrapped in an IInAppBillingService proxy and stored on the activity. Only after that
 * is the subscription check started, so the check runs with the service already set.
 */
package app.splash.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart.SplashActivity;

public class SplashServiceConnection implements ServiceConnection {
	
	public final SplashActivity activity;
	
	public SplashServiceConnection(SplashActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A disconnect is ignored, and the service stored on the activity is left as it was.
	 */
	@Override public void onServiceDisconnected(ComponentName name) { }
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		SplashActivity.setBillingService(activity, IInAppBillingService.Stub.asInterface(service));
		SplashActivity.runSubscriptionCheck(activity);
	}
}
