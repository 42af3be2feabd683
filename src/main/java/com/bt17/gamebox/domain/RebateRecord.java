/*
 * Holds past rebate applications under c, beside the inherited status fields. Each CBean gives a
 * game name, a money amount and a status string.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Rebate applications: {a, b, c: [CBean]}.
 */
public class RebateRecord extends ABBaseResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String gamename;
        private String money;
        /**
         * Kept as raw text; this class attaches no meaning to its values.
         */
        private String status;

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
