package com.bt17.gamebox.domain;

/**
 * Splash image: {a, b, c: image url}.
 */
public class ImgResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
