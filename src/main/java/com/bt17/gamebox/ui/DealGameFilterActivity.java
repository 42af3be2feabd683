/*
 * Searches games by name and returns the tapped name to the caller. onCreate runs one search with
 * an empty name, and each press of the search button repeats it with the trimmed input; every
 * successful or failed response replaces the list.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealsellGame;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;

import okhttp3.Request;

/**
 * 按名称搜索游戏，选中后以 resultCode 2 带回游戏名（gameName）
 */
public class DealGameFilterActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_game_filter);
        final EditText name = findViewById(R.id.filter_name);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.filter_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result code 2, not RESULT_OK, carries the chosen name in the "gameName" extra.
                setResult(2, new Intent().putExtra("gameName", adapter.getItem(position)));
                finish();
            }
        });
        findViewById(R.id.filter_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(name.getText().toString().trim());
            }
        });
        // The opening search sends an empty name.
        search("");
    }

    private void search(String gameName) {
        NetWork.getInstance().requestGameList(gameName, new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealsellGame response) {
                // Clearing before adding makes each response replace the list, and ArrayAdapter
                // redraws on clear and add by default. A failed response leaves it empty, while
                // onError keeps the previous results.
                adapter.clear();
                if (response.isSuccess()) {
                    for (DealsellGame.CBean game : response.getC()) {
                        adapter.add(game.getGamename());
                    }
                }
            }
        });
    }
}
