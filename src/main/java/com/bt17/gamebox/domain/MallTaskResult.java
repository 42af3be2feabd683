package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Mall tasks: {a, b, c: [CBean]}.
 */
public class MallTaskResult extends ABBaseResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String id;
        private String title;
        private String score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
