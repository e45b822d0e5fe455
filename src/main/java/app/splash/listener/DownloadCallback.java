/*
 * Listener handed to Downloader that, when a download finishes, writes the name given at
 * construction to the info log, the same way whether the result is true or false.
 */
package app.splash.listener;

import android.util.Log;

import common.utils.Downloader;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart.SplashHomeActivity;

public class DownloadCallback implements Downloader.Listener
{
	
	public DownloadCallback(SplashHomeActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}
	
	@Override
	public void onDownload(boolean result) {
		Log.i("doInBackground:", "onDownload: " + name);
	}
	
	public final SplashHomeActivity activity;
	public final String name;
}
