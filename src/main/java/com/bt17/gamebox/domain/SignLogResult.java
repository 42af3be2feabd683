package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Sign-in dates: {a, b, c: [date]}.
 */
public class SignLogResult extends ABBaseResult {
    private List<String> c;

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }
}
