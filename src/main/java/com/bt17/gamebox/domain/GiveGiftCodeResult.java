package com.bt17.gamebox.domain;

/**
 * {a, b, c: gift code}.
 */
public class GiveGiftCodeResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
