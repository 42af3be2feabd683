/*
 * Keeps a static map from event key to a list of listeners. bind adds a weakly held listener under
 * a key, and evenDo passes a string to every listener that is still reachable.
 */
package com.bt17.gamebox.adapter2.evf;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个全局事件管理类
 * */
public class EvenHolder {

    /*
     * 声明event作用管道
     * */
    public static class Keys {
        public static final String yuyue = "k_yuye";
    }

    /**
     * Listeners referenced only from here can be garbage-collected; their cleared references stay
     * in the list and are skipped.
     */
    public static HashMap<String, ArrayList<WeakReference<EvenWork>>> evenlisenerMap = new HashMap<>();

    //绑定
    public static void bind(String KEY, EvenWork listener) {
        // Nothing is checked for duplicates, so a listener bound twice is called twice by evenDo.
        ArrayList<WeakReference<EvenWork>> list = evenlisenerMap.get(KEY);
        if (list == null) {
            list = new ArrayList<>();
            evenlisenerMap.put(KEY, list);
        }
        //add
        list.add(new WeakReference<EvenWork>(listener));
    }

    //触发一个事件动作
    public static void evenDo(String KEY, String param) {
        ArrayList<WeakReference<EvenWork>> list = evenlisenerMap.get(KEY);
        // Firing a key that was never bound does nothing.
        if(list == null){
            return;
        }
        for (WeakReference<EvenWork> ev : list) {
            if (ev.get() != null) {
                ev.get().EvenHand(param);
            }
        }
    }


    public interface EvenWork {
        //事件
        void EvenHand(String param);
    }

}
