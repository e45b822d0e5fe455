/*
 * Gson TypeToken subclass that captures the generic type ArrayList of NewMusicModel.Tutorial so a
 * JSON array can be read into that list type. The stored activity reference plays no part in the
 * captured type.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LearnTutorialTypeToken extends TypeToken<ArrayList<NewMusicModel.Tutorial>> {

    public final LearnTutorialActivity learnTutorialActivity;

    public LearnTutorialTypeToken(LearnTutorialActivity learnTutorialActivity) {

        this.learnTutorialActivity = learnTutorialActivity;
    }
}
