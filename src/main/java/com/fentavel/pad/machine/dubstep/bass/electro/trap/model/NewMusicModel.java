/*
 * Nested classes for the music response: the top object holds Datum categories, each Datum holds
 * List kits, and each kit holds its sound strings and Tutorial lessons. Every collection starts as
 * an empty list, and the getters return the field itself rather than a copy, so changes made
 * through a returned list change this model.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

import java.util.ArrayList;

/**
 * The getMusic response: each category with its kits, each kit with its sound files and lessons.
 */
public class NewMusicModel {
    public ArrayList<Datum> data = new ArrayList<>();

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum {
        public int category_id;
        public String category_name;
        /**
         * Inside this file List means the nested kit class below, not java.util.List, so this is a
         * list of kits.
         */
        public ArrayList<List> list = new ArrayList<>();

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<List> getList() {
            return list;
        }
    }

    /** One kit. */
    public static class List {
        /**
         * Each kit carries its own category_id as well, matching the id of the Datum that holds it
         * when the response is consistent.
         */
        public int category_id;
        public String title;
        public String image;
        public ArrayList<String> sounds = new ArrayList<>();
        public ArrayList<Tutorial> tutorial = new ArrayList<>();

        public int getCategory_id() {
            return category_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public ArrayList<String> getSounds() {
            return sounds;
        }

        public ArrayList<Tutorial> getTutorial() {
            return tutorial;
        }
    }

    /** One lesson: buttons "1,4,7", steps "1,4:7", beat duration in ms. */
    public static class Tutorial {
        /**
         * All three lesson fields are strings, so the button numbers, the step sequence and the
         * duration must be split or parsed by the code that plays the lesson.
         */
        public String button_number;
        public String sound_sequence;
        public String duration;

        public String getButton_number() {
            return button_number;
        }

        public String getSound_sequence() {
            return sound_sequence;
        }

        public String getDuration() {
            return duration;
        }
    }
}
