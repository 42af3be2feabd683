/*
 * Holds one page of trades: the outer class wraps a CBean under c that carries the page numbers
 * and the list of ListsBean rows. Callers reach a row through getC().getLists().get(i), and each
 * step may return null when its key was missing.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Trade list page: {a, b, c: {now_page, total_page, lists: [ListsBean]}}.
 */
public class DealBean extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * Both page numbers are ints that read 0 until set. Nothing here compares them, so a
         * caller decides whether more pages exist; for example, now_page 2 with total_page 5
         * leaves pages 3 to 5.
         */
        private int now_page;
        private int total_page;
        /**
         * Null when absent, not an empty list.
         */
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public void setNow_page(int now_page) {
            this.now_page = now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One trade row; price and time stay Strings, so sorting or summing needs parsing first.
         */
        public static class ListsBean {
            private String id;
            private String time;
            private String gamename;
            private String title;
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
