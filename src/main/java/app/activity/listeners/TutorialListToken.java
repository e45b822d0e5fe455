/*
 * Gson TypeToken subclass for ArrayList of NewMusicModel.Tutorial, tied to the tutorial screen.
 * Gson reads the generic supertype, and the activity held here does not affect it.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.NewMusicModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TutorialListToken extends TypeToken<ArrayList<NewMusicModel.Tutorial>> {

    public final TutorialActivity tutorialActivity;

    public TutorialListToken(TutorialActivity tutorialActivity) {

        this.tutorialActivity = tutorialActivity;
    }
}
