/*
 * Holds three channel values as Strings, stored and returned unchanged; nothing here checks or
 * orders them.
 */
package com.bt17.gamebox.domain;

/**
 * {total_channel, sub_channel, thr_channel}
 */
public class NetChannel {
    /**
     * The three fields are independent: setting one leaves the others as they were, and each may
     * be null.
     */
    private String total_channel;
    private String sub_channel;
    private String thr_channel;

    public String getTotal_channel() {
        return total_channel;
    }

    public void setTotal_channel(String total_channel) {
        this.total_channel = total_channel;
    }

    public String getSub_channel() {
        return sub_channel;
    }

    public void setSub_channel(String sub_channel) {
        this.sub_channel = sub_channel;
    }

    public String getThr_channel() {
        return thr_channel;
    }

    public void setThr_channel(String thr_channel) {
        this.thr_channel = thr_channel;
    }
}
