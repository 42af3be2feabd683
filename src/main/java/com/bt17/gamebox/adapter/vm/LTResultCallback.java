/*
 * Project-side base for OkHttpClientManager result callbacks; it adds nothing to them.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.network.OkHttpClientManager;

public abstract class LTResultCallback<T> extends OkHttpClientManager.ResultCallback<T> {
}
