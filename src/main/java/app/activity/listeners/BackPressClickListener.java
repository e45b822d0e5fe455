/*
 * Routes a debounced click to the library screen's back handling, so a view wired with this
 * listener acts like pressing the system back key.
 */
package app.activity.listeners;

import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LibraryActivity;

import app.data.DebouncedClickListener;

public class BackPressClickListener extends DebouncedClickListener {

    public final LibraryActivity activity;

    public BackPressClickListener(LibraryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.onBackPressed();
    }
}
