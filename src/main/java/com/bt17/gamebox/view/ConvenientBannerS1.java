/*
 * Fills the library banner with one page per image url, each an ImageView loaded through Glide,
 * and starts auto-turning; page change callbacks go to whatever listener the caller passes in.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bt17.gamebox.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The home slide banner: one network image a page, turning every 4 s.
 */
public class ConvenientBannerS1 extends ConvenientBanner<String> {
    public ConvenientBannerS1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(ViewPager.OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    public void bindNetworkImages(List<String> images) {
        // Each holder creates its ImageView once in createView and reuses it in UpdateUI for
        // whichever url it is given.
        setPages(new CBViewHolderCreator<Holder<String>>() {
            @Override
            public Holder<String> createHolder() {
                return new Holder<String>() {
                    private ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = new ImageView(context);
                        // CENTER_CROP fills the whole page and crops the overflow instead of
                        // leaving empty bands.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, String data) {
                        // The no_png drawable shows until the download finishes.
                        Glide.with(context).load(data).placeholder(R.drawable.no_png).into(imageView);
                    }
                };
            }
        }, images);
        // Turning restarts on every bind, with 4000 ms between pages.
        startTurning(4000);
    }
}
