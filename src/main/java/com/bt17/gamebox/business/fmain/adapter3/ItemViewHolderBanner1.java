/*
 * Shows a banner carousel with a page indicator, both fed from one image list that is filled from
 * a server banner request. Each bind attaches the shared `networkImages` list to both views, sets
 * the click handler and starts a new request. When the request succeeds, the callback replaces
 * `banners`, refills `networkImages` in the same order and notifies both views, so a carousel
 * position indexes `banners` directly. A click routes by the banner's type, either to a game
 * detail page or to a web page.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.Main2BannerBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack2;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ConvenientBannerS1;
import com.bt17.gamebox.view.LTBannerHUB;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderBanner1 extends BaseItemViewHolder implements ViewPager.OnPageChangeListener {
    ConvenientBannerS1 convenientBanner;
    LTBannerHUB bannerHUB;
    /**
     * This one list instance is shared by the carousel and the indicator. It is cleared and
     * refilled in place, never reassigned, so both views keep reading the same list.
     */
    private List<String> networkImages;
    /**
     * Stays null until the first successful response. After that, entry i matches image i in
     * `networkImages`.
     */
    private List<Main2BannerBean> banners;
    public static int layoutId = R.layout.mian3_view_banner;

    public ItemViewHolderBanner1(View view) {
        super(view);
        convenientBanner = (ConvenientBannerS1) view.findViewById(R.id.cb_tab);
        bannerHUB = (LTBannerHUB) view.findViewById(R.id.bannerHUB);
        networkImages = new ArrayList<>();
        // Registers this holder for page changes so `onPageSelected` can keep the indicator in
        // step with the carousel.
        convenientBanner.addListener(this);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        // Every bind starts a fresh request, so the banners are refreshed each time the cell is
        // bound.
        viewInit();
    }

    private void viewInit() {
        convenientBanner.getContext();
        convenientBanner.bindNetworkImages(networkImages);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tracking index is one-based, so the first banner reports 1.
                LTDataTrack2.P30(4,position+1,"滚动广告");
                // Position indexes banners because networkImages is built from it in the
                // same order.
                Main2BannerBean cb = banners.get(position);
                // Only types "1" and "2" react to a click; any other type value does nothing.
                if ("1".equals(cb.getType())) {
                    openGame(cb);
                } else if ("2".equals(cb.getType())) {
                    openWeb(cb);
                }
            }
        });
        bannerHUB.bindList(networkImages);
        netgetSlideData();
    }

    /**
     * Forwards the carousel's selected page so the indicator highlights the same position.
     */
    public void onPageSelected(int position) {
        bannerHUB.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void openWeb(Main2BannerBean cb) {
        SimPages.openWeb(itemView.getContext(),cb.getLink_url());

    }

    private void openGame(Main2BannerBean cb) {
        Context context = itemView.getContext();
        // A null game id and the id "0" are both treated as unbound. Either case shows a toast and
        // returns without opening anything.
        if (cb.getGameid() == null) {
            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
            return;
        } else if (cb.getGameid().equals("0")) {
            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
            return;
        }
        GameZDFactroy.openGameDetail(context, cb.getGameid());

    }
    public void netgetSlideData() {
        LTResultCallback<ABCBaseResult<List<Main2BannerBean>>> slideCallback = new LTResultCallback<ABCBaseResult<List<Main2BannerBean>>>() {
            @Override
            public void onResponse(ABCBaseResult<List<Main2BannerBean>> response) throws ParseException {
                Lake.e("netgetSlideData netgetSlideData netgetSlideData netgetSlideData netgetSlideData");
                // On a null or error response, `banners` and the images already shown are left
                // unchanged.
                if (response == null || response.isError()) {
                    return;
                }
                Lake.po(response);
                Lake.e("netgetSlideData");
                banners = response.getC();
                List<String> images = new ArrayList<>();
                // Collects one background image URL per banner, keeping the response order so
                // click positions line up with `banners`.
                for (Main2BannerBean bannerBean : response.getC()
                        ) {
                    images.add(bannerBean.getBg_img());
                }
                // Refills in place rather than assigning a new list, because both views hold a
                // reference to `networkImages`.
                networkImages.clear();
                networkImages.addAll(images);
                convenientBanner.notifyDataSetChanged();
                bannerHUB.notifyDataSetChanged();
            }

            // Failures are ignored, so the previous images stay on screen.
            @Override
            public void onError(Request request, Exception e) {

            }
        };
        NetWork.getInstance().getBanner(slideCallback);
    }

}
