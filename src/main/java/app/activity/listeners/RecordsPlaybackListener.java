/*
 * Completion handler for the records player. Once playback ends, it resets and releases the player
 * and sets the activity's player to null, so no released instance stays referenced.
 */
package app.activity.listeners;

import android.media.MediaPlayer;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.MyRecordsActivity;

public class RecordsPlaybackListener implements MediaPlayer.OnCompletionListener {
    public final MyRecordsActivity activity;

    public RecordsPlaybackListener(MyRecordsActivity myRecordsActivity) {
        this.activity = myRecordsActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        mediaPlayer.release();
        MyRecordsActivity.setMediaPlayer(this.activity, null);
    }
}
