/*
 * Keeps a lesson's best and last scores as strings with getters and setters; nothing here compares
 * them, so keeping best in step with last is up to the caller.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

/**
 * Stored scores of one lesson.
 */
public class TutorialResultModel {
    public String bestScore;
    public String lastScore;

    public String getBestScore() {
        return bestScore;
    }

    public void setBestScore(String bestScore) {
        this.bestScore = bestScore;
    }

    public String getLastScore() {
        return lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }
}
