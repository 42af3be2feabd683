package com.bt17.gamebox.business.fmain.bean;

import java.util.List;

/**
 * The home tab bar set on the server: {list: [{title, info}]}; info "Z1".."Z4" is a built-in page,
 * any other info a web page's address.
 */
public class NetPageSetting {
    private List<MPageinfo> list;

    public List<MPageinfo> getList() {
        return list;
    }

    public void setList(List<MPageinfo> list) {
        this.list = list;
    }

    public static class MPageinfo {
        private String title;
        private String info;

        public static MPageinfo init(String title, String info) {
            MPageinfo m = new MPageinfo();
            m.title = title;
            m.info = info;
            return m;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
