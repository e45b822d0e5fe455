/*
 * Runnable that moves the highlight to the activity's current pad. It colors that pad, uncolors
 * the one before it, and sets the current pad's style to the given drawable. It then refreshes the
 * pad state and stores the drawable. Each color change is followed by notifyItemChanged, so the
 * adapter redraws only that item.
 */
package app.activity.listeners;

import android.graphics.drawable.Drawable;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;

public class PadHighlightTask implements Runnable {
    public final SoundPadActivity activity;
    public final Drawable drawable;

    public PadHighlightTask(SoundPadActivity soundPadActivity, Drawable drawable) {
        this.activity = soundPadActivity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // getCurrentPad must be a valid index into the pad list, and the wrap case below needs
        // that list to hold at least 24 pads.
        SoundPadActivity.getPads(this.activity).get(SoundPadActivity.getCurrentPad(this.activity)).setColored(true);
        SoundPadActivity.getPadAdapter(this.activity).notifyItemChanged(SoundPadActivity.getCurrentPad(this.activity));
        // Clear the previous pad; pad 0 wraps around to the last pad (23)
        if (SoundPadActivity.getCurrentPad(this.activity) == 0) {
            SoundPadActivity.getPads(this.activity).get(23).setColored(false);
            SoundPadActivity.getPadAdapter(this.activity).notifyItemChanged(23);
        } else {
            // Example: with current pad 5 this clears pad 4, so the highlight steps through the
            // pads in ascending order.
            SoundPadActivity.getPads(this.activity).get(SoundPadActivity.getCurrentPad(this.activity) - 1).setColored(false);
            SoundPadActivity.getPadAdapter(this.activity).notifyItemChanged(SoundPadActivity.getCurrentPad(this.activity) - 1);
        }
        // The loop group is passed along with the new image for this pad.
        SoundPadActivity.getPadAdapter(this.activity).setPadStyle(SoundPadActivity.getCurrentPad(this.activity), this.drawable, SoundPadActivity.getLoopGroup(this.activity));
        SoundPadActivity.setCurrentPad(this.activity, SoundPadActivity.getCurrentPad(this.activity));
        SoundPadActivity.refreshPadState(this.activity);
        SoundPadActivity.setPadDrawable(this.activity, this.drawable);
    }
}
