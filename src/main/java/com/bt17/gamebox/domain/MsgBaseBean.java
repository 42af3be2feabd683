/*
 * Generic wrapper for a message server reply, where T fixes the element type of the data list.
 * Each accessor stores or returns its value unchanged.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Reply of the message server: {error (0 ok), count, data: [T]}.
 */
public class MsgBaseBean<T> {
    private int error;
    /**
     * count is separate from data; nothing here checks that it equals data.size().
     */
    private int count;
    private List<T> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
