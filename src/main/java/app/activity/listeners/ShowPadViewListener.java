/*
 * Debounced click handler that hides the pad layout and shows the settings layout in its place.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

import app.data.DebouncedClickListener;

public class ShowPadViewListener extends DebouncedClickListener {
    public final SoundPadActivity activity;

    public ShowPadViewListener(SoundPadActivity soundPadActivity) {
        this.activity = soundPadActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // GONE rather than INVISIBLE, so the pad layout gives up its space to the settings layout.
        SoundPadActivity.getPadLayout(this.activity).setVisibility(View.GONE);
        SoundPadActivity.getSettingsLayout(this.activity).setVisibility(View.VISIBLE);
    }
}
