/*
 * Shows the sound catalogue as a RecyclerView of categories. With a network, onCreate calls
 * fetchSounds: it shows a spinner, sends the MusicApi request to MusicResponseCallback, and after
 * 10 s offers a retry if the spinner is still up. Offline, loadOfflineSounds lists the kits
 * already in the cache folder under one category. A kit tap either opens the pad (enough files on
 * disk), shows a no-internet toast, or runs DownloadTask, whose success goes through openSoundPad.
 * State is kept in public fields with static accessors so the separate listener classes can read
 * and change it.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.ApiClient;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import app.activity.listeners.ActivityDialogCloser;
import app.activity.listeners.AppSettingsClickListener;
import app.activity.listeners.AudioFileFilter;
import app.activity.listeners.CancelTaskOnDismissListener;
import app.activity.listeners.DialogCleanupListener;
import app.activity.listeners.DialogCloseClickListener;
import app.activity.listeners.DialogDismissListener;
import app.activity.listeners.MusicResponseCallback;
import app.activity.listeners.NoOpClickListener;
import app.activity.listeners.PlaybackRefreshListener;
import app.activity.listeners.RetryDownloadClickListener;
import app.activity.listeners.SoundListBackListener;
import app.activity.listeners.SoundListCallback;
import app.activity.listeners.SoundListFileFilter;
import app.activity.listeners.UpgradeClickListener;
import app.ads.AdHandle;
import app.ads.AdManager;
import app.data.ConnectivityChecker;
import app.data.DialogHolder;
import app.data.MusicApi;
import app.data.ResultNotifier;
import app.ui.adapters.SongAdapter;
import app.ui.adapters.SoundCategoryAdapter;

/**
 * The sound catalogue: categories with their kits from the music server, or the kits already
 * downloaded when offline. A kit tap downloads its sounds and opens the pad on them.
 */
public class SoundListActivity extends AppCompatActivity implements SongAdapter.ItemClickCallback {

    /** Kits that have at least this many sounds on disk count as downloaded. */
    public static final int KIT_SIZE = 25;
    /** How long the loading dialog may stay before the retry dialog is offered. */
    public static final long FETCH_TIMEOUT_MS = 10000L;

    public Activity activity;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public SoundCategoryAdapter categoryAdapter;
    public ArrayList<NewMusicModel.Datum> soundList = new ArrayList<>();
    public MusicApi apiService;
    public DownloadTask downloadTask;
    public String soundFolder;
    /** Set while an ad is ready to show before the pad opens. */
    public boolean adReady = false;
    /** Set while the list shown comes from the server; a lost connection then falls back to the offline list. */
    public boolean showingServerList = false;
    public AdHandle adHandle;
    public SoundListCallback soundListCallback;
    public ImageView backButton;
    public ImageView upgradeButton;

    // accessors used by the listener classes
    public static Activity getActivity(SoundListActivity soundListActivity) {
        return soundListActivity.activity;
    }

    public static RecyclerView getRecyclerView(SoundListActivity soundListActivity) {
        return soundListActivity.recyclerView;
    }

    public static ArrayList<NewMusicModel.Datum> getSoundList(SoundListActivity soundListActivity) {
        return soundListActivity.soundList;
    }

    public static ArrayList<NewMusicModel.Datum> setSoundList(SoundListActivity soundListActivity, ArrayList<NewMusicModel.Datum> soundList) {
        soundListActivity.soundList = soundList;
        return soundList;
    }

    public static SoundCategoryAdapter getCategoryAdapter(SoundListActivity soundListActivity) {
        return soundListActivity.categoryAdapter;
    }

    public static SoundCategoryAdapter setCategoryAdapter(SoundListActivity soundListActivity, SoundCategoryAdapter adapter) {
        soundListActivity.categoryAdapter = adapter;
        return adapter;
    }

    public static DownloadTask getDownloadTask(SoundListActivity soundListActivity) {
        return soundListActivity.downloadTask;
    }

    public static String getSoundFolder(SoundListActivity soundListActivity) {
        return soundListActivity.soundFolder;
    }

    public static boolean setAdReady(SoundListActivity soundListActivity, boolean adReady) {
        soundListActivity.adReady = adReady;
        return adReady;
    }

    public static boolean isShowingServerList(SoundListActivity soundListActivity) {
        return soundListActivity.showingServerList;
    }

    public static boolean setShowingServerList(SoundListActivity soundListActivity, boolean showingServerList) {
        soundListActivity.showingServerList = showingServerList;
        return showingServerList;
    }

    public static AdHandle setAdHandle(SoundListActivity soundListActivity, AdHandle adHandle) {
        soundListActivity.adHandle = adHandle;
        return adHandle;
    }

    public static void fetchSounds(SoundListActivity soundListActivity) {
        soundListActivity.fetchSounds();
    }

    public static void loadOfflineSounds(SoundListActivity soundListActivity) {
        soundListActivity.loadOfflineSounds();
    }

    public static void resetState(SoundListActivity soundListActivity) {
        soundListActivity.resetState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);
        // Kept as a field so listeners and dialogs built later use this activity as their context.
        activity = this;
        recyclerView = findViewById(R.id.rv_sound_category);
        backButton = findViewById(R.id.toolbar_back);
        upgradeButton = findViewById(R.id.iv_upgrade);
        backButton.setOnClickListener(new SoundListBackListener(this));
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));

        // Registers the playback refresh listener with the shared ResultNotifier for this
        // activity.
        ResultNotifier.getInstance().attach(activity, new PlaybackRefreshListener(this));

        soundListCallback = new SoundListCallback(this);
        // The ad starts loading at creation so it may be ready by the first kit tap. The same
        // SoundListCallback gets the ad's events and is also called by openSoundPad when no ad is
        // shown.
        adHandle = AdManager.getInstance().loadAd(activity, soundListCallback);

        if (ConnectivityChecker.isConnected(activity)) {
            fetchSounds();
        } else {
            loadOfflineSounds();
        }
    }

    public final void fetchSounds() {
        // Set before the request so a lost connection while the server list is up can fall back to
        // the offline list.
        showingServerList = true;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only the response callback or the timeout below can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiService = ApiClient.buildHttpClient().create(MusicApi.class);
        apiService.fetchMusic(LibraryActivity.getHeader()).enqueue(new MusicResponseCallback(this));

        // MusicResponseCallback closes the dialog on a response or a failure; if neither came, offer a retry.
        final ProgressDialog dialog = progressDialog;
        // The check holds its own dialog in a local. A later fetchSounds (e.g. from Retry)
        // replaces progressDialog, and the older timeout then sees only its old, closed dialog and
        // does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A closed dialog means the callback already answered. A finishing activity gets
                // no new dialog.
                if (dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                    showRetryDialog();
                }
            }
        }, FETCH_TIMEOUT_MS);
    }

    public final void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Connection problem");
        builder.setMessage("The sounds could not be loaded.");
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new RetryDownloadClickListener(this));
        builder.setNegativeButton("Cancel", new DialogDismissListener(this));
        builder.show();
    }

    /**
     * Lists the kits whose sounds are already in the cache folder, under one category.
     */
    public final void loadOfflineSounds() {
        showingServerList = false;
        // Closes the fetch spinner if it is still up, so this works both at start and after a
        // fetch.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        NewMusicModel.Datum downloaded = new NewMusicModel.Datum();
        downloaded.category_name = "Downloaded";
        // listFiles gives null when the folder is missing or is not a directory; the category then
        // stays empty.
        File[] folders = new File(getExternalCacheDir() + "/.ThumbnailAndroid/").listFiles();
        if (folders != null) {
            // Files sort by path name, so kits are listed in name order.
            Arrays.sort(folders);
            for (File folder : folders) {
                File[] sounds = folder.listFiles(new AudioFileFilter(this));
                // A folder with 24 sounds is left out as a partial kit. Only the title is filled
                // in, because onItemClick builds the folder path from the title.
                if (sounds != null && sounds.length >= KIT_SIZE) {
                    NewMusicModel.List kit = new NewMusicModel.List();
                    kit.title = folder.getName();
                    downloaded.list.add(kit);
                }
            }
        }
        // A new list and a new adapter replace whatever the RecyclerView showed before, server
        // list included.
        soundList = new ArrayList<>();
        soundList.add(downloaded);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        categoryAdapter = new SoundCategoryAdapter(activity, soundList);
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Clears the finished task and the ad-ready flag, so the next openSoundPad opens the pad
     * directly until adReady is set again.
     */
    public final void resetState() {
        downloadTask = null;
        adReady = false;
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position, int categoryId) {
        // Finds the tapped kit by category id, then by position in that category's list. An
        // unknown category id returns quietly.
        NewMusicModel.List kit = null;
        for (NewMusicModel.Datum datum : soundList) {
            if (datum.getCategory_id() == categoryId) {
                kit = datum.getList().get(position);
                break;
            }
        }
        if (kit == null) {
            return;
        }
        File folder = new File(getExternalCacheDir() + "/.ThumbnailAndroid/" + kit.getTitle());
        // Stored before any check, because DownloadTask writes into soundFolder and the pad is
        // opened on that kit.
        soundFolder = folder.getAbsolutePath();
        // An existing folder skips mkdirs. If the folder neither exists nor can be made, a dialog
        // with a Settings button replaces the download.
        if (!folder.exists() && !folder.mkdirs()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Storage not available");
            builder.setMessage("The sounds cannot be saved on this device.");
            builder.setPositiveButton("Settings", new AppSettingsClickListener(this));
            builder.setNegativeButton("Cancel", new NoOpClickListener(this));
            builder.show();
            return;
        }
        File[] sounds = folder.listFiles(new SoundListFileFilter(this));
        // Example: 25 sounds on disk open the pad at once. 10 sounds with a network download every
        // sound URL of the kit. 10 sounds offline only show the toast.
        if (sounds != null && sounds.length >= KIT_SIZE) {
            openSoundPad();
        } else if (!ConnectivityChecker.isConnected(activity)) {
            Toast.makeText(activity, getResources().getString(R.string.checkInternet), Toast.LENGTH_SHORT).show();
        } else {
            downloadTask = new DownloadTask(this);
            // The kit's URL list goes to the task as varargs, one string per file.
            downloadTask.execute(kit.getSounds().toArray(new String[0]));
        }
    }

    /**
     * Shows the ad if one is ready (closing it opens the pad), else opens the pad at once.
     */
    public final void openSoundPad() {
        // The ad opens only while a loaded ad is flagged. Otherwise the callback's onAdClosed runs
        // directly, so both paths reach the pad the same way.
        if (adReady && adHandle != null) {
            adHandle.show();
        } else {
            soundListCallback.onAdClosed();
        }
    }

    /**
     * Downloads a kit's sound files into soundFolder, with a progress dialog held in DialogHolder.
     */
    public static class DownloadTask extends AsyncTask<String, Integer, String> {
        public final SoundListActivity activity;

        public DownloadTask(SoundListActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // The bar counts finished files out of KIT_SIZE, moved on by onProgressUpdate.
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Downloading sounds...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(KIT_SIZE);
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogCloseClickListener(this));
            dialog.setOnDismissListener(new CancelTaskOnDismissListener(activity));
            // Stored in the shared DialogHolder so the dialog listeners and onProgressUpdate reach
            // the same dialog.
            DialogHolder.dialog = dialog;
            dialog.show();
        }

        /** Returns null when every file arrived, else the error's message. */
        @Override
        protected String doInBackground(String... urls) {
            byte[] buffer = new byte[8192];
            // Cancellation is checked once per file, so a cancel stops the task at the next file.
            for (int i = 0; i < urls.length && !isCancelled(); i++) {
                String url = urls[i];
                // Each file is named after the URL's last path segment: ".../kits/kick.wav"
                // becomes soundFolder/kick.wav.
                File target = new File(activity.soundFolder, url.substring(url.lastIndexOf('/') + 1));
                // Bytes go to a .part file that is renamed only after the full copy, so a broken
                // download never carries the final name.
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 ends the whole kit with a message such as "HTTP
                    // 404 for " plus the URL.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "HTTP " + connection.getResponseCode() + " for " + url;
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The first file that cannot be renamed into place ends the task with an
                    // error.
                    if (!part.renameTo(target)) {
                        return "Cannot write " + target;
                    }
                } catch (Exception e) {
                    Log.e("DownloadTask", "download failed: " + url, e);
                    // String.valueOf turns a null message into the text "null". A null return
                    // would otherwise be read as success by onPostExecute.
                    return String.valueOf(e.getMessage());
                }
                // Reported after the file is in place: the third finished file sets the bar to 3.
                publishProgress(i + 1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // DialogHolder is shared, so the held dialog is checked before the cast; a null holder
            // is skipped as well.
            if (DialogHolder.dialog instanceof ProgressDialog) {
                ((ProgressDialog) DialogHolder.dialog).setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // No dialog or new screen is started on an activity that is going away.
            if (activity.isFinishing()) {
                return;
            }
            if (error == null) {
                // openSoundPad runs before resetState because it reads adReady, which resetState
                // clears.
                DialogHolder.dialog.dismiss();
                activity.openSoundPad();
                activity.resetState();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Download failed");
                builder.setMessage(error);
                builder.setPositiveButton("Ok", new ActivityDialogCloser(this));
                AlertDialog alert = builder.create();
                // The error dialog's own dismiss listener runs whichever way the dialog closes,
                // not only through the Ok button.
                alert.setOnDismissListener(new DialogCleanupListener(this));
                alert.show();
            }
        }
    }
}
