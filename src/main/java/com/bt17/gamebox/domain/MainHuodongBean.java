/*
 * Holds an image reference and a link as two Strings, each stored and returned unchanged with no
 * checks.
 */
package com.bt17.gamebox.domain;

/**
 * Launch popup activity: {img, link_url}.
 */
public class MainHuodongBean {
    private String img;
    private String link_url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
