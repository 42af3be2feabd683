/*
 * Lists entries under c as CBean objects, each pairing an id with a username, both Strings passed
 * through unchanged.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Sub-accounts of a game: {a, b, c: [CBean]}.
 */
public class DealsellXiaohao extends ABBaseResult {
    /**
     * Null when the key is absent, so callers check before iterating.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * id stays a String, so "007" and "7" are different values.
         */
        private String id;
        private String username;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
