package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * 交易详情。mode 10 为出售中的商品（购买页），20 为已成交，0~5 为交易记录里的各状态
 */
public class DealDetailActivity extends BaseActivity {

    public static void startSelf(Context context, String id, int mode) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        int mode = getIntent().getIntExtra("mode", 10);
        ((TextView) findViewById(R.id.toolbar_title)).setText(mode == 10 ? "商品详情" : "交易详情");
        NetWork.getInstance().requestDealDetail(MyApplication.getUserid(), getIntent().getStringExtra("id"),
                new OkHttpClientManager.ResultCallback<DealDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                        Util.toast(context, "获取商品详情失败");
                    }

                    @Override
                    public void onResponse(DealDetail response) {
                        if (!response.isSuccess()) {
                            Util.toast(context, response.getB());
                            return;
                        }
                        DealDetail.CBean c = response.getC();
                        ((TextView) findViewById(R.id.detail_title)).setText(c.getTitle());
                        ((TextView) findViewById(R.id.detail_price)).setText("¥" + c.getPrice());
                        ((TextView) findViewById(R.id.detail_status)).setText(c.getStatus_str());
                        ((TextView) findViewById(R.id.detail_info)).setText("游戏：" + c.getGamename()
                                + "\n区服：" + c.getServer() + "\n小号：" + c.getXiaohao()
                                + "\n上架时间：" + c.getTime() + "\n\n" + c.getDesc());
                    }
                });
    }
}
