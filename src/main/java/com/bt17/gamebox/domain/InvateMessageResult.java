package com.bt17.gamebox.domain;

/**
 * Invitation text: {a, b, c}.
 */
public class InvateMessageResult extends ABBaseResult {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
