/*
 * Lists the games offered for selling as a list of CBean under c, each holding an id and a name as
 * Strings.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Games the user can sell: {a, b, c: [CBean]}.
 */
public class DealsellGame extends ABBaseResult {
    /**
     * Null when the key is absent, which is distinct from an empty list.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String id;
        private String gamename;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }
    }
}
