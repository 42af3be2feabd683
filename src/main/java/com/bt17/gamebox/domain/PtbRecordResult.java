/*
 * Holds a page of bill entries under c, beside the inherited status fields. Each CBean is one line
 * of the bill, with an order id, a title, an amount and a time. Amount and time arrive as text, so
 * any sum or sort needs parsing first.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Bills (platform-coin recharges or game spending): {a, b, c: [CBean]}.
 */
public class PtbRecordResult extends ABBaseResult {
    /**
     * Null when no list came back, so check it before use.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String orderid;
        private String title;
        private String amount;
        private String time;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
