/*
 * Gold granted by a claim; JinbiActivity puts it into the success toast.
 */
package com.bt17.gamebox.domain;

/**
 * Task reward: {awardNum}.
 */
public class AwaBean {
    private int awardNum;

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }
}
