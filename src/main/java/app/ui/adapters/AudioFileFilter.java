/*
 * Filename filter that SongAdapter uses to count audio files in a cache folder. It accepts names
 * ending in .wav or .mp3 and matches case-sensitively, so TRACK.MP3 is rejected.
 */
package app.ui.adapters;

import java.io.File;
import java.io.FilenameFilter;

public class AudioFileFilter implements FilenameFilter
{
    public final SongAdapter adapter;

    public AudioFileFilter(SongAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean accept(File file, String name)
    {
        return (name.endsWith(".wav") || name.endsWith(".mp3"));
    }
}
