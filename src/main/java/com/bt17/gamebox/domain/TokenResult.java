/*
 * Adds a token and a code string to the inherited status fields, both held as received, with plain
 * getters and setters.
 */
package com.bt17.gamebox.domain;

/**
 * H5 token: {a, b, token, code}.
 */
public class TokenResult extends ABBaseResult {
    private String token;
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
