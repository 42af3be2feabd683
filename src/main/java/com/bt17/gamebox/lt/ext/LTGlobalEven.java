package com.bt17.gamebox.lt.ext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide events by key: call(key, obj) hands obj to every listener of that key.
 */
public class LTGlobalEven {
    private static final LTGlobalEven instance = new LTGlobalEven();
    private final Map<String, List<Delegate>> listeners = new HashMap<String, List<Delegate>>();

    public interface Delegate {
        void onEven(String key, Object obj);
    }

    public static LTGlobalEven getInstance() {
        return instance;
    }

    public synchronized void listen(String key, Delegate delegate) {
        if (!listeners.containsKey(key)) listeners.put(key, new ArrayList<Delegate>());
        listeners.get(key).add(delegate);
    }

    public void call(String key, Object obj) {
        List<Delegate> list;
        synchronized (this) {
            list = listeners.containsKey(key) ? new ArrayList<Delegate>(listeners.get(key)) : new ArrayList<Delegate>();
        }
        for (Delegate d : list) d.onEven(key, obj);
    }
}
