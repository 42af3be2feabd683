/*
 * Holds the full record of one trade under c as a CBean of eleven String fields. The outer class
 * only stores and returns it, and every accessor passes values through unchanged.
 */
package com.bt17.gamebox.domain;

/**
 * Trade detail: {a, b, c: CBean}.
 */
public class DealDetail extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * id and gid are separate fields with separate keys; nothing here relates one to the
         * other.
         */
        private String id;
        private String gamename;
        /**
         * price is text, so a value like "30.00" keeps its decimals as sent; parse it before
         * comparing.
         */
        private String price;
        private String time;
        private String title;
        private String server;
        /**
         * Text as received; no trimming or length limit is applied.
         */
        private String desc;
        /**
         * Only the display string of the status is kept here, unlike DealRecordBean rows, which
         * carry status as well as status_str.
         */
        private String status_str;
        private String gid;
        /**
         * xiaohao and xiaohao_id are two independent Strings; setting one leaves the other as it
         * was.
         */
        private String xiaohao;
        private String xiaohao_id;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public void setXiaohao(String xiaohao) {
            this.xiaohao = xiaohao;
        }

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public void setXiaohao_id(String xiaohao_id) {
            this.xiaohao_id = xiaohao_id;
        }
    }
}
