package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab menu: each child of the group is one tab. A tap selects it and tells the delegate; onSelect
 * only moves the highlight (e.g. when the pager was swiped).
 */
public class LTMenuTitleHold {

    public interface onSwitchChangeListener {
        void onSwitch(View clickView, int clickPosition);
    }

    private final ViewGroup menu;
    private onSwitchChangeListener delegate;

    public LTMenuTitleHold(ViewGroup menu) {
        this.menu = menu;
        for (int i = 0; i < menu.getChildCount(); i++) {
            final int position = i;
            menu.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect(position);
                    if (delegate != null) {
                        delegate.onSwitch(v, position);
                    }
                }
            });
        }
        onSelect(0);
    }

    public void setDelegate(onSwitchChangeListener delegate) {
        this.delegate = delegate;
    }

    public void onSelect(int position) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            item.setSelected(i == position);
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(i == position ? Color.parseColor("#35abb1") : Color.parseColor("#333333"));
            }
        }
    }
}
