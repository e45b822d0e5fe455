/*
 * Runs one lesson of a pad tutorial. It reads the lesson list stored as JSON in preferences, picks
 * the entry at the intent's index, enables only that lesson's pads and lights the hint over the
 * pad or pads to hit next. In listen mode startListening posts LearnTutorialPlayTask on a fresh
 * handler. In play mode the first pad touch builds a timeline of expected tap times, starts a
 * countdown and schedules TutorialEnableTask, and every ACTION_DOWN is logged with its wall-clock
 * time. computeAccuracy pairs taps with expected beats by position and turns the timing error into
 * a percentage that showResultDialog displays and saveBestScore stores. Handlers, timers and lists
 * are shared fields, and the static accessors let separate listener classes read and change them.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.data.PrefsHelper;
import app.data.TimeFormatter;
import app.data.TutorialDatabase;
import app.activity.listeners.LearnTutorialBackListener;
import app.activity.listeners.LearnTutorialBindTask;
import app.activity.listeners.LearnTutorialPlayTask;
import app.activity.listeners.LearnTutorialTypeToken;
import app.activity.listeners.TutorialAdCallback;
import app.activity.listeners.TutorialCountdownTimer;
import app.activity.listeners.TutorialEnableTask;
import app.activity.listeners.TutorialNextDialogListener;
import app.activity.listeners.TutorialStartDialogListener;
import app.ads.AdHandle;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.Demo.Drum;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.ResultModel;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The activity is its own click and touch listener for all 24 pads. Touches score and play sound,
 * and clicks handle the non-pad controls. Both listeners are attached to each pad, and onTouch
 * returns false so the click still follows.
 */
public class LearnTutorialActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public ImageView toolbarBack;
    public ProgressBar progressBar;
    public Button goToPadButton;
    public LinearLayout congoLayout;
    public LinearLayout mainLayout;
    public TextView titleText, doneText, timerText;
    public LinearLayout lottiLayout, upgradeLayout;
    public RelativeLayout autoLayout;
    public LinearLayout playLayout, listenLayout;
    public Drum drumKit;
    /**
     * Pad views in button-number order: index 0 is button 1 and index 23 is button 24. This order
     * must match the button ids assigned in onTouch, because lessons refer to pads by number.
     */
    public ArrayList<View> padViews = new ArrayList<>();
    /**
     * Hint overlays in the same order as padViews, so hintViews.get(n - 1) lies over the pad whose
     * button number is n.
     */
    public ArrayList<View> hintViews = new ArrayList<>();
    public String lessonNumber;
    /**
     * Comma-split lesson strings. Each soundSequence entry is one step and may hold several
     * colon-separated button numbers. expectedButtons is scratch space reused by computeAccuracy.
     */
    public String buttonNumbers[], soundSequence[], expectedButtons[];
    /**
     * soundClick is the listen-demo position, read and advanced through getPlayIndex and
     * nextPlayIndex. hintIndex is the next soundSequence step whose hint showNextHint will light.
     */
    public int soundClick = 0, hintIndex = 0;
    public String soundName;
    public String buttonNumbersText;
    public String soundSequenceText;
    public String beatDelay;
    /**
     * Scratch value rewritten for every entry in buildExpectedSequence. It holds the offset of the
     * step being built.
     */
    public long beatTime;
    public ImageView padR1Red, padR1Yellow, padR1Pink, padR1Blue, padR1Lg, padR1Purple, padR2Pink, padR2Red, padR2Green, padR2Purple, padR2Blue, padR2Db, padR3Lg, padR3Green, padR3Pink, padR3Yellow, padR3Db, padR3Purple, padR4Yellow, padR4Red, padR4Pink, padR4Blue, padR4Lg, padR4Db;
    public LinearLayout soundPad1Layout, soundPad2Layout;
    public ImageView repeatR1Red, repeatR2Red, repeatR2Pink, repeatR3Pink, repeatR3Green, repeatR4Pink, repeatR4Yellow, repeatR1Yellow, repeatR3Yellow, repeatR4Red, repeatR1Pink, repeatR1Blue, repeatR1Lg, repeatR1Purple, repeatR2Purple, repeatR2Blue, repeatR2Green, repeatR2Db, repeatR3Lg, repeatR3Db, repeatR3Purple, repeatR4Blue, repeatR4Lg, repeatR4Db;
    public Activity hostActivity;
    public Handler animationHandler;
    public Runnable hintRunnable;
    /**
     * When true, onTouch appends every pad ACTION_DOWN to userResults. Only resetSession and
     * setRecordUserClicks change it.
     */
    public boolean recordUserClicks = true;

    /**
     * Temporary list of button numbers for one hint step. showNextHint clears it after each use.
     */
    public ArrayList<Integer> hintButtons = new ArrayList<Integer>();
    /**
     * expectedResults holds one entry per button per step with its due time. userResults holds one
     * entry per tap. Both lists are replaced, not cleared, when a new attempt starts.
     */
    public ArrayList<ResultModel> expectedResults = new ArrayList<ResultModel>();
    public ArrayList<ResultModel> userResults = new ArrayList<ResultModel>();
    /**
     * Denominator of the score: the number of expected entries times beatDelay, set by
     * buildExpectedSequence.
     */
    public long totalAccuracy = 0;

    /**
     * While true, pad touches neither start scoring nor advance the hints.
     */
    public boolean listenMode = false;
    public CountDownTimer countDownTimer;

    public Handler delayHandler;
    /**
     * False until the first touch of a play attempt builds the expected timeline. resetSession
     * sets it back so the next touch starts a new timeline.
     */
    public boolean scoreStarted = false;
    public ArrayList<NewMusicModel.Tutorial> tutorialList = new ArrayList<>();
    public LottieAnimationView tutorialAnimation;

    public TutorialDatabase tuneDatabase;
    public AdHandle adLoader;
    public boolean adReady = false;
    /**
     * Static, so the list is shared by every instance of this activity. setupPadSounds clears it
     * and refills it for the current lesson.
     */
    public static ArrayList<Uri> soundUris = new ArrayList<>();

    // accessors used by the listener classes
    public static Activity getHostActivity(LearnTutorialActivity a) { return a.hostActivity; }

    public static boolean isAdReady(LearnTutorialActivity a) { return a.adReady; }

    public static void setAdReady(LearnTutorialActivity a, boolean adReady) { a.adReady = adReady; }

    public static AdHandle getAdLoader(LearnTutorialActivity a) { return a.adLoader; }

    public static void setAdLoader(LearnTutorialActivity a, AdHandle adLoader) { a.adLoader = adLoader; }

    public static RelativeLayout getAutoLayout(LearnTutorialActivity a) { return a.autoLayout; }

    public static LinearLayout getListenLayout(LearnTutorialActivity a) { return a.listenLayout; }

    public static LinearLayout getPlayLayout(LearnTutorialActivity a) { return a.playLayout; }

    public static LinearLayout getMainLayout(LearnTutorialActivity a) { return a.mainLayout; }

    public static LinearLayout getCongoLayout(LearnTutorialActivity a) { return a.congoLayout; }

    public static LinearLayout getLottiLayout(LearnTutorialActivity a) { return a.lottiLayout; }

    public static TextView getTimerText(LearnTutorialActivity a) { return a.timerText; }

    public static ArrayList<NewMusicModel.Tutorial> getTutorialList(LearnTutorialActivity a) { return a.tutorialList; }

    public static String getLessonNumber(LearnTutorialActivity a) { return a.lessonNumber; }

    public static void setLessonNumber(LearnTutorialActivity a, String lessonNumber) { a.lessonNumber = lessonNumber; }

    /**
     * Reparses the current lesson and resets pad states only. Scoring fields are left alone;
     * resetSession resets those.
     */
    public static void reloadLesson(LearnTutorialActivity a) { a.loadLesson(); }

    public static void resetSessionFor(LearnTutorialActivity a) { a.resetSession(); }

    public static void stopPlaybackFor(LearnTutorialActivity a) { a.stopPlayback(); }

    public static void triggerAccuracy(LearnTutorialActivity a) { a.computeAccuracy(); }

    public static void setRecordUserClicks(LearnTutorialActivity a, boolean record) { a.recordUserClicks = record; }

    public static void setListenMode(LearnTutorialActivity a, boolean listenMode) { a.listenMode = listenMode; }

    /**
     * Exposes the listen-demo cursor. The llListen click sets it to 0 before the demo starts.
     */
    public static int getPlayIndex(LearnTutorialActivity a) { return a.soundClick; }

    public static void nextPlayIndex(LearnTutorialActivity a) { a.soundClick++; }

    public static String[] getSoundSequence(LearnTutorialActivity a) { return a.soundSequence; }

    public static ArrayList<View> getPadViews(LearnTutorialActivity a) { return a.padViews; }

    public static Handler getAnimationHandler(LearnTutorialActivity a) { return a.animationHandler; }

    public static String getBeatDelay(LearnTutorialActivity a) { return a.beatDelay; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadLesson, because loadLesson writes to titleText, the pad
        // layouts, padViews and hintViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_tutorial);
        hostActivity = this;
        initViews();
        tutorialAnimation = findViewById(R.id.loti);

        tutorialAnimation.setImageAssetsFolder("images");
        tutorialAnimation.setAnimation("tutorial.json");
        tutorialAnimation.loop(true);
        tutorialAnimation.playAnimation();

        // The list must be parsed before loadLesson, which indexes into it.
        tutorialList = new Gson().fromJson(PrefsHelper.getString2(this, "tutorial_list"), new LearnTutorialTypeToken(this).getType());
        // The lesson index travels as an int extra and is kept as a string. A missing extra gives
        // "-1", and tutorialList.get(-1) in loadLesson then throws.
        lessonNumber = String.valueOf(getIntent().getIntExtra("lesion_no", -1));
        soundName = getIntent().getStringExtra("sound_name");
        loadLesson();
        loadAds();
        // The drum kit is built from SoundPadActivity.soundList after loadLesson. Until this line
        // drumKit is null, which stopPlayback checks for.
        drumKit = new Drum(this, SoundPadActivity.soundList);
        tuneDatabase = new TutorialDatabase(hostActivity);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first start loadAds runs twice and the later
        // handle replaces adLoader.
        loadAds();
    }

    /**
     * Cancels every pending piece of an attempt: the hint runnable, all delayed posts, the
     * countdown and the sounds. It also unloads the sounds, so the drum kit has to be rebuilt
     * before pads play again, as onActivityResult does for request 101.
     */
    public final void stopPlayback() {
        if (animationHandler != null) animationHandler.removeCallbacks(hintRunnable);
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
        if (drumKit != null) {
            drumKit.stopSounds();
            drumKit.unloadSounds();
        }
    }

    /**
     * Takes tutorialList entry number lessonNumber and splits its button and sequence strings on
     * commas. It then chooses the pad layout, sets the title and hands the buttons to
     * setupPadSounds. Every stale hint is hidden first.
     */
    public final void loadLesson() {
        buttonNumbers = null;
        soundSequence = null;
        for (int i = 0; i < hintViews.size(); i++) {
            hintViews.get(i).setVisibility(View.GONE);
        }
        Log.e("lesionNumber", "getIntentData: lesionNumber === >" + lessonNumber);

        buttonNumbersText = tutorialList.get(Integer.parseInt(lessonNumber)).getButton_number();
        soundSequenceText = tutorialList.get(Integer.parseInt(lessonNumber)).getSound_sequence();
        beatDelay = tutorialList.get(Integer.parseInt(lessonNumber)).getDuration();

        Log.e("getIntentData", "getIntentData: btnNumber==> " + buttonNumbersText);
        Log.e("Tune_Accu_Calculation", "getIntentData: soundSequence==> " + soundSequenceText);

        buttonNumbers = buttonNumbersText.split(",");
        // The first button number alone picks the layout. For example, "14,15,20" shows the second
        // pad layout (buttons 13 to 24), and "3,5,7" shows the first.
        if (Integer.parseInt(buttonNumbers[0]) > 12) {
            soundPad2Layout.setVisibility(View.VISIBLE);
            soundPad1Layout.setVisibility(View.GONE);
        } else {
            soundPad2Layout.setVisibility(View.GONE);
            soundPad1Layout.setVisibility(View.VISIBLE);
        }
        Log.e("getIntentData", "getIntentData: btnArray==>" + buttonNumbers.length);
        soundSequence = soundSequenceText.split(",");

        Log.e("getIntentData", "getIntentData: soundSequenceArray==>" + soundSequence.length);

        titleText.setText(soundName);
        setupPadSounds();

    }

    /**
     * Shared debounce stamp. showNextHint needs 200 ms since the last stamp and the upgrade click
     * needs 1000 ms, so each one can suppress the other.
     */
    public long lastClickTime = 0;

    /**
     * Lights the hints for step hintIndex and advances the index. For example, the step "3:5"
     * hides every overlay, then shows hintViews indexes 2 and 4. Once all steps are used it only
     * hides the overlays. Calls less than 200 ms apart are ignored, and the index is not advanced
     * for them.
     */
    public final void showNextHint() {

        Log.e("hintVisibility", "hintVisibility: dsfdsfdsf");
        if ((SystemClock.elapsedRealtime() - lastClickTime < 200)) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (hintIndex < soundSequence.length) {
            String currentStep = soundSequence[hintIndex];
            // A step may be a chord. Its buttons are separated by colons and are all shown at
            // once.
            String[] hints = currentStep.split(":");
            hintIndex++;

            for (int j = 0; j < hints.length; j++) {
                int btnId = Integer.parseInt(hints[j]);
                hintButtons.add(btnId);
                for (int h = 0; h < hintViews.size(); h++) {
                    hintViews.get(h).setVisibility(View.GONE);
                }
            }

            for (int i = 0; i < hintButtons.size(); i++) {
                int btnId = hintButtons.get(i);
                Log.e("NUMBER", "hintVisibility: " + String.valueOf(hintButtons.get(i)));
                // Button numbers are 1-based, so a number must lie between 1 and hintViews.size().
                hintViews.get(btnId - 1).setVisibility(View.VISIBLE);
            }
            hintButtons.clear();
        } else {
            for (int h = 0; h < hintViews.size(); h++) {
                hintViews.get(h).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the upgrade screen started from onClick. stopPlayback unloaded the sounds
        // before it opened, so a new drum kit is built here.
        if (requestCode == 101) {
            if (hintViews != null) {
                for (int i = 0; i < hintViews.size(); i++) {
                    hintViews.get(i).setVisibility(View.GONE);
                }
            }
            timerText.setText("");
            drumKit = new Drum(this, SoundPadActivity.soundList);
        }
    }

    /**
     * Finds every view and wires both listeners to each pad. It then fills padViews and hintViews
     * in button-number order. Because those lists are appended to, this method must run only once
     * per instance.
     */
    public final void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        progressBar = findViewById(R.id.progressBar);
        goToPadButton = findViewById(R.id.btnGoToPad);
        congoLayout = findViewById(R.id.llCongo);
        mainLayout = findViewById(R.id.llMain);
        titleText = findViewById(R.id.tv_title);
        lottiLayout = findViewById(R.id.llLoti);
        upgradeLayout = findViewById(R.id.ll_upgrade);
        doneText = findViewById(R.id.tvDone);
        timerText = findViewById(R.id.tvTimer);
        autoLayout = findViewById(R.id.rlAutoLayout);
        playLayout = findViewById(R.id.llPlay);
        listenLayout = findViewById(R.id.llListen);

        listenLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        goToPadButton.setOnClickListener(this);

        // The intro animation layout is shown only the first time, and the "is_info" flag is
        // stored at once so later launches go straight to the main layout.
        if (!PrefsHelper.getBoolean2(hostActivity, "is_info")) {
            PrefsHelper.storeBoolean(hostActivity, "is_info", true);
            mainLayout.setVisibility(View.GONE);
            lottiLayout.setVisibility(View.VISIBLE);
        } else {
            lottiLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }


        // Posted on a handler bound to the thread that runs initViews. LearnTutorialBindTask runs
        // 4000 ms later.
        new Handler().postDelayed(new LearnTutorialBindTask(this), 4000);
        toolbarBack.setOnClickListener(new LearnTutorialBackListener(this));

        padR1Red = findViewById(R.id.btn_color_r1_red);
        padR1Yellow = findViewById(R.id.btn_color_r1_yellow);
        padR1Pink = findViewById(R.id.btn_color_r1_pink);
        padR1Blue = findViewById(R.id.btn_color_r1_blue);
        padR1Lg = findViewById(R.id.btn_color_r1_LG);
        padR1Purple = findViewById(R.id.btn_color_r1_purple);

        padR2Pink = findViewById(R.id.btn_color_r2_pink);
        padR2Red = findViewById(R.id.btn_color_r2_red);
        padR2Green = findViewById(R.id.btn_color_r2_green);
        padR2Db = findViewById(R.id.btn_color_r2_DB);
        padR2Purple = findViewById(R.id.btn_color_r2_purple);
        padR2Blue = findViewById(R.id.btn_color_r2_blue);

        padR3Green = findViewById(R.id.btn_color_r3_green);
        padR3Pink = findViewById(R.id.btn_color_r3_pink);
        padR3Yellow = findViewById(R.id.btn_color_r3_yellow);
        padR3Lg = findViewById(R.id.btn_color_r3_LG);
        padR3Db = findViewById(R.id.btn_color_r3_DB);
        padR3Purple = findViewById(R.id.btn_color_r3_purple);

        padR4Yellow = findViewById(R.id.btn_color_r4_yellow);
        padR4Red = findViewById(R.id.btn_color_r4_red);
        padR4Pink = findViewById(R.id.btn_color_r4_pink);
        padR4Blue = findViewById(R.id.btn_color_r4_blue);
        padR4Lg = findViewById(R.id.btn_color_r4_LG);
        padR4Db = findViewById(R.id.btn_color_r4_DB);

        // hint row 1
        repeatR1Red = findViewById(R.id.iv_repeat_r1_red);
        repeatR1Yellow = findViewById(R.id.iv_repeat_r1_yellow);
        repeatR1Pink = findViewById(R.id.iv_repeat_r1_pink);
        repeatR1Blue = findViewById(R.id.iv_repeat_r1_blue);
        repeatR1Lg = findViewById(R.id.iv_repeat_r1_LG);
        repeatR1Purple = findViewById(R.id.iv_repeat_r1_purple);

        // hint row 2
        repeatR2Pink = findViewById(R.id.iv_repeat_r2_pink);
        repeatR2Red = findViewById(R.id.iv_repeat_r2_red);
        repeatR2Green = findViewById(R.id.iv_repeat_r2_green);
        repeatR2Db = findViewById(R.id.iv_repeat_r2_DB);
        repeatR2Purple = findViewById(R.id.iv_repeat_r2_purple);
        repeatR2Blue = findViewById(R.id.iv_repeat_r2_blue);

        // hint row 3
        repeatR3Green = findViewById(R.id.iv_repeat_r3_green);
        repeatR3Pink = findViewById(R.id.iv_repeat_r3_pink);
        repeatR3Yellow = findViewById(R.id.iv_repeat_r3_yellow);
        repeatR3Lg = findViewById(R.id.iv_repeat_r3_LG);
        repeatR3Db = findViewById(R.id.iv_repeat_r3_DB);
        repeatR3Purple = findViewById(R.id.iv_repeat_r3_purple);

        // hint row 4
        repeatR4Yellow = findViewById(R.id.iv_repeat_r4_yellow);
        repeatR4Red = findViewById(R.id.iv_repeat_r4_red);
        repeatR4Pink = findViewById(R.id.iv_repeat_r4_pink);
        repeatR4Blue = findViewById(R.id.iv_repeat_r4_blue);
        repeatR4Lg = findViewById(R.id.iv_repeat_r4_LG);
        repeatR4Db = findViewById(R.id.iv_repeat_r4_DB);

        soundPad1Layout = findViewById(R.id.ll_soundpad1);
        soundPad2Layout = findViewById(R.id.ll_soundpad2);
        upgradeLayout = findViewById(R.id.ll_upgrade);


        doneText.setOnClickListener(this);
        padR1Red.setOnClickListener(this);
        padR1Yellow.setOnClickListener(this);
        padR1Pink.setOnClickListener(this);
        padR1Blue.setOnClickListener(this);
        padR1Lg.setOnClickListener(this);
        padR1Purple.setOnClickListener(this);

        padR1Red.setOnTouchListener(this);
        padR1Yellow.setOnTouchListener(this);
        padR1Pink.setOnTouchListener(this);
        padR1Blue.setOnTouchListener(this);
        padR1Lg.setOnTouchListener(this);
        padR1Purple.setOnTouchListener(this);

        padR2Pink.setOnClickListener(this);
        padR2Red.setOnClickListener(this);
        padR2Green.setOnClickListener(this);
        padR2Db.setOnClickListener(this);
        padR2Purple.setOnClickListener(this);
        padR2Blue.setOnClickListener(this);

        padR2Pink.setOnTouchListener(this);
        padR2Red.setOnTouchListener(this);
        padR2Green.setOnTouchListener(this);
        padR2Db.setOnTouchListener(this);
        padR2Purple.setOnTouchListener(this);
        padR2Blue.setOnTouchListener(this);

        padR3Green.setOnClickListener(this);
        padR3Pink.setOnClickListener(this);
        padR3Yellow.setOnClickListener(this);
        padR3Lg.setOnClickListener(this);
        padR3Db.setOnClickListener(this);
        padR3Purple.setOnClickListener(this);

        padR3Green.setOnTouchListener(this);
        padR3Pink.setOnTouchListener(this);
        padR3Yellow.setOnTouchListener(this);
        padR3Lg.setOnTouchListener(this);
        padR3Db.setOnTouchListener(this);
        padR3Purple.setOnTouchListener(this);

        padR4Yellow.setOnClickListener(this);
        padR4Red.setOnClickListener(this);
        padR4Pink.setOnClickListener(this);
        padR4Blue.setOnClickListener(this);
        padR4Lg.setOnClickListener(this);
        padR4Db.setOnClickListener(this);

        padR4Yellow.setOnTouchListener(this);
        padR4Red.setOnTouchListener(this);
        padR4Pink.setOnTouchListener(this);
        padR4Blue.setOnTouchListener(this);
        padR4Lg.setOnTouchListener(this);
        padR4Db.setOnTouchListener(this);

        // Buttons 1 to 12 are the first pad set, and buttons 13 to 24 continue in the same row
        // order. This matches the ids in onTouch and the greater-than-12 test in loadLesson.
        padViews.add(padR1Red);
        padViews.add(padR1Yellow);
        padViews.add(padR1Pink);
        padViews.add(padR2Pink);
        padViews.add(padR2Red);
        padViews.add(padR2Green);
        padViews.add(padR3Green);
        padViews.add(padR3Pink);
        padViews.add(padR3Yellow);
        padViews.add(padR4Yellow);
        padViews.add(padR4Red);
        padViews.add(padR4Pink);


        padViews.add(padR1Blue);
        padViews.add(padR1Lg);
        padViews.add(padR1Purple);
        padViews.add(padR2Db);
        padViews.add(padR2Purple);
        padViews.add(padR2Blue);
        padViews.add(padR3Lg);
        padViews.add(padR3Db);
        padViews.add(padR3Purple);
        padViews.add(padR4Blue);
        padViews.add(padR4Lg);
        padViews.add(padR4Db);

        hintViews.add(repeatR1Red);
        hintViews.add(repeatR1Yellow);
        hintViews.add(repeatR1Pink);
        hintViews.add(repeatR2Pink);
        hintViews.add(repeatR2Red);
        hintViews.add(repeatR2Green);
        hintViews.add(repeatR3Green);
        hintViews.add(repeatR3Pink);
        hintViews.add(repeatR3Yellow);
        hintViews.add(repeatR4Yellow);
        hintViews.add(repeatR4Red);
        hintViews.add(repeatR4Pink);


        hintViews.add(repeatR1Blue);
        hintViews.add(repeatR1Lg);
        hintViews.add(repeatR1Purple);
        hintViews.add(repeatR2Db);
        hintViews.add(repeatR2Purple);
        hintViews.add(repeatR2Blue);
        hintViews.add(repeatR3Lg);
        hintViews.add(repeatR3Db);
        hintViews.add(repeatR3Purple);
        hintViews.add(repeatR4Blue);
        hintViews.add(repeatR4Lg);
        hintViews.add(repeatR4Db);
        upgradeLayout.setOnClickListener(this);

        // Only the first pad layout gets the roll-in animation.
        YoYo.with(Techniques.RollIn)
                .duration(700)
                .repeat(0)
                .playOn(findViewById(R.id.ll_soundpad1));
    }

    /**
     * Restarts the lesson countdown. Its length is steps times beatDelay, for example 8 steps at
     * 500 ms give 4000 ms, and it ticks once per second. Any earlier timer is cancelled so two
     * never run together.
     */
    public final void startCountdown() {

        if (countDownTimer != null) countDownTimer.cancel();
        timerText.setText("");
        int progressDisplay = soundSequence.length * Integer.parseInt(beatDelay);
        Log.e("PROGRESSS", "progressDisplay: " + progressDisplay);
        countDownTimer = new TutorialCountdownTimer(this, progressDisplay, 1000).start();
    }

    // Compares the user's taps with the expected beats and shows the score as a percentage.
    public final void computeAccuracy() {
        // Taps and expected entries are paired by list position, not by the nearest time.
        long accuracy = 0, inAccuracy = 0, tempDelay, resultDelay;
        int maxSize = expectedResults.size();
        Log.i("RESULT_CALCULATION", "User Click Length: " + userResults.size());
        Log.i("RESULT_CALCULATION", "Total length=: " + expectedResults.size());
        // With no taps the score is 0 at once, and the timing maths is skipped.
        if (userResults.size() == 0) {
            showResultDialog(0);
            return;
        }

        int mainDelay = Integer.parseInt(beatDelay);
        Log.i("RESULT_CALCULATION", "beatDelay: " + mainDelay);
        boolean expButtonExists = false;

        // Each missing or extra tap adds one full beatDelay of error. Only the shorter list's
        // length is walked. For example, 4 expected entries, 3 taps and 500 ms give 500 of error
        // before the loop.
        if (userResults.size() < expectedResults.size()) {
            maxSize = userResults.size();
            inAccuracy = (long) ((expectedResults.size() - userResults.size()) * mainDelay * 1.0f);
            Log.i("RESULT_CALCULATION", "inAccurancy: default=" + inAccuracy);
        } else if (userResults.size() > expectedResults.size()) {
            inAccuracy = (long) ((userResults.size() - expectedResults.size()) * mainDelay * 1.0f);
            Log.i("RESULT_CALCULATION", "inAccurancy: default=" + inAccuracy);
        }
        for (int i = 0; i < maxSize; i++) {
            expButtonExists = false;
            tempDelay = expectedResults.get(i).getDelay();
            Log.i("RESULT_CALCULATION", "Accu Delay: " + tempDelay);
            Log.i("RESULT_CALCULATION", "User Delay: " + userResults.get(i).getDelay());
            resultDelay = tempDelay - userResults.get(i).getDelay();
            expectedButtons = expectedResults.get(i).getBtnList();
            // An entry's btnList holds every button of its step, so in a chord like "3:5" either
            // tap order counts as correct.
            for (int j = 0; j < expectedButtons.length; j++) {
                if (Integer.parseInt(expectedButtons[j]) == (userResults.get(i).getButtonNumber())) {
                    expButtonExists = true;
                    break;
                }
            }
            // A wrong button costs a full beat. A right button on step 0 costs nothing, because
            // that tap is the one that started the timeline.
            if (!expButtonExists) resultDelay = mainDelay;
            if (expButtonExists)
                if (expectedResults.get(i).getStep() == 0) resultDelay = 0;
            Log.i("RESULT_CALCULATION", "Result Delay: " + resultDelay);
            resultDelay = Math.abs(resultDelay);
            Log.i("RESULT_CALCULATION", "ABS Result Delay: " + resultDelay);
            Log.i("RESULT_CALCULATION", "Main Delay: " + mainDelay);
            // Error per beat is capped at beatDelay, and a right button keeps 85 percent of it.
            // The compound multiply truncates to long, so an offset of 100 ms gives 85 and 40 ms
            // gives 34.
            if (resultDelay > mainDelay) {
                Log.i("RESULT_CALCULATION", "if");
                resultDelay = mainDelay;
            }
            Log.i("RESULT_CALCULATION", "resultDelay: " + i + "=" + resultDelay);
            if (expButtonExists) resultDelay *= 0.85f;
            inAccuracy += resultDelay;
            Log.e("Tune_Accu_Calculation", "Beat Inaccurancy " + userResults.get(i).getButtonNumber() + ": " + resultDelay);
            Log.i("RESULT_CALCULATION", "inAccurancy: " + i + "=" + inAccuracy);
        }
        Log.i("RESULT_CALCULATION", "inAccurancy: " + inAccuracy);
        Log.i("RESULT_CALCULATION", "totalAccurancy: " + totalAccuracy);
        // Integer maths, floored at 0. Continuing the example, 500 + 0 + 85 + 34 = 619, and with
        // totalAccuracy 2000, 61900 / 2000 = 30, so the score is 70.
        accuracy = (100 - ((inAccuracy * 100) / totalAccuracy)) >= 0 ? (100 - ((inAccuracy * 100) / totalAccuracy)) : 0;
        showResultDialog(accuracy);
    }

    /**
     * Dims and disables all 24 pads, then enables those in buttonNumbers. It collects their sound
     * paths in lesson order. A button number must be between 1 and 24. The sound paths are skipped
     * when SoundPadActivity.soundList is empty.
     */
    public final void setupPadSounds() {
        soundUris.clear();
        for (int i = 0; i < padViews.size(); i++) {
            padViews.get(i).setAlpha(0.2f);
            padViews.get(i).setEnabled(false);
        }
        for (int i = 0; i < buttonNumbers.length; i++) {
            int index = Integer.parseInt(buttonNumbers[i]) - 1;
            padViews.get(index).setEnabled(true);
            padViews.get(index).setAlpha(1f);
            if (SoundPadActivity.soundList.size() > 0) {
                soundUris.add(SoundPadActivity.soundList.get(index).getaPath());
            }
            Log.e("initViewSound", "initView: " + soundUris.size());
        }
    }

    /**
     * Prepares a fresh play attempt. The next pad touch then builds a new timeline, because
     * scoreStarted is false. The first hint is shown unless the 200 ms debounce in showNextHint
     * swallows it.
     */
    public final void resetSession() {
        totalAccuracy = 0;
        scoreStarted = false;
        expectedResults = new ArrayList<ResultModel>();
        userResults = new ArrayList<ResultModel>();
        listenMode = false;
        hintIndex = 0;
        recordUserClicks = true;
        showNextHint();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both controls stop everything and return to SoundPadActivity. CLEAR_TOP finishes the
            // activities above an existing SoundPadActivity instead of stacking a new one.
            case R.id.btnGoToPad:
            case R.id.tvDone:
                stopPlayback();
                Intent intent = new Intent(hostActivity, SoundPadActivity.class);
                intent.putExtra("fromWhere", "LearnTutorial");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.llPlay:
                // The pending check, hint runnable and countdown are cancelled before
                // resetSession, so callbacks left from a previous attempt cannot fire into the new
                // one.
                if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
                if (animationHandler != null) animationHandler.removeCallbacks(hintRunnable);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    timerText.setText("");
                }
                autoLayout.setVisibility(View.GONE);
                resetSession();
                break;
            case R.id.llListen:
                // The demo starts from the first step. listenMode keeps the pad touches it
                // triggers from starting a scored attempt.
                soundClick = 0;
                listenMode = true;
                if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
                autoLayout.setVisibility(View.VISIBLE);
                startListening();
                break;
            case R.id.ll_upgrade:
                // A 1000 ms debounce stops double taps from opening the upgrade screen twice.
                if ((SystemClock.elapsedRealtime() - lastClickTime < 1000)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                stopPlayback();
                playLayout.setEnabled(true);
                autoLayout.setVisibility(View.VISIBLE);
                Intent intent1 = new Intent(hostActivity, UpgradePrimiumAcitivity.class);
                // Request code 101 must match the check in onActivityResult.
                startActivityForResult(
                        intent1,
                        101);
                break;
            case R.id.llLoti:
                lottiLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int buttonId = 0;
        if (!listenMode) {
            if (!scoreStarted) {
                expectedResults = new ArrayList<ResultModel>();
                userResults = new ArrayList<ResultModel>();
                expectedButtons = null;
                scoreStarted = true;
                long delay = buildExpectedSequence();
                scheduleDelayedCheck(delay);
                startCountdown();
            }
        }
        // Only the press plays and records. Moves and releases reach this line, but they return
        // here.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
            return false;
        }

        switch (view.getId()) {
            // Button n always plays playSound(n - 1), matching the padViews index.
            case R.id.btn_color_r1_red:
                buttonId = 1;
                if (!listenMode) showNextHint();
                drumKit.playSound0();
                break;
            case R.id.btn_color_r1_yellow:
                buttonId = 2;
                if (!listenMode) showNextHint();
                drumKit.playSound1();
                break;
            case R.id.btn_color_r1_pink:
                buttonId = 3;
                if (!listenMode) showNextHint();
                drumKit.playSound2();
                break;
            case R.id.btn_color_r2_pink:
                buttonId = 4;
                if (!listenMode) showNextHint();
                drumKit.playSound3();
                break;
            case R.id.btn_color_r2_red:
                buttonId = 5;
                if (!listenMode) showNextHint();
                drumKit.playSound4();
                break;
            case R.id.btn_color_r2_green:
                buttonId = 6;
                if (!listenMode) showNextHint();
                drumKit.playSound5();
                break;
            case R.id.btn_color_r3_green:
                buttonId = 7;
                if (!listenMode) showNextHint();
                drumKit.playSound6();
                break;
            case R.id.btn_color_r3_pink:
                buttonId = 8;
                if (!listenMode) showNextHint();
                drumKit.playSound7();
                break;
            case R.id.btn_color_r3_yellow:
                buttonId = 9;
                if (!listenMode) showNextHint();
                drumKit.playSound8();
                break;
            case R.id.btn_color_r4_yellow:
                buttonId = 10;
                if (!listenMode) showNextHint();
                drumKit.playSound9();
                break;
            case R.id.btn_color_r4_red:
                buttonId = 11;
                if (!listenMode) showNextHint();
                drumKit.playSound10();
                break;
            case R.id.btn_color_r4_pink:
                buttonId = 12;
                if (!listenMode) showNextHint();
                drumKit.playSound11();
                break;
            case R.id.btn_color_r1_blue:
                buttonId = 13;
                if (!listenMode) showNextHint();
                drumKit.playSound12();
                break;
            case R.id.btn_color_r1_LG:
                buttonId = 14;
                if (!listenMode) showNextHint();
                drumKit.playSound13();
                break;
            case R.id.btn_color_r1_purple:
                buttonId = 15;
                if (!listenMode) showNextHint();
                drumKit.playSound14();
                break;
            case R.id.btn_color_r2_DB:
                buttonId = 16;
                if (!listenMode) showNextHint();
                drumKit.playSound15();
                break;
            case R.id.btn_color_r2_purple:
                buttonId = 17;
                if (!listenMode) showNextHint();
                drumKit.playSound16();
                break;
            case R.id.btn_color_r2_blue:
                buttonId = 18;
                if (!listenMode) showNextHint();
                drumKit.playSound17();
                break;
            case R.id.btn_color_r3_LG:
                buttonId = 19;
                if (!listenMode) showNextHint();
                drumKit.playSound18();
                break;
            case R.id.btn_color_r3_DB:
                buttonId = 20;
                if (!listenMode) showNextHint();
                drumKit.playSound19();
                break;
            case R.id.btn_color_r3_purple:
                buttonId = 21;
                if (!listenMode) showNextHint();
                drumKit.playSound20();
                break;
            case R.id.btn_color_r4_blue:
                buttonId = 22;
                if (!listenMode) showNextHint();
                drumKit.playSound21();
                break;
            case R.id.btn_color_r4_LG:
                buttonId = 23;
                if (!listenMode) showNextHint();
                drumKit.playSound22();
                break;
            case R.id.btn_color_r4_DB:
                buttonId = 24;
                if (!listenMode) showNextHint();
                drumKit.playSound23();
                break;
            default:
                break;
        }

        // Tap times use System.currentTimeMillis, the same clock buildExpectedSequence uses, so
        // the differences in computeAccuracy are real offsets in ms.
        if (recordUserClicks) {
            long millis = System.currentTimeMillis();
            Log.e("Tune_Accu_Calculation", "Button Id: " + buttonId + "=" + TimeFormatter.formatTime(millis));
            ResultModel resultModel = new ResultModel();
            resultModel.setButtonNumber(buttonId);
            resultModel.setDelay(millis);
            userResults.add(resultModel);
            Log.e("userClickList", "onTouch: userClickList" + userResults.size());
        }
        return false;
    }

    /**
     * Restarts the countdown, hides the hints and replaces the animation handler. The previous
     * hintRunnable is removed first, so two demos never run together. LearnTutorialPlayTask is
     * posted to run at once.
     */
    public final void startListening() {
        startCountdown();
        for (int i = 0; i < hintViews.size(); i++) {
            hintViews.get(i).setVisibility(View.GONE);
        }
        if (animationHandler != null) animationHandler.removeCallbacks(hintRunnable);
        animationHandler = new Handler();
        hintRunnable = new LearnTutorialPlayTask(this);
        animationHandler.post(hintRunnable);
    }

    public final void loadAds() {
        // The returned handle is kept in adLoader. TutorialAdCallback receives this activity so it
        // can use the static accessors.
        adLoader = AdManager.getInstance().loadAd(hostActivity, new TutorialAdCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause:", "onPause: ");

        // Pending work is cancelled, as on Play. The sounds are stopped but not unloaded, so pads
        // still play after resume without rebuilding the drum kit.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        if (animationHandler != null) animationHandler.removeCallbacks(hintRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerText.setText("");
        }

        for (int i = 0; i < hintViews.size(); i++) {
            hintViews.get(i).setVisibility(View.GONE);
        }
        // autoLayout is made visible, the same state the llListen and upgrade clicks set.
        autoLayout.setVisibility(View.VISIBLE);
        drumKit.stopSounds();
    }

    @Override
    public void onBackPressed() {
        // Timers and sounds are stopped and the sounds unloaded before the activity leaves.
        stopPlayback();
        super.onBackPressed();
    }

    /**
     * Looks up the row for this sound and lesson. Columns 3 and 4 are read as best and last score,
     * and the last row read wins. An existing row keeps the larger best and always takes the
     * current score as the last. For example, best 70 and current 60 store (70, 60). A new row is
     * created only for a score of 50 or more.
     */
    public final void saveBestScore(String currentScore) {
        Cursor cursor = tuneDatabase.findTutorial(soundName, lessonNumber);
        if (cursor.getCount() > 0) {
            String bestScore = null,score = null;
            while (cursor.moveToNext()) {
                bestScore = cursor.getString(3);
                score = cursor.getString(4);
            }
            if (Integer.parseInt(currentScore) > Integer.parseInt(bestScore)) {
                tuneDatabase.updateScore(soundName, lessonNumber, currentScore ,currentScore);
            } else {
                tuneDatabase.updateScore(soundName, lessonNumber, bestScore ,currentScore);
            }
        } else {
            if (Integer.parseInt(currentScore) >= 50) {
                tuneDatabase.insertTutorial(soundName, lessonNumber, currentScore ,currentScore);
            }
        }
        cursor.close();
    }

    @SuppressLint("SetTextI18n")
    public final void showResultDialog(long per) {
        Log.e("Tune_Accu_Calculation", "per: " + per);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.result_dialog);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        TextView tvResult = dialog.findViewById(R.id.tvResult);
        TextView tvScoreDis = dialog.findViewById(R.id.tvScoreDis);
        progressBar.setProgress((int) per);
        tvResult.setText(per + "%");
        String currentScore = String.valueOf(per);
        saveBestScore(currentScore);
        Button btnReplay = dialog.findViewById(R.id.btnReplay);
        Button btnNext = dialog.findViewById(R.id.btnNext);
        Log.e("Calculation", "TutorialList.size(): " + tutorialList.size());
        Log.e("Calculation", "lesionNumber: " + Integer.parseInt(lessonNumber));


        // The lesson index is 0-based, so this is true only for the last entry of tutorialList.
        if (tutorialList.size() == Integer.parseInt(lessonNumber) + 1) {
            btnNext.setText("Ok");
        }
        btnReplay.setOnClickListener(new TutorialStartDialogListener(this, dialog));
        btnNext.setOnClickListener(new TutorialNextDialogListener(this, dialog));

        if (per >= 50) {
            btnNext.setEnabled(true);
            tvScoreDis.setVisibility(View.GONE);
        } else {
            tvScoreDis.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
            btnNext.setAlpha(0.5f);
        }
        // The dialog is skipped when the activity is finishing, since showing it then would have
        // no live window.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    // Builds the expected beat timeline from now on and returns the total lesson length in ms.
    public final long buildExpectedSequence() {
        // Each button of each step becomes one expected entry with its due time and step index.
        // For example, the steps "1", "3:5", "2" at 500 ms give 4 entries, totalAccuracy 2000 and
        // a return of 1500, the time for 3 steps.
        long duration = Long.parseLong(beatDelay);
        long millis = System.currentTimeMillis();
        Log.e("Tune_Accu_Calculation", "Time: " + TimeFormatter.formatTime(millis));
        Log.e("Tune_Accu_Calculation", "Tune Delay: " + duration);
        for (int i = 0; i < soundSequence.length; i++) {
            String currentStep = soundSequence[i];
            String[] hints = currentStep.split(":");
            for (int j = 0; j < hints.length; j++) {
                // Step i is due i beats after the start, as the listen demo plays it. With
                // beatDelay 500 the steps fall at 0, 500, 1000 and 1500 ms.
                beatTime = i * duration;
                long tempTime = millis + beatTime;
                if (i == 0) tempTime = millis;
                int btnId = Integer.parseInt(hints[j]);
                Log.e("Tune_Accu_Calculation", "Beat Delay " + btnId + ": " + TimeFormatter.formatTime(tempTime));
                ResultModel resultModel = new ResultModel();
                resultModel.setButtonNumber(btnId);
                resultModel.setDelay(tempTime);
                resultModel.setStep(i);
                resultModel.setBtnList(hints);
                expectedResults.add(resultModel);
            }
        }
        totalAccuracy = expectedResults.size() * duration;
        Log.e("Tune_Accu_Calculation", "Total Accurancy: " + totalAccuracy);
        Log.e("Tune_Accu_Calculation", "Delay MatchList Size: " + expectedResults.size());
        return duration * soundSequence.length;
    }

    /**
     * Any earlier scheduled check is dropped, then TutorialEnableTask is posted once the full
     * lesson time has passed since the first touch.
     */
    public final void scheduleDelayedCheck(long delayCalculation) {
        Log.e("Tune_Accu_Calculation", "delayCalculation: " + delayCalculation);
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        delayHandler = new Handler();
        delayHandler.postDelayed(new TutorialEnableTask(this), delayCalculation);
    }
}
