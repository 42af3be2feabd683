/*
 * Holds the version code of a game installed on the device, in a mutable bean that is zero until
 * set.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

/**
 * 手机上已安装的游戏（AppOUtil.find 的结果）。
 */
public class GameLocalInfo {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
