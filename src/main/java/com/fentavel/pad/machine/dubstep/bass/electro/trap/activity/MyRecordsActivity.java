/*
 * Lists the .mp3 recordings found in a Sounds folder on external storage and plays whichever one
 * is tapped. onCreate binds the views in findView, which then calls loadRecords, so the
 * RecyclerView exists before any adapter is attached to it. One MediaPlayer field, mp, is shared
 * with the playback listeners through setMediaPlayer and is released on back press and on destroy.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.RecordAdapter;
import app.activity.listeners.RecordsCompletionListener;
import app.activity.listeners.RecordsPlaybackListener;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.RecordModel;

import java.io.File;
import java.util.ArrayList;

public class MyRecordsActivity extends AppCompatActivity implements RecordAdapter.RecordClickCallback {

    /**
     * Holds at most one live player; null means nothing is playing or the last file could not be
     * opened.
     */
    public MediaPlayer mp = null;
    public RelativeLayout rel;
    public RecyclerView rv_records_list;
    public ImageView toolbar_back, tvClearAll;
    public TextView tv_title;
    public RecordAdapter rv_adapter;
    public ArrayList<Uri> uriarr = new ArrayList<>();
    /**
     * Filled by loadRecords; the adapter and onRecordClick both index into this same list by
     * position.
     */
    public final ArrayList<RecordModel> records = new ArrayList<>();

    // lets the playback listeners replace the current player
    public static MediaPlayer setMediaPlayer(MyRecordsActivity activity, MediaPlayer player) {
        activity.mp = player;
        // Returns the same player so a caller can assign and use it in one expression.
        return player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_records);

        findView();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting mp to null after release lets onDestroy skip a second release of the same
        // player.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }


    //  load the .mp3 records stored in the Sounds folder of external storage
    public final void loadRecords() {
        String soundsPath = Environment.getExternalStorageDirectory().toString() + "/" + "Sounds";

        // listFiles returns null when the folder is missing or is not a directory; the method then
        // leaves the list empty and attaches no adapter.
        File[] soundFiles = new File(soundsPath).listFiles();
        if (soundFiles == null) {
            return;
        }

        for (int i = 0; i < soundFiles.length; i++) {
            RecordModel recordModel = new RecordModel();
            // Case-sensitive substring checks: "beat.mp3" is kept, while "Tune1.mp3" and
            // "beat.wav" are skipped.
            if (!soundFiles[i].getName().contains("Tune") && soundFiles[i].getName().contains(".mp3")) {
                recordModel.setName(soundFiles[i].getName());
                recordModel.setPath(soundFiles[i].getAbsolutePath());
                records.add(recordModel);
            }
        }

        // With no matching files the RecyclerView gets neither a layout manager nor an adapter.
        if (records.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_records_list.setLayoutManager(linearLayoutManager);
            rv_adapter = new RecordAdapter(this, records, this);
            rv_records_list.setAdapter(rv_adapter);
        }
    }


    //  recycleview list item click event
    @Override
    public void onRecordClick(int position) {

        //play record on click

        if (mp != null) {
            // The old player is stopped and released before it is replaced, so only one plays at a
            // time.
            mp.stop();
            mp.release();
            // create gives null for a file it cannot play
            mp = MediaPlayer.create(this, Uri.parse(records.get(position).getPath()));
            // When create fails mp stays null, so the next tap takes the else branch.
            if (mp == null) return;
            mp.setOnCompletionListener(new RecordsCompletionListener(this));
            mp.start();

        } else {
            mp = MediaPlayer.create(this, Uri.parse(records.get(position).getPath()));
            if (mp == null) return;
            mp.setOnCompletionListener(new RecordsPlaybackListener(this));
            mp.start();
        }
    }


    //  layout view init, then load the records
    public final void findView() {
        rel = findViewById(R.id.rel);
        toolbar_back = findViewById(R.id.toolbar_back);
        tv_title = findViewById(R.id.tv_title);
        tvClearAll = findViewById(R.id.tvClearAll);
        // rv_records_list must be bound before loadRecords runs, since that method attaches the
        // adapter to it.
        rv_records_list = findViewById(R.id.rv_record_list);
        loadRecords();
    }
}
