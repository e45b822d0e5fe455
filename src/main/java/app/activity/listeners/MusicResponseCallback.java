/*
 * Retrofit callback for the sound catalogue request; Retrofit delivers both methods on the Android
 * main thread, which the view updates need. On a response with a body, it stores the category list
 * in the activity and saves each kit's tutorial list as JSON in preferences. It then builds a
 * vertical adapter over the categories and attaches it to the recycler view. Whether or not a body
 * arrived, the progress dialog is closed if still shown. On failure, that dialog is swapped for a
 * retry dialog.
 */
package app.activity.listeners;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;
import com.google.gson.Gson;

import app.data.PrefsHelper;
import app.ui.adapters.SoundCategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicResponseCallback implements Callback<NewMusicModel> {

    public final SoundListActivity activity;
    public MusicResponseCallback(SoundListActivity soundListActivity) {
        activity = soundListActivity;
    }


    @Override
    public void onResponse(Call<NewMusicModel> call, Response<NewMusicModel> response) {
        // Retrofit gives a null body for non-2xx responses, so an HTTP error skips the list update
        // but still closes the progress dialog below.
        if (response.body() != null) {
            SoundListActivity.setSoundList(activity, response.body().getData());
            // Each kit's lessons are kept under a key of that kit; SoundPadActivity hands them on.
            for (NewMusicModel.Datum category : response.body().getData()) {
                for (NewMusicModel.List kit : category.getList()) {
                    // Keys take the form tutorial_list_ plus the kit title, so two kits with the
                    // same title overwrite each other. A fresh Gson serialises each kit's tutorial
                    // field.
                    PrefsHelper.setString(SoundListActivity.getActivity(activity), "tutorial_list_" + kit.getTitle(), new Gson().toJson(kit.getTutorial()));
                }
            }
            // Only logs the category id of each stored entry; it does not change the list.
            for (int i = 0; i < SoundListActivity.getSoundList(activity).size(); i++) {
                Log.e("onResponseCheck", "onResponse: res id==> " + SoundListActivity.getSoundList(activity).get(i).getCategory_id());
            }
            // LinearLayoutManager defaults to vertical orientation, giving one category per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(SoundListActivity.getActivity(activity));
            SoundListActivity.getRecyclerView(activity).setLayoutManager(layoutManager);
            // The adapter wraps the same list stored above and is kept in the activity before
            // being attached, so the activity holds the instance the recycler view shows.
            SoundListActivity.setCategoryAdapter(activity, new SoundCategoryAdapter(SoundListActivity.getActivity(activity), SoundListActivity.getSoundList(activity)));
            SoundListActivity.getRecyclerView(activity).setAdapter(SoundListActivity.getCategoryAdapter(activity));

        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();

        }
    }

    @Override
    public void onFailure(Call<NewMusicModel> call, Throwable t) {
        // t carries the network or conversion error; only its message is logged.
        Log.e("Morgan", "onResponse: ttt-- " + t.getMessage());
        // The retry dialog takes the loading dialog's place, unless the list already went offline.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            // If the progress dialog was already closed, a failure ends here after the log line,
            // with no retry dialog.
            activity.showRetryDialog();
        }
    }
}
