/*
 * Reads and writes boolean and string values in one private preferences file named gamebox. Each
 * getInstance call builds a new wrapper over that same file, so every instance sees the same
 * stored values.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
    private final SharedPreferences sp;

    private SharedPreUtils(Context context) {
        // The application context is used so a wrapper never holds on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("gamebox", Context.MODE_PRIVATE);
    }

    public static SharedPreUtils getInstance(Context context) {
        return new SharedPreUtils(context);
    }

    public boolean getValueBySharedPreferences(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public String getValueBySharedPreferences(String key, String def) {
        return sp.getString(key, def);
    }

    public void saveValueBySharedPreferences(String key, boolean value) {
        // apply writes to disk in the background; a read right after already sees the new value in
        // memory.
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveValueBySharedPreferences(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
