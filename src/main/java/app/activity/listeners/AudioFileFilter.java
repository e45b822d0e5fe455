/*
 * Directory listing filter that keeps only names ending in .wav or .mp3; the directory argument
 * plays no part in the decision.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import java.io.File;
import java.io.FilenameFilter;

public class AudioFileFilter implements FilenameFilter {
    public final SoundListActivity activity;

    public AudioFileFilter(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, so song.WAV or clip.Mp3 are rejected.
        return name.endsWith(".wav") || name.endsWith(".mp3");
    }
}
