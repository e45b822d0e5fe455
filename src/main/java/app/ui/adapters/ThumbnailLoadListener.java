/*
 * Glide request listener for one song row that switches between the cover image and a placeholder
 * icon when the load finishes. On failure the placeholder shows and the cover hides; on success
 * the reverse happens, which also undoes a failed state left on a reused holder. Both callbacks
 * return false, so Glide still does its default handling and sets the loaded drawable, or any
 * error drawable, on the target.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailLoadListener implements RequestListener<Drawable>
{
    public final SongAdapter adapter;
    public final SongAdapter.SongViewHolder holder;

    public ThumbnailLoadListener(SongAdapter adapter, SongAdapter.SongViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
    {
        holder.placeholderIcon.setVisibility(View.VISIBLE);
        holder.coverImage.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        holder.placeholderIcon.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        return false;
    }
}
