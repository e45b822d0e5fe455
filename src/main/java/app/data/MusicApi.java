/*
 * Retrofit endpoints that fetch music and categories by GET. Paths are relative to the base URL of
 * the Retrofit instance that builds this interface, and the key goes in the Authorization header.
 */
package app.data;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.CategoryModel;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface MusicApi {
    @GET("getMusic")
    Call<NewMusicModel> fetchMusic(@Header("Authorization") String apiKey);

    @GET("getCategory")
    Call<CategoryModel> fetchCategory(@Header("Authorization") String apiKey);
}
