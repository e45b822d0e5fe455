package app.data;

import android.app.Dialog;

/**
 * The one dialog shared by the sound list's download task and its dialog listeners.
 */
public class DialogHolder {
    public static Dialog dialog;
}
