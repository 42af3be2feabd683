/*
 * Holds a level and a score as ints; both are 0 when never set.
 */
package com.bt17.gamebox.domain;

/**
 * {lev, score}
 */
public class Vip1InfoBean {
    private int lev;
    private int score;

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
