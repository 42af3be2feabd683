package com.bt17.gamebox.util;

/**
 * EventBus / LTGlobalEven event: a message, the list position it is about and one int argument.
 */
public class MessageWrap {
    public final String message;
    public int position;
    public int arg0;

    public MessageWrap(String message, int position) {
        this.message = message;
        this.position = position;
    }
}
