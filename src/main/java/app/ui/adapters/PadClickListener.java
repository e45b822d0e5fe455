/*
 * Forwards a pad tap to the adapter's callback with the holder's current adapter position. That
 * position can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
 */
package app.ui.adapters;

import android.view.View;

public class PadClickListener implements View.OnClickListener {

    public final PadAdapter adapter;
    public final PadAdapter.PadViewHolder holder;

    public PadClickListener(PadAdapter adapter, PadAdapter.PadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPadClick(holder.getAdapterPosition());
    }
}
