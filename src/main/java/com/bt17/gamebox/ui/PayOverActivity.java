/*
 * Shows the details of a completed payment passed in the "infos" extra. startSelf puts the JSON
 * text into the intent. onCreate turns each field into a "key：value" line, or shows the raw text
 * when it does not parse.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bt17.gamebox.R;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;

import java.util.Map;

/**
 * 支付完成: the details of a finished order, handed over as infos (a JSON object, shown one field a line).
 */
public class PayOverActivity extends BaseActivity {

    public static void startSelf(Context context, String infos) {
        Intent intent = new Intent(context, PayOverActivity.class);
        intent.putExtra("infos", infos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_over);
        APPUtil.settoolbar(getWindow(), this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("支付完成");
        findViewById(R.id.toolbar_image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String infos = getIntent().getStringExtra("infos");
        StringBuilder text = new StringBuilder();
        try {
            // OrderedField keeps fields in the order of the JSON text, so {"a":1,"b":2} gives the
            // line "a：1" and then "b：2".
            JSONObject order = JSON.parseObject(infos, Feature.OrderedField);
            for (Map.Entry<String, Object> e : order.entrySet()) {
                text.append(e.getKey()).append("：").append(e.getValue()).append('\n');
            }
        } catch (RuntimeException e) {
            Lake.e(e);
            text.append(infos == null ? "" : infos);
        }
        ((TextView) findViewById(R.id.pay_over_infos)).setText(text.toString().trim());
    }
}
