/*
 * Declares a static init that takes an Activity and performs no work.
 */
package com.bt17.gamebox.util;

import android.app.Activity;

public class LTTPushUtile {
    public static void init(Activity activity) {
    }
}
