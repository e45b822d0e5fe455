/*
 * Plain holder for one pad sound, with the name as a String and the path as an android Uri, each
 * kept in a public field beside its getter and setter.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

import android.net.Uri;

/**
 * One pad sound: its file name and path.
 */
public class AudioModel {
    public String aName;
    public Uri aPath;

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public Uri getaPath() {
        return aPath;
    }

    public void setaPath(Uri aPath) {
        this.aPath = aPath;
    }
}
