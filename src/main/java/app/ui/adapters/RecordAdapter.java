/*
 * Adapter for the list of saved recordings. Each row shows a title and a time parsed from the
 * record's file name, and reports clicks with its bound position through a debounced
 * RecordClickListener to the RecordClickCallback.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.RecordModel;

import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    public interface RecordClickCallback {
        void onRecordClick(int position);
    }

    public Context context;
    public ArrayList<RecordModel> records;
    public RecordClickCallback listener;
    /**
     * Scratch array shared by all binds. It holds the parts of the last name bound and carries no
     * state between rows.
     */
    public String[] nameParts;

    public RecordAdapter(Context context, ArrayList<RecordModel> records, RecordClickCallback listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Record names hold the title and the time separated by "PK"
        nameParts = records.get(position).getName().split("PK");
        // "BeatPK12_30.mp3" shows "Beat" and "12:30". A name without "PK" gives one part, and
        // nameParts[1] throws ArrayIndexOutOfBoundsException. A title containing "PK" splits
        // early.
        holder.nameView.setText(nameParts[0]);
        holder.timeView.setText(nameParts[1].replace("_", ":").replace(".mp3", ""));
        // The position is fixed at bind time, so a row moved without being bound again reports its
        // old index.
        holder.itemView.setOnClickListener(new RecordClickListener(this, position));
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the row takes its layout params from the list.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per record. The list is kept by reference, so the caller's changes show after
        // the next refresh.
        return records.size();
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dateView, timeView;
        public ImageView playButton;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_sound_name);
            dateView = itemView.findViewById(R.id.tv_date);
            timeView = itemView.findViewById(R.id.tv_time);
            playButton = itemView.findViewById(R.id.iv_play_pause);
        }
    }

    /**
     * Static accessor that RecordClickListener uses to reach the callback.
     */
    public static RecordClickCallback getListener(RecordAdapter adapter) {
        return adapter.listener;
    }
}
