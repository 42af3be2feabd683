/*
 * Shows a section title row. Only the exact title "新游预约" reveals the more button, whose click
 * sends a tracking event and opens Yuyue2Activity.
 */
package com.bt17.gamebox.adapter2.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.zero.fragments.acts.Yuyue2Activity;

public class ItemViewTitleImpl extends LTBaseItemViewHolder {

    TextView tv_celltitle;
    View btnMore;

    public static ItemViewTitleImpl getSelf(Context context, ViewGroup parent){
        View v = LayoutInflater.from(context).inflate(R.layout.mian3_view_title_pl15, parent, false);
        return new ItemViewTitleImpl(v);
    }

    public ItemViewTitleImpl(View self) {
        super(self);
        tv_celltitle = (TextView) self.findViewById(R.id.tv_celltitle);
        btnMore = self.findViewById(R.id.btnMore);
        // The button starts hidden, so rows with any other title, or a null title, never show it.
        btnMore.setVisibility(View.GONE);
    }


    @Override
    public void bindData(String obj) {
        tv_celltitle.setText(obj+"");


        // Visibility is set both ways on every bind, because a recycled holder may have shown the
        // button for an earlier title. A listener set by an earlier bind stays attached but cannot
        // be reached while the button is gone.
        btnMore.setVisibility("新游预约".equals(obj) ? View.VISIBLE : View.GONE);
        if("新游预约".equals(obj)){
            AddClickOpenYuYue2Act(btnMore);
        }
    }


    @Override
    public void initView() {

    }

    private void AddClickOpenYuYue2Act(View btnMore) {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.PZ2(5,"新游预约更多",0,"0","更多新游");

                Yuyue2Activity.startSelf(v.getContext());
            }
        });
    }
}
