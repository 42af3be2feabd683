/*
 * Lists games the user may apply a rebate for, under c, beside the inherited status fields. Each
 * CBean carries the game id and name, a time, a count, a picture and the iscan flag.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Rebate games: {a, b, c: [CBean]}.
 */
public class RebateBean extends ABBaseResult {
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String gid;
        private String time;
        private String gamename;
        private String num;
        /**
         * This is the only int field here, so it reads 0 when never set. An unset value therefore
         * cannot be told apart from an explicit 0.
         */
        private int iscan;
        private String image;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getIscan() {
            return iscan;
        }

        public void setIscan(int iscan) {
            this.iscan = iscan;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
