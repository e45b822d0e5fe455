/*
 * Debounced click handler that forwards a tap to the pad activity's onBackPressed, so the view
 * acts like the system back key.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

import app.data.DebouncedClickListener;

public class BackPressListener extends DebouncedClickListener {
    public final SoundPadActivity activity;

    public BackPressListener(SoundPadActivity soundPadActivity) {
        this.activity = soundPadActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.activity.onBackPressed();
    }
}
