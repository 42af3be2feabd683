package com.bt17.gamebox.domain;

/**
 * Base of the server replies: {a: status code, b: message}. A positive code ("1") is success;
 * zero, a negative code ("-1", "-110") or none is an error.
 */
public class ABBaseResult {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public boolean isSuccess() {
        try {
            return a != null && Integer.parseInt(a.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isError() {
        return !isSuccess();
    }
}
