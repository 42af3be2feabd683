package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Games for gold exchange: {a, b, c: [GameBaseBean]}.
 */
public class ExchangeGameResult extends ABBaseResult {
    private List<GameBaseBean> c;

    public List<GameBaseBean> getC() {
        return c;
    }

    public void setC(List<GameBaseBean> c) {
        this.c = c;
    }
}
