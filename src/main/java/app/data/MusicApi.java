package app.data;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.CategoryModel;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;

/**
 * Each fetch takes the caller's API key as its only argument.
 */
public interface MusicApi {
    @k.b.k_2("getMusic")
    k.b_2<NewMusicModel> fetchMusic(@k.b.g_2("Authorization") String apiKey);

    @k.b.k_2("getCategory")
    k.b_2<CategoryModel> fetchCategory(@k.b.g_2("Authorization") String apiKey);
}
