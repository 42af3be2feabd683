/*
 * Holds one page of comments: the outer class wraps a CBean under c, which wraps the list of
 * ListsBean entries. Reaching an entry takes getC(), then getLists(), then an index, and either
 * call may return null if its key was absent.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * {a, b, c: {lists: [ListsBean]}}.
 */
public class CommentsResult extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * Null, not empty, when the list is missing, so loops over it need a null check.
         */
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * Each entry mirrors one object of the list, field for field.
         */
        public static class ListsBean {
            private String id;
            /**
             * Plain int, 0 until set; the code gives no meaning to other values.
             */
            private int is_official;
            private String avatar;
            private String full_name;
            private String content;
            /**
             * Stored as the raw String; no date parsing happens here.
             */
            private String createtime;
            /**
             * The types differ: good is a String, while isgood below is an int that reads 0 until
             * set.
             */
            private String good;
            private int isgood;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIs_official() {
                return is_official;
            }

            public void setIs_official(int is_official) {
                this.is_official = is_official;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }
        }
    }
}
