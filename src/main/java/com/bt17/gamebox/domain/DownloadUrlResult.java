package com.bt17.gamebox.domain;

/**
 * {a, b, c: download url}.
 */
public class DownloadUrlResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
