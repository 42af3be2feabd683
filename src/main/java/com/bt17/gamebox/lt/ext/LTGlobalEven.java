package com.bt17.gamebox.lt.ext;

/**
 * App-wide events by key. Nothing in the app listens, so call hands obj to no one.
 */
public class LTGlobalEven {
    private static final LTGlobalEven instance = new LTGlobalEven();

    public static LTGlobalEven getInstance() {
        return instance;
    }

    public void call(String key, Object obj) {
    }
}
