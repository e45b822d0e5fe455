/*
 * Holds the category list as a public list of Datum entries, each an id, a name and an image
 * string with getters only.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

import java.util.ArrayList;

/**
 * The getCategory response: the library's categories.
 */
public class CategoryModel {
    /**
     * Starts as an empty list, so iterating getData yields nothing rather than failing while no
     * response has replaced it.
     */
    public ArrayList<Datum> data = new ArrayList<>();

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum {
        public int id;
        public String name;
        public String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
