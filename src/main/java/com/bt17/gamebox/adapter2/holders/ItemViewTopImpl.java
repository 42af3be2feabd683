/*
 * Hosts a banner list whose content it fetches itself instead of taking it from bound data. The
 * constructor binds LTVMBigBannerAdapter to the data list, then starts a request built with 67 and
 * setPagenum(10). On a non-empty reply the list is replaced and the adapter refreshed. bindData
 * and initView do nothing, so each new holder makes one request and rebinding never reloads.
 */
package com.bt17.gamebox.adapter2.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.adapter2.LTVMBigBannerAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.view.LTRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ItemViewTopImpl extends LTBaseItemViewHolder {


    LTVMBigBannerAdapter adapter;
    /**
     * updateData changes this list in place and then notifies the adapter that was bound with it
     * in the constructor.
     */
    ArrayList<GameBaseBean> data;
    private LTRecyclerView rcView;
    /**
     * Each call inflates anew, using that call's context and parent, so no list gets another
     * screen's view.
     */
    public static ItemViewTopImpl getSelf(Context context, ViewGroup parent){
        View v = LayoutInflater.from(context).inflate(R.layout.view_newgame_topbox, parent, false);
        return new ItemViewTopImpl(v);
    }

    public ItemViewTopImpl(View self) {
        super(self);
        rcView = (LTRecyclerView) self.findViewById(R.id.rcView);
        data = new ArrayList<>();
        adapter = LTVMBigBannerAdapter.bindRcView(rcView,data);
        getData();
    }

    private void  getData(){
        Main2NetCusTypeImpl netRunner = new Main2NetCusTypeImpl(67);
        netRunner.setPagenum(10);

        netRunner.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) throws ParseException {

                // A missing or empty reply keeps the current banners rather than clearing them;
                // request errors are ignored the same way.
                if(response.getLists()==null || response.getLists().size()==0){
                    return;
                }
                updateData(response.getLists());
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void updateData(List<GameBaseBean> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(String obj) {
    }

    @Override
    public void initView() {
    }
}
