/*
 * Builds and shows the VIP badge: the constructor inflates the badge into the given box and hides
 * the box, then callers set the level text and show the box when the data is available.
 */
package com.bt17.gamebox.zero.fragments.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

/**
 * The VIP mark beside the user's name: "VIP"+level, shown once the VIP info has come.
 */
public class VipMakHolder {
    private RelativeLayout vipBox;
    private TextView tvVipLev;

    public VipMakHolder(RelativeLayout vipBox) {
        this.vipBox = vipBox;
        // The inflated root is cast to TextView, so view_vip_mak must have a TextView as its root;
        // it is attached to vipBox by the addView call that follows.
        tvVipLev = (TextView) LayoutInflater.from(vipBox.getContext()).inflate(R.layout.view_vip_mak, vipBox, false);
        vipBox.addView(tvVipLev);
        setShow(false);
    }

    public void setShow(boolean show) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space beside the name.
        vipBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLev(int lev) {
        // The level is appended directly, e.g. 3 gives "VIP3".
        tvVipLev.setText("VIP" + lev);
    }
}
