/*
 * Shows two rebate pages, one for applying and one for records, in a ViewPager under a two-title
 * menu, and keeps the two in step. A title tap moves the pager through onSwitch, and a page change
 * highlights its title through onPageSelected.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.viewmodel.LTMenuTitleHold;
import com.bt17.gamebox.fragment.RebateApplyFragment;
import com.bt17.gamebox.fragment.RebateRecordFragment;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.CommonFragmentAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class RebateActivity extends FragmentActivity implements LTMenuTitleHold.onSwitchChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView toolbarLeft;
    private TextView toolbarTitle;

    /**
     * The two lists share indices: position 0 is the apply page titled 申请返利 and position 1 the
     * record page, so a new page needs an entry at the same place in both.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private ViewPager viewPager;
    private LTMenuTitleHold titleHold;

    public RebateActivity() {

    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, RebateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        APPUtil.settoolbar(getWindow(), this);
        initViews();

    }

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利");

        toolbarLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);

        stringList.add("申请返利");
        stringList.add("返利记录");
        fragmentList.add(new RebateApplyFragment());
        fragmentList.add(new RebateRecordFragment());

        viewPager = (ViewPager) findViewById(R.id.view_pager_event);
        viewPager.setAdapter(new CommonFragmentAdapter<Fragment>(getSupportFragmentManager(), fragmentList, stringList));
        viewPager.addOnPageChangeListener(this);

        // 菜单
        ViewGroup vSwmenu = (ViewGroup) findViewById(R.id.swmenu);
        // The holder takes the menu view group and reports taps back to this activity through
        // setDelegate; its click positions must match the pager indices.
        titleHold = new LTMenuTitleHold(vSwmenu);
        titleHold.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for this activity when it is destroyed.
        ImmersionBar.with(RebateActivity.this).destroy();
    }

    // 导航栏点击监听
    @Override
    public void onSwitch(View clickView, int clickPosition) {
        // clickPosition is used directly as the pager index.
        viewPager.setCurrentItem(clickPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called for swipes and for setCurrentItem alike, so the title highlight follows every
        // page change.
        titleHold.onSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
