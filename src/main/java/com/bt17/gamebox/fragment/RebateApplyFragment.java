/*
 * Lists the games the user can apply a rebate for. onCreateView wires a RecyclerView to
 * RebateApplyAdapter over the beans list and registers this fragment as the click listener.
 * onResume fetches the list and refills beans, and onItemClick reads the tapped row from that same
 * list to open the apply screen with its fields. The fetch sits in onResume, so it runs after
 * onCreateView has made the adapter.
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
import com.bt17.gamebox.adapter.RebateApplyAdapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.myinterface.OnItemClickListenerImp;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.RebateInfoActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 申请返利: the user's games that can claim a rebate; a row's apply button opens RebateInfoActivity.
 */
public class RebateApplyFragment extends BaseFragment implements OnItemClickListenerImp {
    /**
     * Kept as one list object and refilled in place; clicks index into it by position.
     */
    private List<RebateBean.CBean> beans = new ArrayList<>();
    private RebateApplyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_rebate_list, container, false);
        context = getActivity();
        RecyclerView recyclerView = findViewById(R.id.rebate_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RebateApplyAdapter(context, beans);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return fragment_view;
    }

    // Reloaded on every return, so a game just applied for shows it can no longer apply.
    @Override
    public void onResume() {
        super.onResume();
        NetWork.getInstance().get_fanli_fanliGameList(new LTResultCallback<RebateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e(e);
            }

            @Override
            public void onResponse(RebateBean result) {
                // On an error answer, message b is shown and the old rows stay as they were.
                if (result.isError()) {
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared first, so a reload replaces the rows instead of appending to them.
                beans.clear();
                beans.addAll(result.getC());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        RebateBean.CBean bean = beans.get(position);
        // Passes the logged-in username with the row's time, gid, num and game name; the fourth
        // argument is passed empty.
        RebateInfoActivity.startSelf(context, MyApplication.username, bean.getTime(), bean.getGid(), "", bean.getNum(), bean.getGamename());
    }
}
