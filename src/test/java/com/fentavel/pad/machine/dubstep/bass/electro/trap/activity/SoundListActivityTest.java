/*
 * Tests the kit list against a local MusicServer reached through ApiClient's base URL, or against
 * a dead port or no active network. The static helpers are shared with the other activity tests:
 * useServer points the client, await pumps the main looper while other threads answer, texts and
 * find walk the view tree, deadPort supplies an unused port, retryDialog waits out the fetch
 * timeout, and lessonsListed opens a pad and counts its lessons. Tests cover the online list, kit
 * download, each kit's lessons (online, offline and from home) and the offline list. They also
 * cover retry and cancel after a failed fetch, a failed download, rebinding a row and a connection
 * lost while loading. Any server left in the field is stopped after each test.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.ApiClient;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.DialogHolder;
import app.data.ResultNotifier;
import app.ui.adapters.SongAdapter;
import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class SoundListActivityTest {

    /**
     * Set by tests that start a server so stopServer can stop it; a test that stops it itself sets
     * it to null.
     */
    MusicServer server;

    static void useServer(int port) {
        // Retrofit requires a base URL that ends in a slash.
        System.setProperty("electropad.api.url", "http://127.0.0.1:" + port + "/");
        ApiClient.baseUrl = System.getProperty("electropad.api.url");
    }

    /** Runs the main looper until cond holds: Retrofit and the download answer from other threads. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 200 rounds of 25 ms looper time plus 25 ms real sleep, about 5 s of wall time,
        // before the final assert fails; the sleep lets the other threads run.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(cond.getAsBoolean());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, gathered depth-first, so a hidden text never satisfies
        // showing.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static TextView find(View view, String text) {
        // Unlike texts, find also matches hidden views; it returns the first match depth-first, or
        // null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static BooleanSupplier showing(SoundListActivity activity, String... names) {
        // A condition for await: all given names are among the shown texts.
        return () -> texts(activity.getWindow().getDecorView()).containsAll(List.of(names));
    }

    /** A loopback port that nothing listens on: the server does not answer. */
    static int deadPort() throws Exception {
        // The port is read after stop; the retry test later starts a real server on this same
        // port.
        MusicServer probe = MusicServer.start(0);
        probe.stop();
        return probe.getPort();
    }

    /** Lets the fetch time out; the retry dialog replaces the loading dialog. */
    static AlertDialog retryDialog(SoundListActivity activity) throws InterruptedException {
        // The real sleep gives the other threads time before the looper clock jumps by the full
        // timeout.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SoundListActivity.FETCH_TIMEOUT_MS));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        return retry;
    }

    /** Opens the pad on padIntent, taps Lessons and counts the lessons listed. */
    static int lessonsListed(Intent padIntent) {
        SoundPadActivity pad = Robolectric.buildActivity(SoundPadActivity.class, padIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the buttons' debounce
        pad.findViewById(R.id.tv_tutorial).performClick();
        // TutorialActivity is built from the intent the pad started, so the count reflects what
        // the pad passes on.
        TutorialActivity lessons = Robolectric.buildActivity(TutorialActivity.class, shadowOf(pad).getNextStartedActivity()).setup().get();
        return ((RecyclerView) lessons.findViewById(R.id.rvTutorial)).getAdapter().getItemCount();
    }

    static int lessonsOfKit(SoundListActivity list, String kit) throws InterruptedException {
        ((View) find(list.getWindow().getDecorView(), kit).getParent()).performClick();
        // peek waits without consuming the intent, so lessonsListed can still take it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return lessonsListed(shadowOf(list).getNextStartedActivity());
    }

    @After
    public void stopServer() {
        // Null when the test never started a server or stopped it itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listShowsBothCategoriesAndTheirKits() throws Exception {
        server = MusicServer.start(0);
        useServer(server.getPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        // Both categories with their kits are shown, and by then the progress dialog is closed.
        await(showing(activity, "Dubstep", "Drop", "Wobble", "Trap", "808", "Hihat"));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void kitTapDownloadsItsSoundsAndOpensThePad() throws Exception {
        server = MusicServer.start(0);
        useServer(server.getPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        await(showing(activity, "Wobble"));
        ((View) find(activity.getWindow().getDecorView(), "Wobble").getParent()).performClick();

        // The download runs off the main thread, so the pad starts only after await sees it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoundPadActivity.class.getName(), intent.getComponent().getClassName());
        File folder = new File(activity.getExternalCacheDir(), ".ThumbnailAndroid/Wobble");
        assertEquals(folder.getAbsolutePath(), intent.getStringExtra("soundFolder"));
        // The offline tests treat a folder of 25 sounds as complete and one of 10 as not.
        assertEquals(25, folder.list((dir, name) -> name.endsWith(".wav")).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = (View) find(activity.getWindow().getDecorView(), "Wobble").getParent();
        // After a short idle, the row rebinds without the download badge.
        assertEquals(View.GONE, row.findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void eachKitsPadListsItsOwnLessonsAlsoOfflineAndFromHome() throws Exception {
        server = MusicServer.start(0);
        useServer(server.getPort());
        SoundListActivity online = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        await(showing(online, "Wobble", "808", "Hihat"));
        // From the server's data: Wobble has 2 lessons, 808 has 1 and Hihat none.
        assertEquals(2, lessonsOfKit(online, "Wobble"));
        assertEquals(1, lessonsOfKit(online, "808"));
        assertEquals(0, lessonsOfKit(online, "Hihat"));

        Application app = RuntimeEnvironment.getApplication();
        // With no active network the next list takes the offline path; 808 was downloaded above,
        // so it appears under Downloaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SoundListActivity offline = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        await(showing(offline, "Downloaded", "808"));
        assertEquals(1, lessonsOfKit(offline, "808"));

        // Home's pad button opens the last kit opened, with its lessons.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(R.id.iv_drumpad).performClick();
        // The last kit opened was 808, so Home's pad button shows its one lesson.
        assertEquals(1, lessonsListed(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void offlineListsOnlyTheKitsAlreadyDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File kits = new File(context.getExternalCacheDir(), ".ThumbnailAndroid");
        for (String kit : new String[]{"Ready", "Half"}) {
            new File(kits, kit).mkdirs();
            // Ready gets 25 files and Half 10, so only Ready is listed.
            for (int i = 0; i < (kit.equals("Ready") ? 25 : 10); i++) {
                new File(kits, kit + "/s" + i + ".wav").createNewFile();
            }
        }
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        await(showing(activity, "Downloaded", "Ready"));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Half"));

        ((View) find(activity.getWindow().getDecorView(), "Ready").getParent()).performClick();
        // No await here: offline, the tap starts the pad directly from the kit's folder.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new File(kits, "Ready").getAbsolutePath(), intent.getStringExtra("soundFolder"));
    }

    @Test
    public void retryDialogBringsTheListBackOnceTheServerIsUp() throws Exception {
        int port = deadPort();
        useServer(port);
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        AlertDialog retry = retryDialog(activity);
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Dubstep"));

        // Started on the same dead port the activity is pointed at, so the retry reaches it.
        server = MusicServer.start(port);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(showing(activity, "Dubstep", "Trap", "Wobble"));
    }

    @Test
    public void aFailedFetchOffersTheRetryWithoutWaitingForTheTimeout() throws Exception {
        useServer(deadPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        // The looper clock is not moved by the timeout here; the failure alone brings up the retry
        // AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aRowReboundToAKitNotDownloadedShowsTheBadgeAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        ArrayList<NewMusicModel.List> kits = new ArrayList<>();
        for (String title : new String[]{"Ready", "Half"}) {
            File folder = new File(context.getExternalCacheDir(), ".ThumbnailAndroid/" + title);
            folder.mkdirs();
            for (int i = 0; i < (title.equals("Ready") ? 25 : 10); i++) {
                new File(folder, "s" + i + ".wav").createNewFile();
            }
            NewMusicModel.List kit = new NewMusicModel.List();
            kit.title = title;
            kits.add(kit);
        }
        SongAdapter adapter = new SongAdapter(activity, kits, activity);
        // One holder is bound to Ready and then to Half: the badge is hidden for 25 files and
        // shown again for 10, so binding sets both states.
        SongAdapter.SongViewHolder holder = adapter.onCreateViewHolder(activity.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.downloadIcon.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
    }

    @Test
    public void cancelOnTheRetryDialogLeavesNoDialogShowing() throws Exception {
        useServer(deadPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        retryDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets dismissals posted to the looper run before every dialog ever shown is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void failedDownloadShowsAnErrorAndOkResetsTheScreen() throws Exception {
        server = MusicServer.start(0);
        useServer(server.getPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        await(showing(activity, "Hihat"));
        // Stopping the server after the list loaded makes the Hihat download fail; clearing the
        // field keeps stopServer from stopping it twice.
        server.stop();
        server = null;
        ((View) find(activity.getWindow().getDecorView(), "Hihat").getParent()).performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).contains("Download failed"));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK closes the shared download dialog, clears downloadTask and opens no pad.
        assertFalse(DialogHolder.dialog.isShowing());
        assertNull(activity.downloadTask);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lostConnectionWhileLoadingShowsTheDownloadedKitsAtOnce() throws Exception {
        useServer(deadPort());
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        // what NetworkChangeReceiver hands on when the connection drops
        ResultNotifier.getInstance().deliverResult(false);
        // The progress dialog closes at once, without waiting for the failing request, and the
        // offline Downloaded section appears.
        assertFalse(activity.progressDialog.isShowing());
        await(showing(activity, "Downloaded"));
    }
}
