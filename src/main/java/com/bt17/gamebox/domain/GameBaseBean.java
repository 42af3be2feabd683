/*
 * Describes one game in a list with sixteen fields, mostly Strings, and plain accessors. It adds
 * getIdInt, which turns the String id into an int without throwing. The two int fields read 0
 * until set, and the two lists are null when absent.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * One game of a list. Also read by Gson, so the field names are the JSON keys.
 * hasSubscribe: 1 reserved, 0 not; updatetime "yyyy-MM-dd HH:mm:ss"; soufa is set by the client.
 */
public class GameBaseBean {
    private String id;
    private String gamename;
    private String pic1;
    private String static_pic1;
    /**
     * An int beside the String static_pic1; the code attaches no rule to its values.
     */
    private int static_pic1_switch;
    private String youxuan_img;
    private String web_banner_img;
    private String gamesize;
    private String content;
    private String box_discount;
    /**
     * labels and fuli are null when absent, not empty, so a null check is needed before reading
     * either.
     */
    private List<String> labels;
    private List<String> fuli;
    /**
     * Left as text. Two such times still compare correctly as Strings, because the fixed-width,
     * zero-padded format sorts in time order.
     */
    private String updatetime;
    private int hasSubscribe;
    /**
     * getCardInfo is a field, so its getter is getGetCardInfo, following the get-plus-name rule.
     */
    private String getCardInfo;
    private String soufa;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getStatic_pic1() {
        return static_pic1;
    }

    public void setStatic_pic1(String static_pic1) {
        this.static_pic1 = static_pic1;
    }

    public int getStatic_pic1_switch() {
        return static_pic1_switch;
    }

    public void setStatic_pic1_switch(int static_pic1_switch) {
        this.static_pic1_switch = static_pic1_switch;
    }

    public String getYouxuan_img() {
        return youxuan_img;
    }

    public void setYouxuan_img(String youxuan_img) {
        this.youxuan_img = youxuan_img;
    }

    public String getWeb_banner_img() {
        return web_banner_img;
    }

    public void setWeb_banner_img(String web_banner_img) {
        this.web_banner_img = web_banner_img;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBox_discount() {
        return box_discount;
    }

    public void setBox_discount(String box_discount) {
        this.box_discount = box_discount;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(int hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public String getGetCardInfo() {
        return getCardInfo;
    }

    public void setGetCardInfo(String getCardInfo) {
        this.getCardInfo = getCardInfo;
    }

    public String getSoufa() {
        return soufa;
    }

    public void setSoufa(String soufa) {
        this.soufa = soufa;
    }

    /**
     * The id as a number, 0 when it is missing or not numeric.
     */
    public int getIdInt() {
        // Integer.parseInt throws NumberFormatException for null, empty, non-digit and
        // out-of-range input, so all of these land in the catch. For example, "42" gives 42, "-3"
        // gives -3, "4a" gives 0, "3000000000" gives 0, and " 7" with a leading space gives 0.
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // 0 doubles as the error value, so a real id of "0" cannot be told apart from a bad
            // one.
            return 0;
        }
    }
}
