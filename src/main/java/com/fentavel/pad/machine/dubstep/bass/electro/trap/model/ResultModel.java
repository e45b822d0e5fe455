package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

/**
 * One beat of a lesson, expected or tapped: button, time in ms, step index and the step's buttons.
 */
public class ResultModel {
    public int buttonNumber;
    public long delay;
    public int step;
    public String[] btnList;

    public int getButtonNumber() {
        return buttonNumber;
    }

    public void setButtonNumber(int buttonNumber) {
        this.buttonNumber = buttonNumber;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String[] getBtnList() {
        return btnList;
    }

    public void setBtnList(String[] btnList) {
        this.btnList = btnList;
    }
}
