package com.bt17.gamebox.domain;

/**
 * {a, b, c: game id}.
 */
public class GameBoxIdResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
