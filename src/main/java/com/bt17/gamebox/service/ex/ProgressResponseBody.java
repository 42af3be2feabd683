/*
 * Holds only the callback that reports bytes read against total length, with a done flag.
 */
package com.bt17.gamebox.service.ex;

/**
 * 下载进度
 */
public class ProgressResponseBody {
    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }
}
