/*
 * Wraps trial tasks two levels deep: c is one CBean whose aa list holds an AaBean per task. Each
 * AaBean has an id, title, picture, time string, score and finished state, all as text. A reader
 * must check c and then aa for null before iterating.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * {a, b, c: {aa: [AaBean]}}.
 */
public class TaskTryResult extends ABBaseResult {
    /**
     * Null when nothing came back, in which case getC().getAa() throws unless guarded.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public void setAa(List<AaBean> aa) {
            this.aa = aa;
        }

        public static class AaBean {
            private String id;
            private String title;
            private String pic;
            /**
             * Kept as text; nothing here parses it.
             */
            private String timeString;
            private String score;
            /**
             * No codes are defined in this class; it holds whatever finished text arrived.
             */
            private String finished;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTimeString() {
                return timeString;
            }

            public void setTimeString(String timeString) {
                this.timeString = timeString;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getFinished() {
                return finished;
            }

            public void setFinished(String finished) {
                this.finished = finished;
            }
        }
    }
}
