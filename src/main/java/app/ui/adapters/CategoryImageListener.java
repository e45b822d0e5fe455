/*
 * Glide request listener for one category row that switches between showing the image and showing
 * the placeholder.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CategoryImageListener implements RequestListener<Drawable> {

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryImageListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Both views are set in each branch, so a recycled holder does not keep the state of the
        // row it showed before.
        holder.placeholderView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.placeholderView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        // Returning false again lets Glide put the drawable into the ImageView itself.
        return false;
    }
}
