/*
 * Holds a task log two levels deep. c is one CBean, and its logInfo list carries one LogInfoBean
 * per entry, each with a title, picture, score, finished state and finish time. Both c and logInfo
 * can be null, so a reader must check each level before iterating.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * {a, b, c: {logInfo: [LogInfoBean]}}.
 */
public class TaskRecordResult extends ABBaseResult {
    /**
     * Read as getC().getLogInfo(); a null at either step means there are no entries to show.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        private List<LogInfoBean> logInfo;

        public List<LogInfoBean> getLogInfo() {
            return logInfo;
        }

        public void setLogInfo(List<LogInfoBean> logInfo) {
            this.logInfo = logInfo;
        }

        public static class LogInfoBean {
            private String title;
            private String pic;
            private String score;
            private String finished;
            /**
             * The finish time is kept as sent, with no parsing or time zone applied.
             */
            private String finish_time;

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

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }
        }
    }
}
