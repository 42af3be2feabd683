package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Mall gifts: {a, b, c: [CBean]}.
 */
public class MallExchangeResult extends ABBaseResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
