/*
 * Carries a list of opened servers under c, beside the status fields inherited from ABBaseResult.
 * Each CBean pairs a game id and name with a server name and its start time. All values stay
 * strings, so any date or number handling is left to the code that reads them.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Opened servers: {a, b, c: [CBean]}.
 */
public class OldServerResult extends ABBaseResult {
    /**
     * Null until set, for example when no list came back, so callers must check it before
     * iterating.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String gid;
        private String gamename;
        private String servername;
        private String starttime;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }
    }
}
