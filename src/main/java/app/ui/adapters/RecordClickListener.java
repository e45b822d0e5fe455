/*
 * Debounced click on one recording row that passes the row's bound position to the adapter's
 * RecordClickCallback. The debounce timing comes from DebouncedClickListener.
 */
package app.ui.adapters;

import android.view.View;

import app.data.DebouncedClickListener;

public class RecordClickListener extends DebouncedClickListener {

    public final RecordAdapter adapter;
    public final int position;

    public RecordClickListener(RecordAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v) {
        RecordAdapter.getListener(adapter).onRecordClick(position);
    }
}
