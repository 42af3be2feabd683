/*
 * Converts dp to pixels rounded to the nearest: 3 dp at density 1.5 gives 5.
 */
package com.bt17.gamebox.uimodel;

import android.content.Context;

public class ALAppUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
