/*
 * Loads the games of one label from the network into a RecyclerView, page by page, and opens a
 * game's detail screen when it is tapped. The label, sort order, size range and page number are
 * held in fields and sent together by getNetData. Callers move to the next page with addPagecode
 * followed by getNetData, while getNetDataWithType and setOrdertype restart at page 1. An answer
 * for page 1 replaces the list, and any later page is appended to it.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 全部游戏 右侧游戏列表: loads the games of a label page by page (page 1 replaces the list, later
 * pages are added to it), sorted by ordertype, filtered by size; a game opens its details.
 */
public class Game2Adapter extends RecyclerView.Adapter<Game2Adapter.Holder> {
    private Context context;
    private List<GameBaseBean> datas = new ArrayList<>();
    private String type = "";
    /**
     * Sort order is passed to the server unchanged; it is 0 until setOrdertype is called.
     */
    private int ordertype;
    /**
     * Size filter bounds are sent as they are; the defaults 0 and 10000 apply until setRange is
     * called.
     */
    private int smallnum = 0;
    private int maxnum = 10000;
    private int pagecode = 1;

    public Game2Adapter(Context context) {
        this.context = context;
    }

    /** A new order starts again from the first page. */
    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
        pagecode = 1;
    }

    /**
     * Only stores the bounds and leaves pagecode alone; the list changes at the next getNetData
     * call.
     */
    public void setRange(int smallnum, int maxnum) {
        this.smallnum = smallnum;
        this.maxnum = maxnum;
    }

    public void resetPagecode() {
        pagecode = 1;
    }

    public void addPagecode() {
        pagecode++;
    }

    public void getNetDataWithType(String type) {
        this.type = type;
        pagecode = 1;
        getNetData();
    }

    public void getNetData() {
        // The page is captured before the request, so the callback judges the answer by the page
        // it asked for, even if pagecode changes while the request is in flight.
        final int page = pagecode;
        NetWork.getInstance().getGameWithLabel(type, page, ordertype, smallnum, maxnum, new LTResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e(e);
            }

            @Override
            public void onResponse(AllGameResult response) {
                // A null response or a null list leaves the current rows untouched, including on
                // page 1.
                if (response == null || response.getLists() == null) return;
                if (page == 1) {
                    datas.clear();
                } else if (response.getLists().isEmpty()) {
                    pagecode = page - 1; // no more: the next load-more asks for this page again
                }
                datas.addAll(response.getLists());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_game2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GameBaseBean item = datas.get(position);
        holder.name.setText(item.getGamename());
        holder.size.setText(item.getGamesize());
        // Labels are joined with " | ", so [RPG, 3D] shows as "RPG | 3D"; a null list shows empty
        // text.
        holder.leb.setText(item.getLabels() == null ? "" : TextUtils.join(" | ", item.getLabels()));
        Glide.with(context).load(item.getPic1()).apply(new RequestOptions().placeholder(R.drawable.no_png)
                .error(R.drawable.no_png)).into(holder.pic);
        // The listener captures this bind's item, so a recycled holder gets a fresh listener on
        // each bind and opens the game it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameZDFactroy.openGameDetail(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView size;
        TextView leb;

        Holder(View v) {
            super(v);
            pic = v.findViewById(R.id.game_item_sdv);
            name = v.findViewById(R.id.tv_game_name);
            size = v.findViewById(R.id.game_size);
            leb = v.findViewById(R.id.game_leb);
        }
    }
}
