/*
 * Lists tasks under taskInfo, without inherited status fields. Each TaskInfoBean gives an id, a
 * title, content, a score and the finished state, whose three codes are listed above. All values
 * are strings, so finished must be compared as text.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * {taskInfo: [TaskInfoBean]}; finished "-1" to do, "0" to claim, "1" done.
 */
public class TaskResult {
    private List<TaskInfoBean> taskInfo;

    public List<TaskInfoBean> getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(List<TaskInfoBean> taskInfo) {
        this.taskInfo = taskInfo;
    }

    public static class TaskInfoBean {
        private String id;
        private String title;
        private String content;
        private String score;
        /**
         * Compare with equals against "-1", "0" or "1"; any other value, or null, matches none of
         * the listed states.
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
