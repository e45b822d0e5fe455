/*
 * Drives the drum pad. onCreate picks the kit folder from the intent extra or from the saved
 * preference, and writes that kit's lessons to "tutorial_list". It then loads the folder's sounds
 * into the static soundList, sorted, and hands them to a Drum. A 24-pad grid follows, then the
 * volume seek bar and an interstitial load. onPadClick maps a position to the matching Drum play
 * method and moves the highlight to that pad. onDestroy unloads the Drum's sounds.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.listeners.AudioNameComparator;
import app.activity.listeners.BackPressListener;
import app.activity.listeners.ImageUnselectTask;
import app.activity.listeners.PadHighlightTask;
import app.activity.listeners.ShowPadViewListener;
import app.activity.listeners.SoundPadListener;
import app.activity.listeners.TutorialStartListener;
import app.activity.listeners.VolumeSeekListener;
import app.ads.AdHandle;
import app.ads.AdManager;
import app.data.PrefsHelper;
import app.ui.adapters.PadAdapter;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.Demo.Drum;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.AudioModel;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.DataModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The drum pad: 24 pads over the kit in the "soundFolder" extra (or the kit saved by saveSound),
 * a volume setting and the way into the kit's lessons.
 */
public class SoundPadActivity extends AppCompatActivity implements PadAdapter.PadClickCallback {

    /**
     * The kit's sounds sorted by name; LearnTutorialActivity plays the same list.
     */
    public static ArrayList<AudioModel> soundList = new ArrayList<>();

    public Activity activity;
    public String soundFolder;
    public Drum drum;
    public ArrayList<DataModel> pads = new ArrayList<>();
    public PadAdapter padAdapter;
    /**
     * Index of the highlighted pad; onPadClick clears this pad's flag before moving it.
     */
    public int currentPad = 0;
    /**
     * Loop-group letter of the tapped pad, handed to PadAdapter.setPadStyle.
     */
    public String loopGroup = "";
    public Drawable padDrawable;
    public ImageView beatView;
    public View padLayout, settingsLayout;
    public TextView soundNameView, volumeLabel;
    /**
     * Percent from 0 to 100, as the seek bar shows it.
     */
    public long volume;
    public AudioManager audioManager;
    public AdHandle adHandle;
    public boolean adLoaded = false;
    /**
     * Created on the main thread, so its posts from onPadClick run there.
     */
    public Handler handler = new Handler();

    // accessors used by the listener classes
    public static Activity getActivity(SoundPadActivity a) { return a.activity; }

    public static Context getContext(SoundPadActivity a) { return a.activity; }

    public static TextView getSoundNameView(SoundPadActivity a) { return a.soundNameView; }

    public static void setAdLoaded(SoundPadActivity a, boolean adLoaded) { a.adLoaded = adLoaded; }

    public static boolean isAdLoaded(SoundPadActivity a) { return a.adLoaded; }

    public static void setAdHandle(SoundPadActivity a, AdHandle adHandle) { a.adHandle = adHandle; }

    public static AdHandle getAdHandle(SoundPadActivity a) { return a.adHandle; }

    /**
     * Saving the folder lets a pad opened later from a lesson, with no extra, find this kit again.
     */
    public static void prepareForTutorial(SoundPadActivity a) { saveSound(a); }

    public static void saveSound(SoundPadActivity a) { PrefsHelper.setString(a, "soundFolder", a.soundFolder); }

    public static View getPadLayout(SoundPadActivity a) { return a.padLayout; }

    public static View getSettingsLayout(SoundPadActivity a) { return a.settingsLayout; }

    public static TextView getVolumeLabel(SoundPadActivity a) { return a.volumeLabel; }

    public static void setVolume(SoundPadActivity a, long volume) {
        a.volume = volume;
        int max = a.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps the percent onto the music stream's steps: 50 % with a maximum of 15 gives
        // round(7.5) = 8. Flag 0 shows no system volume UI.
        a.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * max / 100f), 0);
    }

    public static ArrayList<DataModel> getPads(SoundPadActivity a) { return a.pads; }

    public static PadAdapter getPadAdapter(SoundPadActivity a) { return a.padAdapter; }

    public static int getCurrentPad(SoundPadActivity a) { return a.currentPad; }

    public static void setCurrentPad(SoundPadActivity a, int currentPad) { a.currentPad = currentPad; }

    public static String getLoopGroup(SoundPadActivity a) { return a.loopGroup; }

    public static void setPadDrawable(SoundPadActivity a, Drawable drawable) { a.padDrawable = drawable; }

    public static void refreshPadState(SoundPadActivity a) { a.padAdapter.notifyDataSetChanged(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_pad);
        activity = this;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Opened from Home or a lesson there is no folder extra: the kit saved by saveSound is used.
        soundFolder = getIntent().getStringExtra("soundFolder");
        // A folder that came in the extra is saved at once, so the fallback always holds the last
        // kit opened.
        if (soundFolder == null) soundFolder = PrefsHelper.getString2(this, "soundFolder");
        else saveSound(this);
        // The lesson screens read "tutorial_list": this kit's lessons as the sound list kept them.
        String lessonsKey = "tutorial_list_" + new File(soundFolder).getName();
        // The key uses only the folder's name: a kit in ".../Trap Kit" reads "tutorial_list_Trap
        // Kit". A kit with no saved lessons gets "[]", an empty JSON array.
        PrefsHelper.setString(this, "tutorial_list", PrefsHelper.hasKey(this, lessonsKey) ? PrefsHelper.getString2(this, lessonsKey) : "[]");
        loadSounds();
        // Built after loadSounds, so the Drum receives the filled, sorted list.
        drum = new Drum(this, soundList);

        soundNameView = findViewById(R.id.tv_title);
        // The kit's title on screen is its folder name.
        soundNameView.setText(new File(soundFolder).getName());
        beatView = findViewById(R.id.iv_beat);
        padLayout = findViewById(R.id.ll_pad);
        settingsLayout = findViewById(R.id.ll_settings);
        volumeLabel = findViewById(R.id.tv_volume);
        findViewById(R.id.toolbar_back).setOnClickListener(new BackPressListener(this));
        findViewById(R.id.tv_settings).setOnClickListener(new ShowPadViewListener(this));
        findViewById(R.id.tv_tutorial).setOnClickListener(new TutorialStartListener(this));

        SeekBar volumeSeek = findViewById(R.id.sb_volume);
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        // Turns the stream's step volume into a percent with integer division: 8 of 15 gives 800 /
        // 15 = 53.
        volumeSeek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        // Pad i belongs to loop group i ("A" to "X").
        for (int i = 0; i < 24; i++) {
            // Each DataModel comes from a one-key JSON object: i = 0 gives {"a":true}, i = 23
            // gives {"x":true}.
            pads.add(new Gson().fromJson("{\"" + (char) ('a' + i) + "\":true}", DataModel.class));
        }
        padAdapter = new PadAdapter(this, pads, this);
        // Pad 0 starts styled, with an empty loop group because no pad has been tapped yet.
        padAdapter.setPadStyle(0, getResources().getDrawable(R.drawable.animation_list_filling), loopGroup);
        RecyclerView padList = findViewById(R.id.rv_pads);
        // Three columns turn the 24 pads into 8 rows.
        padList.setLayoutManager(new GridLayoutManager(this, 3));
        padList.setAdapter(padAdapter);

        adHandle = AdManager.getInstance().loadAd(this, new SoundPadListener(this));
    }

    public final void loadSounds() {
        // The list is static and shared with LearnTutorialActivity, so it is cleared first and
        // keeps no earlier kit's sounds.
        soundList.clear();
        File[] files = new File(soundFolder).listFiles();
        // A missing folder leaves the list empty.
        if (files == null) return;
        for (File file : files) {
            // The match is case-sensitive: "KICK.WAV" is skipped.
            if (file.getName().endsWith(".wav") || file.getName().endsWith(".mp3")) {
                AudioModel audioModel = new AudioModel();
                audioModel.setaName(file.getName());
                audioModel.setaPath(Uri.parse(file.getAbsolutePath()));
                soundList.add(audioModel);
            }
        }
        // listFiles returns files in no set order; sorting keeps each sound on the same pad every
        // time the kit opens.
        Collections.sort(soundList, new AudioNameComparator(this));
    }

    @Override
    public void onPadClick(int position) {
        // Positions 0 to 23 each call their own Drum method; any other value plays nothing.
        switch (position) {
            case 0: drum.playSound0(); break;
            case 1: drum.playSound1(); break;
            case 2: drum.playSound2(); break;
            case 3: drum.playSound3(); break;
            case 4: drum.playSound4(); break;
            case 5: drum.playSound5(); break;
            case 6: drum.playSound6(); break;
            case 7: drum.playSound7(); break;
            case 8: drum.playSound8(); break;
            case 9: drum.playSound9(); break;
            case 10: drum.playSound10(); break;
            case 11: drum.playSound11(); break;
            case 12: drum.playSound12(); break;
            case 13: drum.playSound13(); break;
            case 14: drum.playSound14(); break;
            case 15: drum.playSound15(); break;
            case 16: drum.playSound16(); break;
            case 17: drum.playSound17(); break;
            case 18: drum.playSound18(); break;
            case 19: drum.playSound19(); break;
            case 20: drum.playSound20(); break;
            case 21: drum.playSound21(); break;
            case 22: drum.playSound22(); break;
            case 23: drum.playSound23(); break;
            default: break;
        }
        // The highlight moves from the pad tapped before to this one.
        pads.get(currentPad).setColored(false);
        currentPad = position;
        // The pad's letter: position 2 gives "C".
        loopGroup = String.valueOf((char) ('A' + position));
        beatView.setSelected(true);
        handler.post(new PadHighlightTask(this, padAdapter.coloredBackground));
        // The beat image is selected now and cleared 150 ms later, so each tap flashes it once.
        handler.postDelayed(new ImageUnselectTask(this, beatView), 150);
    }

    @Override
    public void onBackPressed() {
        // The settings layout closes back to the pads first.
        if (settingsLayout.getVisibility() == View.VISIBLE) {
            settingsLayout.setVisibility(View.GONE);
            padLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Drum's sounds once the activity is gone.
        drum.unloadSounds();
    }
}
