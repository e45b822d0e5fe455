/*
 * Handles the result of the category request for the library screen. A response with a body stores
 * the category list on the activity, lays the list out as a two-column grid and installs a fresh
 * CategoryAdapter built from that list and the activity's category click callback. Both outcomes
 * close the loading dialog, and a failure also shows the checkInternet message.
 */
package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LibraryActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.CategoryModel;

import app.ui.adapters.CategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryResponseCallback implements Callback<CategoryModel> {

    public final LibraryActivity activity;

    public CategoryResponseCallback(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
        if (response.body() != null) {
            LibraryActivity.setCategories(activity, response.body().getData());
            // Two columns per row. The adapter is replaced rather than updated, so each response
            // rebuilds the whole grid.
            GridLayoutManager layoutManager = new GridLayoutManager(LibraryActivity.getActivity(activity), 2);
            LibraryActivity.getLibraryRecyclerView(activity).setLayoutManager(layoutManager);
            LibraryActivity.setLibraryAdapter(activity, new CategoryAdapter(LibraryActivity.getActivity(activity), LibraryActivity.getCategories(activity), LibraryActivity.getCategoryClickListener(activity)));
            LibraryActivity.getLibraryRecyclerView(activity).setAdapter(LibraryActivity.getLibraryAdapter(activity));
        }
        // Runs for every response, with or without a body. onFailure closes the dialog too.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Log.e("Brevin", "onResponse: " + LibraryActivity.getCategories(activity).size());
    }

    @Override
    public void onFailure(Call<CategoryModel> call, Throwable t) {
        Log.e("Brevin", "onResponse: ttt-- " + t.getMessage());
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.checkInternet), Toast.LENGTH_SHORT).show();
    }
}
