/*
 * Requests one page of games for a fixed zhanwei, sending zhanwei, page and page size as string
 * parameters in that insertion order. The page size defaults to 10 and can be changed before any
 * work call.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.network.NetWork;

import java.util.LinkedHashMap;

/**
 * The games of one home booth (zhanwei), a page at a time.
 */
public class Main2NetCusTypeImpl {
    private final int zhanwei;
    private int pagenum = 10;

    public Main2NetCusTypeImpl(int zhanwei) {
        this.zhanwei = zhanwei;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void work(int page, LTResultCallback<AllGameResult> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("zhanwei", "" + zhanwei);
        params.put("pagecode", "" + page);
        params.put("pagenum", "" + pagenum);
        NetWork.getInstance().requestZWGames(params, callback);
    }
}
