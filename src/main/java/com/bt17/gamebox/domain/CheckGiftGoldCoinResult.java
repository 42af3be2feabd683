/*
 * Carries the body under c as a nested CBean with two values; the outer class only stores and
 * returns that object.
 */
package com.bt17.gamebox.domain;

/**
 * {a, b, c: {passVideo, isgetedVideo}}.
 */
public class CheckGiftGoldCoinResult extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * A primitive boolean, so it reads false until set, while isgetedVideo below is a String
         * and may be null.
         */
        private boolean passVideo;
        private String isgetedVideo;

        public boolean isPassVideo() {
            return passVideo;
        }

        public void setPassVideo(boolean passVideo) {
            this.passVideo = passVideo;
        }

        public String getIsgetedVideo() {
            return isgetedVideo;
        }

        public void setIsgetedVideo(String isgetedVideo) {
            this.isgetedVideo = isgetedVideo;
        }
    }
}
