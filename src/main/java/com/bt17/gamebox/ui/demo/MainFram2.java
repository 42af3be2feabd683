/*
 * Shows a ListView filled by a Main2Adapter. getInstance creates the fragment and stores an
 * edition string on it. The view is inflated on the first onCreateView call and kept in
 * fragment_view, so later calls return that same view tree.
 */
package com.bt17.gamebox.ui.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.Main2Adapter;
import com.bt17.gamebox.fragment.BaseFragment;

public class MainFram2 extends BaseFragment {
    private static final int layoutId = R.layout.fragment_main2;
    private ListView lv_mainlist;
    /**
     * Stays "0" when the fragment is built without getInstance or setEdition.
     */
    public String edition = "0";
    public static MainFram2 getInstance(String edition) {
        MainFram2 fram = new MainFram2();
        fram.setEdition(edition);
        return fram;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate runs before onCreateView, so initView can already pass context
        // to the adapter.
        context = getActivity();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the list only once; the cached view and its adapter are reused
        // afterwards.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_main2,null);
            initView();
        }

        return fragment_view;
    }

    private void initView() {
        lv_mainlist = (ListView)fragment_view.findViewById(R.id.lv_mainlist);

        lv_mainlist.setAdapter(new Main2Adapter(context));
    }
}
