/*
 * Receives the adapter position of a tapped row; RebateApplyFragment implements it.
 */
package com.bt17.gamebox.myinterface;

public interface OnItemClickListenerImp {
    void onItemClick(int position);
}
