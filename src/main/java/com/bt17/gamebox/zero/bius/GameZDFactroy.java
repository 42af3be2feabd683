/*
 * Static helpers that open a game's detail screen by forwarding to GameDetailsLI3Activity's start
 * methods. openGameDetailA is an alias for openGameDetail(context, gameid). The other overloads
 * pass the subscription state, update time, list position, button label or boolean flag through
 * unchanged.
 */
package com.bt17.gamebox.zero.bius;

import android.content.Context;

import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;

public class GameZDFactroy {


    public static void openGameDetail(Context context,String gameid){
        GameDetailsLI3Activity.startSelf(context,gameid);
    }
    public static void openGameDetailA(Context context,String gameid){
        openGameDetail(context, gameid);
    }
    public static void  openGameDetailYuyue(Context context, String gid, int hasSubscribe, String gameUpdateTime, int position, String btnName){
        GameDetailsLI3Activity.startSelfYuyue(context,
                gid,
                hasSubscribe,
                gameUpdateTime,
                position,
                btnName);
    }

    public static void openGameDetail(Context context, String id,boolean isPost) {
        GameDetailsLI3Activity.startSelf(context, id,isPost);
    }
}
