/*
 * Gives the role list of one game, with no inherited status fields. Each RebateGs names a role by
 * id and name and places it by zone id and server name. All four values are strings passed on as
 * received.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Roles of one game: {rolelist: [RebateGs]}.
 */
public class RebateOneGame {
    /**
     * Null until set and possibly empty, so check both cases before picking a role.
     */
    private List<RebateGs> rolelist;

    public List<RebateGs> getRolelist() {
        return rolelist;
    }

    public void setRolelist(List<RebateGs> rolelist) {
        this.rolelist = rolelist;
    }

    public static class RebateGs {
        private String roleid;
        private String rolename;
        private String zoneid;
        private String servername;

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getRolename() {
            return rolename;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }
    }
}
