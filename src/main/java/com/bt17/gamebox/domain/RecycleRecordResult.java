/*
 * Holds recycling records under c, beside the inherited status fields. Each CBean ties a record id
 * and a game name to a status string.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Recycling records: {a, b, c: [CBean]}.
 */
public class RecycleRecordResult extends ABBaseResult {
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
        /**
         * Raw status text. No codes are decoded here, so any mapping to labels lives with the
         * reader.
         */
        private String status;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
