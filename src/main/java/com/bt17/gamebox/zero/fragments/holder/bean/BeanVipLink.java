/*
 * Result bean that adds one boolean show flag, read through getShow and set through setShow, to
 * the fields inherited from ABBaseResult.
 */
package com.bt17.gamebox.zero.fragments.holder.bean;

import com.bt17.gamebox.domain.ABBaseResult;

public class BeanVipLink extends ABBaseResult {
    private boolean show;

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
