/*
 * Lists sound categories, with each row showing a category name above its own horizontal list of
 * songs. Every bind builds a new SongAdapter for that row's songs. Song clicks go to the context,
 * which must implement SongAdapter.ItemClickCallback.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

import java.util.ArrayList;

public class SoundCategoryAdapter extends RecyclerView.Adapter<SoundCategoryAdapter.SoundCategoryViewHolder> {
    public boolean expanded = false;
    public Context context;
    public ArrayList<NewMusicModel.Datum> categories;
    /**
     * Holds only the SongAdapter of the most recently bound row, since each bind overwrites it.
     */
    public SongAdapter soundListAdapter;

    public SoundCategoryAdapter(Context context, ArrayList<NewMusicModel.Datum> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(@NonNull final SoundCategoryViewHolder holder, final int position) {
        holder.titleView.setText(categories.get(position).getCategory_name());

        // A new horizontal, non-reversed LinearLayoutManager is made on each bind, so a recycled
        // row's inner list is set up again from scratch.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.soundListView.setLayoutManager(linearLayoutManager);
        // The cast throws ClassCastException when the context does not implement
        // SongAdapter.ItemClickCallback, so the adapter must be created with such an activity.
        soundListAdapter = new SongAdapter(context, categories.get(position).getList(), (SongAdapter.ItemClickCallback) context);
        holder.soundListView.setAdapter(soundListAdapter);
    }

    @NonNull
    @Override
    public SoundCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_category_name, null, false);

        return new SoundCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per category, and the list is not copied.
        return categories.size();
    }


    public class SoundCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView soundListView;

        public SoundCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvCategoryName);
            soundListView = itemView.findViewById(R.id.rv_sound_list);

        }
    }

}
