/*
 * Static shortcuts that build a view model bound to the given RecyclerView; each call creates a
 * new instance.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class LTVMFactory {

    public static LTVMYouxuan bindRVYouxuan(Context context, RecyclerView rv) {
        return new LTVMYouxuan(context, rv);
    }

    public static LTVMNewGame bindNewGame(Context context, RecyclerView rv) {
        return new LTVMNewGame(context,rv);
    }
}
