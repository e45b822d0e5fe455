/*
 * Debounced click on one category row that also checks the adapter-wide busy flag, so one accepted
 * click blocks all rows for a second.
 */
package app.ui.adapters;

import android.os.Handler;
import android.view.View;

import app.data.DebouncedClickListener;

public class CategoryClickListener extends DebouncedClickListener {

    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Ignore further clicks until the adapter is released one second later
        if (!CategoryAdapter.isBusy(adapter)) {
            CategoryAdapter.setBusy(adapter, true);
            CategoryAdapter.getListener(adapter).onCategoryClick(position);
            // The Handler binds to the looper of the calling thread, here the main thread that
            // delivers clicks.
            new Handler().postDelayed(new AdapterUnlockTask(this), 1000);
        }
    }
}
