/*
 * Per-row click handler for SongAdapter. It lets one tap through, sets the adapter-wide lock, and
 * schedules ResetClickRunnable to clear the lock after 1000 ms. The captured position selects both
 * the index that is reported and the song whose category id is passed to the callback.
 */
package app.ui.adapters;

import android.os.Handler;
import android.util.Log;
import android.view.View;

public class SongClickListener implements View.OnClickListener
{
    public final SongAdapter adapter;
    public final int position;

    public SongClickListener(SongAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("itemClick", "onClick: itemClick"+position );
        // The lock belongs to the adapter, not the row, so a tap on another row within the same
        // second is also dropped.
        if(!SongAdapter.isClickLocked(adapter)) {
            SongAdapter.setClickLocked(adapter, true);
         // position is the one captured at bind time.
         SongAdapter.getListener(adapter).onItemClick(position, SongAdapter.getSongs(adapter).get(position).getCategory_id());
            // further clicks are ignored for one second
            new Handler().postDelayed(new ResetClickRunnable(this), 1000);
        }
    }
}
