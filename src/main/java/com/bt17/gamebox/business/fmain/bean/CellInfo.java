package com.bt17.gamebox.business.fmain.bean;

/**
 * One block of the recommended page: its holder type, its booth (zhanwei) and its title.
 */
public class CellInfo {
    private int type;
    private int zhanwei;
    private String title;

    public static CellInfo init(int type, int zhanwei, String title) {
        CellInfo cellInfo = new CellInfo();
        cellInfo.type = type;
        cellInfo.zhanwei = zhanwei;
        cellInfo.title = title;
        return cellInfo;
    }

    public int getType() {
        return type;
    }

    public int getZhanwei() {
        return zhanwei;
    }

    public String getTitle() {
        return title;
    }
}
