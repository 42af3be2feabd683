/*
 * Holds one game server's name and opening time as text, filled through the setters and read back
 * through the getters; nothing here parses or checks the time.
 */
package com.bt17.gamebox.domain;

/**
 * Server of a game: {servername, starttime}.
 */
public class NewServerResult {
    private String servername;
    private String starttime;

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
