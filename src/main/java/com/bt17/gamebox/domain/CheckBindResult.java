package com.bt17.gamebox.domain;

/**
 * Phone binding state, parsed with Gson: {a, b, c: the bound phone, masked}.
 */
public class CheckBindResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
