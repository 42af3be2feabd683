package com.bt17.gamebox.receiver.bean;

/**
 * 主页切换: mp 底部tab (1首页 2分类 3客服 4我的), cp 其中的页, cp2 再下一级
 */
public class MainZChangePageAction {
    private String mp;
    private String cp;
    private String cp2;

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCp2() {
        return cp2;
    }

    public void setCp2(String cp2) {
        this.cp2 = cp2;
    }
}
