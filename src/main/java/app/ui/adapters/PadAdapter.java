/*
 * Adapter for the grid of pad buttons. Binding picks each pad's background from three inputs: the
 * pad's colored flag, its letter flags A to X on DataModel, and the loop group chosen through
 * setPadStyle. A tap reports the holder's current adapter position to the PadClickCallback through
 * PadClickListener. setPadStyle only stores values, so the caller must refresh the rows before a
 * new style shows.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.DataModel;

import java.util.ArrayList;

public class PadAdapter extends RecyclerView.Adapter<PadAdapter.PadViewHolder> {

    /**
     * Receives the adapter position of a tapped pad. PadClickListener reads that position at the
     * moment of the tap.
     */
    public interface PadClickCallback {
        void onPadClick(int position);
    }

    /**
     * Holds the single pad button, whose whole background is replaced on each bind.
     */
    public class PadViewHolder extends RecyclerView.ViewHolder {

        public Button padButton;

        public PadViewHolder(@NonNull View itemView) {
            super(itemView);
            padButton = itemView.findViewById(R.id.btn_pad);
        }
    }

    public Context context;
    public ArrayList<DataModel> pads;
    public PadClickCallback listener;
    /**
     * Used for colored pads. It stays null until setPadStyle is called, and setBackground(null)
     * leaves such buttons with no background.
     */
    public Drawable coloredBackground;
    public int selectedPad;
    /**
     * One letter, A to X, naming the group whose member pads get a loop drawable. It must be set
     * through setPadStyle before the first bind, because every row calls equals on it.
     */
    public String loopGroup;

    public PadAdapter(Context context, ArrayList<DataModel> pads, PadClickCallback listener) {
        this.context = context;
        this.pads = pads;
        this.listener = listener;
        selectedPad = 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final PadViewHolder holder, int position) {
        // The base background is always set first, so a recycled button never keeps the drawable
        // of its previous pad.
        if (pads.get(position).isColored()) {
            holder.padButton.setBackground(coloredBackground);
        } else {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.gray_back));
        }
        // The checks below can only override the base. Since loopGroup equals at most one letter,
        // at most one of them matches. Example: a colored pad with isM true gets ic_loop_blue when
        // loopGroup is "M", but keeps coloredBackground when it is "A".
        if (pads.get(position).isA() && loopGroup.equals("A")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_red));
        }
        if (pads.get(position).isB() && loopGroup.equals("B")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_yellow));
        }
        if (pads.get(position).isC() && loopGroup.equals("C")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_pink));
        }
        if (pads.get(position).isD() && loopGroup.equals("D")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_green));
        }
        // E to L reuse only the red, pink, green and yellow drawables.
        if (pads.get(position).isE() && loopGroup.equals("E")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_red));
        }
        if (pads.get(position).isF() && loopGroup.equals("F")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_pink));
        }
        if (pads.get(position).isG() && loopGroup.equals("G")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_green));
        }
        if (pads.get(position).isH() && loopGroup.equals("H")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_pink));
        }
        if (pads.get(position).isI() && loopGroup.equals("I")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_yellow));
        }
        if (pads.get(position).isJ() && loopGroup.equals("J")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_yellow));
        }
        if (pads.get(position).isK() && loopGroup.equals("K")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_red));
        }
        if (pads.get(position).isL() && loopGroup.equals("L")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_pink));
        }
        // M to X take the blue, lg, purple and db drawables instead.
        if (pads.get(position).isM() && loopGroup.equals("M")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_blue));
        }
        if (pads.get(position).isN() && loopGroup.equals("N")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_lg));
        }
        if (pads.get(position).isO() && loopGroup.equals("O")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_purple));
        }
        if (pads.get(position).isP() && loopGroup.equals("P")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_db));
        }
        if (pads.get(position).isQ() && loopGroup.equals("Q")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_purple));
        }
        if (pads.get(position).isR() && loopGroup.equals("R")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_blue));
        }
        if (pads.get(position).isS() && loopGroup.equals("S")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_lg));
        }
        if (pads.get(position).isT() && loopGroup.equals("T")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_db));
        }
        if (pads.get(position).isU() && loopGroup.equals("U")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_purple));
        }
        if (pads.get(position).isV() && loopGroup.equals("V")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_blue));
        }
        if (pads.get(position).isW() && loopGroup.equals("W")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_lg));
        }
        if (pads.get(position).isX() && loopGroup.equals("X")) {
            holder.padButton.setBackground(context.getResources().getDrawable(R.drawable.ic_loop_db));
        }

        // The listener holds the holder, not the position, so the position is looked up when the
        // pad is tapped.
        holder.padButton.setOnClickListener(new PadClickListener(this, holder));

    }

    @NonNull
    @Override
    public PadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_electropad, parent, false);
        return new PadViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per DataModel. The list is kept by reference, so the caller's changes show after
        // the next refresh.
        return pads.size();
    }

    /**
     * Only stores the three values. Rows already on screen keep their background until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setPadStyle(int selectedPad, Drawable coloredBackground, String loopGroup) {
        this.selectedPad = selectedPad;
        this.loopGroup = loopGroup;
        this.coloredBackground = coloredBackground;
    }
}
