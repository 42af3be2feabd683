/*
 * Holds one message with three Strings and an int read flag, each stored and returned unchanged.
 */
package com.bt17.gamebox.domain;

/**
 * One message: {id, title, content, isread (1 read, 0 not)}.
 */
public class MsgListItemBean {
    private String id;
    private String title;
    private String content;
    /**
     * An int, so it reads 0, meaning unread, until set; any other value is passed through as is.
     */
    private int isread;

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

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
