/*
 * Debounced click handler that turns a tap on its view into a back press on the sound list
 * activity, running its onBackPressed logic.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import app.data.DebouncedClickListener;

public class SoundListBackListener extends DebouncedClickListener {
    public final SoundListActivity activity;

    public SoundListBackListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.activity.onBackPressed();
    }
}
