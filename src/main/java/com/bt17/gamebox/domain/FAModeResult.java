/*
 * Wraps one fulimode value as a String, stored and returned unchanged.
 */
package com.bt17.gamebox.domain;

/**
 * {fulimode}
 */
public class FAModeResult {
    private String fulimode;

    public String getFulimode() {
        return fulimode;
    }

    public void setFulimode(String fulimode) {
        this.fulimode = fulimode;
    }
}
