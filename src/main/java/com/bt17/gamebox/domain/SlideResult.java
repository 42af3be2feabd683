/*
 * Pairs a game id with a picture address for one slide, through plain getters and setters.
 */
package com.bt17.gamebox.domain;

/**
 * Slide: {gid, pic}.
 */
public class SlideResult {
    private String gid;
    private String pic;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
