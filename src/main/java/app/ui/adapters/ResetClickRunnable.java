/*
 * Delayed task that clears the click lock on the adapter behind the given SongClickListener, so
 * that adapter accepts item taps again.
 */
package app.ui.adapters;

public class ResetClickRunnable implements Runnable
{
    public final SongClickListener clickListener;

    public ResetClickRunnable(SongClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        SongAdapter.setClickLocked(clickListener.adapter, false);
    }
}
