/*
 * Click callback that gives both the tapped view and its row position.
 */
package com.bt17.gamebox.myinterface;

import android.view.View;

public interface OnLTItemClickListener {
    void onItemClick(View v, int position);
}
