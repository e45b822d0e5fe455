/*
 * Shows the tutorial's fixed row of 12 pad buttons and paints green the ones named in a
 * comma-separated list of pad numbers given to the constructor. Numbers from 13 to 24 map onto the
 * same 12 buttons.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

public class TutorialButtonAdapter extends RecyclerView.Adapter<TutorialButtonAdapter.ButtonViewHolder> {

    public Context context;
    public boolean selectionEnabled;
    public String highlightList;
    public String[] highlightedPads;

    public TutorialButtonAdapter(Context context, String highlightList) {

        selectionEnabled = false;
        this.context = context;
        this.highlightList = highlightList;
        // The list is split once, but each part is parsed again on every bind with no trimming. A
        // list written as "3, 5" throws NumberFormatException on " 5".
        highlightedPads = highlightList.split(",");

    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        // A recycled holder may still be green from the position it showed before.
        holder.buttonView.setBackgroundColor(context.getResources().getColor(R.color.pad_off));
        for (int i = 0; i < highlightedPads.length; i++) {
            Log.e("onBindViewHolder", "onBindViewHolder: " + highlightedPads[i]);
            // Pad numbers above 12 wrap onto the same 12 buttons
            if (Integer.parseInt(highlightedPads[i]) > 12) {
                // Example for "2,14,17": position 1 (button 2) turns green from both 2 and 14, and
                // position 4 (button 5) from 17. Numbers above 24 match no button.
                if (position + 1 == Integer.parseInt(highlightedPads[i]) - 12) {
                    holder.buttonView.setBackgroundColor(context.getResources().getColor(R.color.green));
                }
            } else {
                if (position + 1 == Integer.parseInt(highlightedPads[i])) {
                    holder.buttonView.setBackgroundColor(context.getResources().getColor(R.color.green));
                }
            }
        }
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_tutorial_btn, null, false);

        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always 12 buttons, whatever the highlight list holds.
        return 12;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public View buttonView;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);

            buttonView = itemView.findViewById(R.id.viewPad);
        }
    }
}
