package com.bt17.gamebox.domain;

import java.io.Serializable;

/**
 * The game a download task is for, kept as the task's extra1.
 */
public class ApkModel implements Serializable {
    public String id;
    public String name;
    public String packagename;
    public String iconUrl;
    public String url;
    public int priority;
}
