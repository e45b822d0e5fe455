/*
 * Debounced row handler for TutorialAdapter that passes the position captured at bind time to the
 * adapter's LessonClickCallback; the debounce timing comes from DebouncedClickListener.
 */
package app.ui.adapters;

import android.view.View;

import app.data.DebouncedClickListener;

public class TutorialLessonClickListener extends DebouncedClickListener
{
    public final TutorialAdapter adapter;
    public final int position;

    public TutorialLessonClickListener(TutorialAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v)
    {
        TutorialAdapter.getListener(adapter).onLessonClick(position);
    }
}
