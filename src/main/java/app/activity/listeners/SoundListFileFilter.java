/*
 * Filename filter that accepts a name only when it ends with .wav or .mp3, checked
 * case-sensitively; the directory argument is ignored.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import java.io.File;
import java.io.FilenameFilter;

public class SoundListFileFilter implements FilenameFilter {
    public final SoundListActivity activity;

    public SoundListFileFilter(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".wav") || name.endsWith(".mp3");
    }
}
