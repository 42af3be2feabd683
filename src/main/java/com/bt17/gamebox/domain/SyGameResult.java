package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Home game list: {a, b, c: [GameBaseBean]}.
 */
public class SyGameResult extends ABBaseResult {
    private List<GameBaseBean> c;

    public List<GameBaseBean> getC() {
        return c;
    }

    public void setC(List<GameBaseBean> c) {
        this.c = c;
    }
}
