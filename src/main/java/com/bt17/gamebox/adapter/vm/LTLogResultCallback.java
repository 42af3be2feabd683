/*
 * A network callback that only logs. Errors are logged through LakeFin with the label, and
 * responses are logged through Lake as the label, "onResponse" and the raw string body. Instances
 * come only from alloc, because the constructor is private.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;

import okhttp3.Request;

/**
 * A callback that only logs the answer under its label.
 */
public class LTLogResultCallback extends LTResultCallback<String> {
    private final String label;

    private LTLogResultCallback(String label) {
        this.label = label;
    }

    public static LTLogResultCallback alloc(String label) {
        return new LTLogResultCallback(label);
    }

    @Override
    public void onError(Request request, Exception e) {
        LakeFin.e(label + " onError");
        LakeFin.e(e);
    }

    @Override
    public void onResponse(String response) {
        Lake.e(label + " onResponse\n" + response);
    }
}
