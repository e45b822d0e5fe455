package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.ResultNotifier;

/**
 * Falls back to offline sounds when a false result arrives while the server's list is shown.
 */
public class PlaybackRefreshListener implements ResultNotifier.ResultCallback {
    public final SoundListActivity activity;

    public PlaybackRefreshListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onResult(boolean connected) {
        if (!connected && SoundListActivity.isShowingServerList(this.activity)) {
            // The flag is cleared first, so repeated false results load offline sounds only once.
            SoundListActivity.setShowingServerList(this.activity, false);
            SoundListActivity.loadOfflineSounds(this.activity);
        }
    }
}
