/*
 * Shows the user's rebate applications. onCreateView sets up a RecyclerView with an inline
 * BaseQuickAdapter that fills game name, amount and status for each row, and onResume fetches the
 * records and hands them to the adapter. The adapter starts with no data, so the list is empty
 * until the first answer arrives.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RebateRecord;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import okhttp3.Request;

/**
 * 返利记录: the user's rebate applications with their amount and state.
 */
public class RebateRecordFragment extends BaseFragment {
    private BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_rebate_list, container, false);
        context = getActivity();
        RecyclerView recyclerView = findViewById(R.id.rebate_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder>(R.layout.item_rebate_record) {
            @Override
            protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
                // Each row shows the game name, the money followed by 元 (a money of 30 shows 30元),
                // and the status text as sent.
                helper.setText(R.id.text_rebate_game_name, item.getGamename())
                        .setText(R.id.text_rebate_numcell, item.getMoney() + "元")
                        .setText(R.id.text_rebate_status, item.getStatus());
            }
        };
        recyclerView.setAdapter(adapter);
        return fragment_view;
    }

    // Reloaded on every return, so an application just sent is listed.
    @Override
    public void onResume() {
        super.onResume();
        NetWork.getInstance().get_fanli_fanliList(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e(e);
            }

            @Override
            public void onResponse(RebateRecord result) {
                // An error answer shows b and keeps the current rows.
                if (result.isError()) {
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // setNewData replaces the adapter's whole list and redraws, so repeated resumes do
                // not pile up rows.
                adapter.setNewData(result.getC());
            }
        });
    }
}
