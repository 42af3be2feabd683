/*
 * Renders a mixed vertical list whose rows are CellInfo entries. Each entry's type picks a holder
 * in onCreateViewHolder and decides how its info payload is bound. Types 2, 3 and 4 carry strings
 * passed straight to bindData. Type 6 carries a GameBaseBean that fastjson serializes before
 * binding. Types 1 and 5 only get initView, and any other type becomes an empty placeholder view.
 */
package com.bt17.gamebox.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.holders.ItemViewEmImpl;
import com.bt17.gamebox.adapter2.holders.ItemViewGameGroupImpl;
import com.bt17.gamebox.adapter2.holders.ItemViewGameTimeGroupImpl;
import com.bt17.gamebox.adapter2.holders.ItemViewOneGameImpl;
import com.bt17.gamebox.adapter2.holders.ItemViewTitleImpl;
import com.bt17.gamebox.adapter2.holders.ItemViewTopImpl;
import com.bt17.gamebox.adapter2.holders.LTBaseItemViewHolder;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.zero.excl.LTClickedEv;

import java.util.List;

public class LTVMNewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CellInfo> mData;
    private OnLTItemClickListener onItemClickListener;

    public LTVMNewGameAdapter(List<CellInfo> data, Context context) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CellInfo> appItemList) {
        this.mData = appItemList;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past its end falls back to RecyclerView's default type 0,
        // which onCreateViewHolder turns into an empty view.
        if (mData != null && position < mData.size()) {
            return mData.get(position).type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LTBaseItemViewHolder vh = null;

        if (viewType == 1) {
            vh = ItemViewTopImpl.getSelf(context, parent);
        } else if (viewType == 2) {
            vh = ItemViewTitleImpl.getSelf(context, parent);
        } else if (viewType == 3) {
            vh = ItemViewGameGroupImpl.getSelf(context, parent);
        } else if (viewType == 4) {
            vh = ItemViewGameTimeGroupImpl.getSelf(context, parent);
        } else if (viewType == 5) {
            // Type 5 is inflated here from a layout rather than built by a getSelf factory like
            // the other types.
            View v = LayoutInflater.from(context).inflate(R.layout.mian3_view_endview, parent, false);
            vh = new ItemViewEmImpl(v);
        } else if (viewType == 6) {
            vh = ItemViewOneGameImpl.getSelf(context, parent);
        } else {
            vh = new ItemViewEmImpl(new View(context));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LTBaseItemViewHolder vh = (LTBaseItemViewHolder) holder;

        // initView runs on every bind before any data is applied, for all types, including 1 and
        // 5, which get nothing else.
        vh.initView();
        int viewtype = getItemViewType(position);

        if (viewtype == 6) {
            // The cast assumes type 6 cells were built with a GameBaseBean; any other payload
            // throws ClassCastException here.
            final GameBaseBean gameinfo = (GameBaseBean) mData.get(position).info;
            vh.bindData(JSON.toJSONString(gameinfo));
            // This click only reports to tracking, with the adapter position plus one, so the
            // first row is reported as 1.
            vh.setOnClicked(new LTClickedEv(position) {
                @Override
                public void onClick(View v) {
                    LTDataTrackZ1.PZ2(6, "新游底部单条游戏", clickNumberIndex + 1, gameinfo.getId());
                }
            });
        }

        if (viewtype == 2) {
            // Types 2, 3 and 4 need the payload to be a String; how that string is read is left to
            // the holder class.
            vh.bindData((String) mData.get(position).info);
        }

        if (viewtype == 3 || viewtype == 4) {
            vh.bindData((String) mData.get(position).info);
        }
    }


    @Override
    public int getItemCount() {
        // Rows map one to one onto mData, with no header or footer rows added.
        return mData.size();
    }

    /**
     * Pairs a view type with its payload; the payload's class has to match the cast that
     * onBindViewHolder applies for that type.
     */
    public static class CellInfo {
        public int type;
        public Object info;

        public static CellInfo init(int type, Object info) {
            CellInfo cellInfo = new CellInfo();
            cellInfo.type = type;
            cellInfo.info = info;
            return cellInfo;
        }
    }

}
