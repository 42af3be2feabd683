/*
 * Holds a list of CBean under c, each holding one name String.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Game labels: {a, b, c: [{name}]}.
 */
public class GameTypeResult extends ABBaseResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * name is the only field; a null name is passed through unchanged.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
