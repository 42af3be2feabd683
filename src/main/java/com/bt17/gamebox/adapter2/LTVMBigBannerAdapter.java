/*
 * Drives a looping horizontal carousel of game cards. bindRcView creates the adapter, lays the
 * RecyclerView out horizontally and snaps it one card at a time. getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps each position back onto the games list, sizes the
 * card from the display width, fills an LTGameCell2 and loads the card image with Glide. A click
 * is tracked first and then passed to the optional OnLTItemClickListener with the card's data
 * index.
 */
package com.bt17.gamebox.adapter2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.holders.LTBaseItemViewHolder;
import com.bt17.gamebox.business.fmain.view.LTGameCell2;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;

import java.util.List;

public class LTVMBigBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GameBaseBean> games;
    private OnLTItemClickListener onItemClickListener;

    /**
     * Returns the adapter so the caller can later add a click listener or new data; the list
     * passed in is kept by reference, not copied.
     */
    public static LTVMBigBannerAdapter bindRcView(LTRecyclerView recyclerView, List<GameBaseBean> games) {
        LTVMBigBannerAdapter adapter = new LTVMBigBannerAdapter(recyclerView.getContext(), games);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager((recyclerView.getContext()));
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles each fling or drag on a single card, so the carousel behaves
        // like pages.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        return adapter;
    }

    public LTVMBigBannerAdapter(Context context, List<GameBaseBean> info) {
        this.context = context;
        this.games = info;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference; cards already on screen keep their content until the adapter
     * is notified.
     */
    public void setData(List<GameBaseBean> appItemList) {
        this.games = appItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bigbanner, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no games nothing is bound, which also stops the modulo below from dividing by zero.
        if (games == null || games.size() == 0) {
            return;
        }
        Context c = holder.itemView.getContext();

        // The card width is the display width in pixels less ALAppUtils.dp2px(context, 46); if
        // that call returns 138 on a 1080-pixel screen, each card is 942 pixels wide.
        int cardWidth = c.getResources().getDisplayMetrics().widthPixels - ALAppUtils.dp2px(context, 46);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);


        // the item count is unbounded, so positions wrap around the data
        int index = position % games.size();
        // With 3 games, position 7 gives index 1, so the second game comes round again every third
        // card.
        final GameBaseBean gameinfo = games.get(index);

        Lake.e("~~~  onBindViewHolder onBindViewHolder onBindViewHolder onBindViewHolder");
        Lake.po(gameinfo);

        LTGameCell2 gameinfocell = holder.itemView.findViewById(R.id.gameinfo);

        gameinfocell.bindInfo(gameinfo);
        // The click listener gets the wrapped index, the card's place in the data.
        gameinfocell.setOnClicked(new LTClickedEv(index) {
            @Override
            public void onClick(View v) {
                // Tracking gets a one-based place, so the first card is reported as 1.
                LTDataTrackZ1.PZ2(1, "新游banner", clickNumberIndex + 1, gameinfo.getId());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, clickNumberIndex);
                }
            }
        });

        ImageView gameimg = holder.itemView.findViewById(R.id.gameImg);
        String img = gameinfo.getYouxuan_img();
        Glide.with(this.context).load(img).into(gameimg);

    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list effectively endless, which is why binding wraps
        // positions instead of indexing directly.
        return Integer.MAX_VALUE;
    }

    /**
     * initView and bindData do nothing here; the adapter binds each card itself through itemView
     * lookups.
     */
    static class ItemViewHolder extends LTBaseItemViewHolder {

        View self;

        public ItemViewHolder(View view) {
            super(view);
            this.self = view;
        }

        @Override
        public void initView() {

        }

        @Override
        public void bindData(String s) {

        }
    }

}
