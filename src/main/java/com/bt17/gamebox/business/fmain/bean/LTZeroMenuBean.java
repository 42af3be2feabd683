/*
 * Holds one function-menu entry as title, type, icon and url strings, each read and written
 * through a plain getter and setter; LTZeroMenuItem acts on an entry only when its type is "web".
 */
package com.bt17.gamebox.business.fmain.bean;

/**
 * One entry of the home function menu: {title, type ("web"), icon, url}.
 */
public class LTZeroMenuBean {
    private String title;
    private String type;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
