package com.bt17.gamebox.domain;

/**
 * Reply {a, b, c}: a and b as in ABBaseResult, c the payload of type T.
 */
public class ABCBaseResult<T> extends ABBaseResult {
    private T c;

    public T getC() {
        return c;
    }

    public void setC(T c) {
        this.c = c;
    }
}
