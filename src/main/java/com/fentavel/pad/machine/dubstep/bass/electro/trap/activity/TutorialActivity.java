/*
 * Shows the tutorial lessons for one sound, named by the "sound_name" intent extra, pairing a
 * lesson list stored as JSON in preferences with best and last scores read from the tutorial
 * database. loadLessons and loadAd run in onCreate and again on each onResume, so scores and the
 * ad are refreshed whenever the screen returns. The static accessors let other classes set
 * adLoaded and adHandle and read lessonNo, soundName and the host activity. A lesson tap either
 * shows a loaded ad or opens LearnTutorialActivity directly.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHandle;
import app.ui.adapters.TutorialAdapter;
import app.data.PrefsHelper;
import app.data.TutorialDatabase;
import app.activity.listeners.TutorialBackListener;
import app.activity.listeners.TutorialListToken;
import app.activity.listeners.TutorialNavListener;
import app.ads.AdManager;
import app.data.ConnectivityChecker;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.TutorialResultModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TutorialActivity extends AppCompatActivity implements TutorialAdapter.LessonClickCallback {

    public RecyclerView tutorialList;
    public Activity activity;
    public String soundName;
    public int lessonNo;
    /**
     * Becomes true only through setAdLoaded; while false, a lesson tap skips the ad.
     */
    public boolean adLoaded = false;
    public TutorialDatabase dbHelper;
    public AdHandle adHandle;
    /**
     * One entry per database row for the current sound, in cursor order, rebuilt on each
     * loadLessons.
     */
    public ArrayList<TutorialResultModel> results = new ArrayList<>();
    public TutorialAdapter adapter;

    // accessors used by the listener classes
    public static boolean setAdLoaded(TutorialActivity tutorialActivity, boolean adLoaded) {
        tutorialActivity.adLoaded = adLoaded;
        return adLoaded;
    }

    public static int getLessonNo(TutorialActivity tutorialActivity) {
        return tutorialActivity.lessonNo;
    }

    public static String getSoundName(TutorialActivity tutorialActivity) {
        return tutorialActivity.soundName;
    }

    public static AdHandle setAdHandle(TutorialActivity tutorialActivity, AdHandle adHandle) {
        tutorialActivity.adHandle = adHandle;
        return adHandle;
    }

    public static Activity getHostActivity(TutorialActivity tutorialActivity) {
        return tutorialActivity.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        activity = this;
        dbHelper = new TutorialDatabase(activity);

        // toolbar back button handler
        findViewById(R.id.toolbar_back).setOnClickListener(new TutorialBackListener(this));

        loadLessons();
        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLessons();
        loadAd();
    }

    // ad loader
    public final void loadAd() {

        // Each call replaces adHandle with a new handle; the nav listener receives this activity.
        adHandle = AdManager.getInstance().loadAd(activity, new TutorialNavListener(this));
    }

    public final void loadLessons() {
        Gson gson = new Gson();

        // Clearing first keeps the repeated calls from onCreate and onResume from appending
        // duplicate score rows.
        results.clear();

        Cursor cursor = dbHelper.findTutorialsBySound(getIntent().getStringExtra("sound_name"));
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                TutorialResultModel result = new TutorialResultModel();
                // Columns 3 and 4 of each row are read as the best and last score strings.
                result.setBestScore(cursor.getString(3));
                result.setLastScore(cursor.getString(4));
                results.add(result);
            }
        }
        cursor.close();

        // Without the "tutorial_list" key no adapter is built and soundName is never assigned, so
        // it stays null.
        if (PrefsHelper.hasKey(this, "tutorial_list")) {

            String tutorialData = PrefsHelper.getString2(this, "tutorial_list");

            ArrayList dataList = gson.fromJson(tutorialData, new TutorialListToken(this).getType());
            Log.e("SIZEOFDATA", "onCreate: " + dataList.size());
            tutorialList = findViewById(R.id.rvTutorial);

            soundName = getIntent().getStringExtra("sound_name");
            // The adapter gets both the lesson list and the score list, with this activity as the
            // click callback.
            adapter = new TutorialAdapter(this, dataList, results, soundName, this
            );

            // A one-column grid lays the lessons out as a single vertical list.
            tutorialList.setLayoutManager(new GridLayoutManager(this, 1));
            tutorialList.setNestedScrollingEnabled(false);
            tutorialList.setAdapter(adapter);
        }

    }


    // click handler method for the interface created in the adapter
    @Override
    public void onLessonClick(int position) {
        // Stored so getLessonNo returns the tapped position.
        lessonNo = position;
        if (ConnectivityChecker.isConnected(activity)) {
            // An ad is shown only when online and adLoaded is true; every other case opens
            // LearnTutorialActivity with the sound name and the position under the "lesion_no"
            // key.
            if (adLoaded) {
             // show the loaded ad
                adHandle.show();
            } else {
                // launching learn a sound ui
                startActivity(new Intent(activity, LearnTutorialActivity.class)
                        .putExtra("sound_name", soundName)
                        .putExtra("lesion_no", position));
            }

        } else {
            // offline: open the lesson directly
            startActivity(new Intent(activity, LearnTutorialActivity.class)
                    .putExtra("sound_name", soundName).putExtra("lesion_no", position));
        }
    }





}
