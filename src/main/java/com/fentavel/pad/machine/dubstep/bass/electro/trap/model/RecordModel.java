/*
 * Holds one recording as two plain strings, the file name and its path; unlike AudioModel, the
 * path here is a String rather than a Uri.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

/**
 * One saved recording: file name and path.
 */
public class RecordModel {
    public String name;
    public String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
