/*
 * Pairs a message string with an int position; message is fixed once constructed, while position
 * stays writable.
 */
package com.bt17.gamebox.util;

public class YuyueWrap {
    public static YuyueWrap getInstance(String message,int position) {
        return new YuyueWrap(message,position);
    }

    public YuyueWrap(String message,int position) {
        this.message = message;
        this.position = position;
    }

    public int position;
    public final String message;

}
