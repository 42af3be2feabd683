package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Invited users: {a, b, c: [CBean]}.
 */
public class InvateResult extends ABBaseResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String username;
        private String time;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
