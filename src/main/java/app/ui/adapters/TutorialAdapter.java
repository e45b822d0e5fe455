/*
 * RecyclerView adapter that lists tutorial lessons. Each row holds a nested three-column grid of
 * the lesson's pad buttons, a lesson number, a type label, and the last and best scores. The size
 * of the results list passed to the constructor decides how far lessons are unlocked: a row whose
 * position is at most that count is enabled, and the others are disabled and show a padlock.
 * Scores come from results at the same position, and taps go through TutorialLessonClickListener
 * to LessonClickCallback.onLessonClick.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.listeners.ViewEffects;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.TutorialResultModel;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder> {

    public Context context;
    public ArrayList<NewMusicModel.Tutorial> tutorials;
    public LessonClickCallback listener;
    public String title;
    public ArrayList<TutorialResultModel> results=new ArrayList<>();
    /**
     * Set to the number of results, or left at 0 when results is null; even then position 0 is
     * enabled, because 0 >= 0.
     */
    public int unlockedCount = 0;

    public TutorialAdapter(Context context, ArrayList<NewMusicModel.Tutorial> tutorials, ArrayList<TutorialResultModel> results, String title, LessonClickCallback listener) {
        this.context = context;
        this.tutorials = tutorials;
        this.title = title;
        this.results=results;
        this.listener = listener;
        if(results != null) {
            unlockedCount = results.size();
            Log.e("UnLock", "TutorialAdapter: "+unlockedCount );
        }
    }

    public static LessonClickCallback getListener(TutorialAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public TutorialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.raw_tutorial, null, false);
        return new TutorialViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TutorialViewHolder holder,
        final int position) {
        // Rows are never recycled, so the padlock and alpha set on a locked row do not need to be
        // undone when an enabled position is bound.
        holder.setIsRecyclable(false);

        // Each bind builds a fresh TutorialButtonAdapter from the lesson's button_number string.
        TutorialButtonAdapter buttonAdapter = new TutorialButtonAdapter(context, tutorials.get(position).getButton_number());
        holder.buttonList.setLayoutManager(new GridLayoutManager(context,3));
        holder.buttonList.setAdapter(buttonAdapter);
        // The label uses the zero-based position, so the first row reads Lesson 0.
        holder.lessonNumber.setText("Lesson "+position);
        // Example: with 2 results, positions 0, 1 and 2 are enabled and position 3 onward is
        // locked, so one lesson past the last result stays open.
        if(unlockedCount >= position)
        {
            holder.itemView.setEnabled(true);
        }
        else
        {
            holder.itemView.setEnabled(false);
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.padlock));
            holder.playIcon.setAlpha(0.5f);
        }

        if (results!=null)
        {
            Log.e("Morgan", "onBindViewHolder:  size   "+results.size() );
            Log.e("Morgan", "onBindViewHolder: position  "+position );
            // Scores appear only for positions that have a result; with 2 results, rows 0 and 1
            // show scores, while row 2 is enabled but keeps the layout's default text.
            if (results.size()>position)
            {
                holder.lastScoreView.setText(results.get(position).getLastScore()+"%");
                holder.bestScoreView.setText(results.get(position).getBestScore()+"%");
            }
        }

        // A disabled itemView does not fire its click listener, so locked rows pass no taps to the
        // callback.
        holder.itemView.setOnClickListener(new TutorialLessonClickListener(this, position));
        ViewEffects.applyClickEffect(holder.itemView);
        // button_number is a comma-separated list, and only its first entry decides the label:
        // "13,14" gives B because 13 is above 12, and "12,13" gives A. A first entry that is not a
        // number makes parseInt throw.
        if (Integer.parseInt(tutorials.get(position).getButton_number().split(",")[0])>12)
        {
            holder.typeLabel.setText("B");
        }
        else
        {
            holder.typeLabel.setText("A");
        }

    }

    public class TutorialViewHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView buttonList;
        public TextView lessonNumber, typeLabel, bestScoreView, lastScoreView;
        public ImageView playIcon;
        public TutorialViewHolder(View itemView)
        {
            super(itemView);
            buttonList = itemView.findViewById(R.id.rvBtnSelect);
            lessonNumber = itemView.findViewById(R.id.tutorialNumber);
            typeLabel = itemView.findViewById(R.id.soundPadType);
            playIcon = itemView.findViewById(R.id.ivPlay);
            bestScoreView = itemView.findViewById(R.id.tvBest);
            lastScoreView = itemView.findViewById(R.id.tvLast);
        }
    }

    @Override
    public int getItemCount() {
        return tutorials.size();
    }

    public interface LessonClickCallback
    {
        void onLessonClick(int position);
    }
}
