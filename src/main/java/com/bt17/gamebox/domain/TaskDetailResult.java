/*
 * Carries the detail of one trial task under c, beside the inherited status fields; unlike the
 * list results here, c is a single CBean, not a list. CBean gathers the game's id, name and
 * picture, a list of fuli strings, and the people, time, task, score and rule texts, along with
 * the finished state.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Trial task detail: {a, b, c: CBean}; finished is "-2".."2" or "-9".
 */
public class TaskDetailResult extends ABBaseResult {
    /**
     * Null when the answer has no detail, so check it before reading any CBean field.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        private String gameid;
        private String gamename;
        private String pic;
        /**
         * Null until set, so callers should treat a null list and an empty list alike.
         */
        private List<String> fuli;
        private String people;
        private String timeString;
        private String taskString;
        /**
         * Score is text too, so parse it before any arithmetic.
         */
        private String score;
        private String rule;
        /**
         * Stays a string, so checks against the codes listed above must compare text such as "-9"
         * with equals, not numbers.
         */
        private String finished;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getTimeString() {
            return timeString;
        }

        public void setTimeString(String timeString) {
            this.timeString = timeString;
        }

        public String getTaskString() {
            return taskString;
        }

        public void setTaskString(String taskString) {
            this.taskString = taskString;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getFinished() {
            return finished;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }
    }
}
