package com.bt17.gamebox.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LTViewer {
    public static <T extends View> T create(ViewGroup parent, int resid) {
        // The parent gives layout params, but the view is not attached; the caller must add it.
        // This cast is unchecked, so a wrong T fails with ClassCastException at the caller.
        return (T) LayoutInflater.from(parent.getContext()).inflate(resid, parent, false);
    }
}
