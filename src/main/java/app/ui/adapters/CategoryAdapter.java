/*
 * Adapter for the library's category grid. Each row shows a category name and its image loaded
 * with Glide, and switches to a placeholder when the load fails. Clicks go through
 * CategoryClickListener, which uses the shared busy flag so only one click in a second gets
 * through across all rows, then calls the CategoryClickCallback with the bound position.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public interface CategoryClickCallback {
        void onCategoryClick(int position);
    }

    public Context context;
    public ArrayList<CategoryModel.Datum> categories;
    public CategoryClickCallback listener;
    /**
     * Shared by every row's listener. An accepted click sets it and AdapterUnlockTask clears it.
     */
    public boolean busy = false;

    public CategoryAdapter(Context context, ArrayList<CategoryModel.Datum> categories, CategoryClickCallback listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.nameView.setText(categories.get(position).getName());
        // Each bind starts a new load into the same ImageView. Glide replaces any request still
        // pending on that target, so a recycled holder does not show the previous row's image.
        RequestBuilder<Drawable> request = Glide.with(context).load(categories.get(position).getImage());
        request.listener(new CategoryImageListener(this, holder));
        request.into(holder.imageView);
        // A new listener is made on each bind and carries this position. It is not refreshed if
        // items move without being bound again.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_library, null, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView imageView;
        public ImageView placeholderView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_category_name);
            imageView = itemView.findViewById(R.id.iv_category_img);
            placeholderView = itemView.findViewById(R.id.iv_placeholder);
        }
    }

    public static boolean isBusy(CategoryAdapter adapter) {
        return adapter.busy;
    }

    public static CategoryClickCallback getListener(CategoryAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the value just stored, so the call can also be used as an expression.
     */
    public static boolean setBusy(CategoryAdapter adapter, boolean busy) {
        adapter.busy = busy;
        return busy;
    }
}
