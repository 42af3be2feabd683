// Stands in for EasyRefreshLayout (com.ajguan.library.LoadModel): how load-more starts.
// COMMON_MODEL: pull up past the list's end; NONE: never.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
