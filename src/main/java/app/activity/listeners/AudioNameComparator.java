/*
 * Comparator that orders AudioModel entries by the string returned from getaName().
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundPadActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.AudioModel;

import java.util.Comparator;

public class AudioNameComparator implements Comparator<AudioModel> {
    public final SoundPadActivity activity;

    public AudioNameComparator(SoundPadActivity soundPadActivity) {
        this.activity = soundPadActivity;
    }

    @Override
    public int compare(AudioModel audioModel, AudioModel audioModel2) {
        // String.compareTo is lexicographic by UTF-16 code, so "Zap" sorts before "bass". A null
        // name on either side throws.
        return audioModel.getaName().compareTo(audioModel2.getaName());
    }
}
