package com.bt17.gamebox.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Each method builds a view model around the given RecyclerView. The shown view models set their
 * own layout manager and adapter in their constructors, so binding the same RecyclerView again
 * replaces both.
 */
public class LTVMFactory {

    /**
     * Style1 and Style2 need an Activity; the others accept any Context.
     */
    public static LTVMStyle1 bindRVStyle1(Activity context, RecyclerView rv) {
        return new LTVMStyle1(context, rv);
    }

    public static LTVMStyle2 bindRVStyle2(Activity context, RecyclerView rv) {
        return new LTVMStyle2(context, rv);
    }

    public static LTVMNewGames bindRVNewGame(Context context, RecyclerView rv) {
        return new LTVMNewGames(context, rv);
    }

    public static LTVMYouxuan bindRVYouxuan(Context context, RecyclerView rv) {
        return new LTVMYouxuan(context, rv);
    }

    public static LTVMYouxuan2 bindRVYouxuan2(Context context, RecyclerView rv) {
        return new LTVMYouxuan2(context, rv);
    }
    public static LTVMNewGames2 bindRVNewGame2(Context context, RecyclerView rv) {
        return new LTVMNewGames2(context,rv);
    }
    public static LTVMNewGamesYuyue bindRVNewGameYuyue(Context context, RecyclerView rv) {
        return new LTVMNewGamesYuyue(context,rv);
    }
    public static LTVMNewGamesKaifu bindRVNewGameKaifu(Context context, RecyclerView rv) {
        return new LTVMNewGamesKaifu(context,rv);
    }

    public static LTVMNewGame bindNewGame(Context context, RecyclerView rv) {
        return new LTVMNewGame(context,rv);
    }
}
