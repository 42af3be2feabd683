/*
 * Adds one string field, soufa, with a getter and setter to AllGameResult's list entry bean.
 */
package com.bt17.gamebox.domain;

public class LTNewGameResult  extends AllGameResult.ListsBean {
    private String soufa;

    public String getSoufa() {
        return soufa;
    }

    public void setSoufa(String soufa) {
        this.soufa = soufa;
    }
}
