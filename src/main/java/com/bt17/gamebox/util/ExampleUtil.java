/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package com.bt17.gamebox.util;

public class ExampleUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
