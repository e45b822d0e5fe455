/*
 * RecyclerView adapter that shows one row per song in the given list: a title, a cover image
 * loaded by Glide, and a download badge. The badge's visibility depends on how many audio files
 * are in the song's thumbnail cache folder. Taps go through SongClickListener, which uses the
 * shared clickLocked flag to drop further taps until ResetClickRunnable clears it one second
 * later. The listener reports the position and the song's category id to ItemClickCallback.
 * ThumbnailLoadListener switches between the cover and a placeholder image when each load ends.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.listeners.ViewEffects;
import app.data.PrefsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

import java.io.File;
import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder>
{
    public Context context;
    public ArrayList<NewMusicModel.List> songs;
    public ItemClickCallback listener;
    /**
     * Shared by every row's SongClickListener. While it is true, taps on any row are ignored, not
     * only on the row that set it.
     */
    public boolean clickLocked = false;

    public SongAdapter(Context context, ArrayList<NewMusicModel.List> songs, ItemClickCallback listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    public static boolean isClickLocked(SongAdapter adapter) {
        return adapter.clickLocked;
    }

    public static ArrayList<NewMusicModel.List> getSongs(SongAdapter adapter) {
        return adapter.songs;
    }

    public static ItemClickCallback getListener(SongAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the value it just set, so a caller can set and test in one expression.
     */
    public static boolean setClickLocked(SongAdapter adapter, boolean locked) {
        adapter.clickLocked = locked;
        return locked;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the row's root are not applied against
        // the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.row_song_data, null, false);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position)
    {
        PrefsHelper.getBoolean2(context, "is_ads_removed");
        // the crown badge is always hidden, whatever the stored value is
        if (true)
            holder.crownIcon.setVisibility(View.GONE);
        else {

            if (position >=1)
                holder.crownIcon.setVisibility(View.VISIBLE);
            else
                holder.crownIcon.setVisibility(View.GONE);
        }
        // The path is the external cache dir, then .ThumbnailAndroid, then the song title; for
        // example, a song titled Drums gives <cache>/.ThumbnailAndroid/Drums.
        String dirPath = context.getExternalCacheDir() + "/.ThumbnailAndroid/" + songs.get(position).getTitle();
        File cacheFolder = new File(dirPath);

        // mkdir creates only the last folder, so if .ThumbnailAndroid does not exist yet the call
        // fails and listFiles below returns null.
        if (!cacheFolder.exists())
            cacheFolder.mkdir();

        // listFiles returns null for a folder that is missing or unreadable, and that case shows
        // the badge just as a short list does; for example, 24 matching files show it and 25 hide
        // it.
        File[] cacheFiles = cacheFolder.listFiles(new AudioFileFilter(this));
        if (cacheFiles != null) {
            // At 25 or more audio files the badge is hidden, with fewer it shows.
            if (cacheFiles.length >= 25)
                holder.downloadIcon.setVisibility(View.GONE);
            else
                holder.downloadIcon.setVisibility(View.VISIBLE);
        } else
            holder.downloadIcon.setVisibility(View.VISIBLE);

        holder.titleView.setText(songs.get(position).getTitle());
        // The listener is attached before into() so that it receives the outcome of this request.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(songs.get(position).getImage());
        requestBuilder.listener(new ThumbnailLoadListener(this, holder));
        requestBuilder.into(holder.coverImage);
        // A new listener is created on each bind and captures this position, so it changes only
        // when the row is bound again.
        holder.itemView.setOnClickListener(new SongClickListener(this, position));
        ViewEffects.applyClickEffect(holder.itemView);
    }


    /**
     * Holds the row's views, looked up once per inflated row so that later binds reuse them.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ImageView coverImage;
        public ImageView downloadIcon;
        public ImageView crownIcon;
        /**
         * Shown instead of coverImage when the thumbnail load fails; ThumbnailLoadListener
         * switches the two.
         */
        public ImageView placeholderIcon;
        public SongViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_sound_name);
            coverImage = itemView.findViewById(R.id.iv_sound_img);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            crownIcon = itemView.findViewById(R.id.iv_crown);
            placeholderIcon = itemView.findViewById(R.id.iv_placeholder);
        }
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface ItemClickCallback
    {
        /**
         * position is the adapter position. categoryId comes from the song at that position.
         */
        void onItemClick(int position, int categoryId);
    }
}
