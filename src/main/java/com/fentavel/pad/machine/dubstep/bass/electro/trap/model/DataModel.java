/*
 * Flag record for one pad: a highlight flag with both getter and setter, and twenty-four letter
 * flags, a through x, that have getters isA to isX but no setters.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.model;

/**
 * One pad: highlighted or not, and whether it belongs to each loop group A to X.
 */
public class DataModel {
    public boolean colored;
    /**
     * Because the letter flags have no setters, code that marks a pad as part of a group writes
     * these public fields directly; every flag, like colored, starts false for a new instance.
     */
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
    public boolean g;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean t;
    public boolean u;
    public boolean v;
    public boolean w;
    public boolean x;

    /**
     * colored is the only flag here with a setter, so the highlight can be toggled through methods
     * while the letter flags cannot.
     */
    public boolean isColored() {
        return colored;
    }

    public void setColored(boolean colored) {
        this.colored = colored;
    }

    /**
     * Each letter getter returns its own field, so isA only reflects a and never another letter.
     */
    public boolean isA() {
        return a;
    }

    public boolean isB() {
        return b;
    }

    public boolean isC() {
        return c;
    }

    public boolean isD() {
        return d;
    }

    public boolean isE() {
        return e;
    }

    public boolean isF() {
        return f;
    }

    public boolean isG() {
        return g;
    }

    public boolean isH() {
        return h;
    }

    public boolean isI() {
        return i;
    }

    public boolean isJ() {
        return j;
    }

    public boolean isK() {
        return k;
    }

    public boolean isL() {
        return l;
    }

    public boolean isM() {
        return m;
    }

    public boolean isN() {
        return n;
    }

    public boolean isO() {
        return o;
    }

    public boolean isP() {
        return p;
    }

    public boolean isQ() {
        return q;
    }

    public boolean isR() {
        return r;
    }

    public boolean isS() {
        return s;
    }

    public boolean isT() {
        return t;
    }

    public boolean isU() {
        return u;
    }

    public boolean isV() {
        return v;
    }

    public boolean isW() {
        return w;
    }

    public boolean isX() {
        return x;
    }
}
