/*
 * Feeds a ViewPager with one ImageView per path, each created on demand and loaded from its file
 * by Picasso. The view is removed when the pager drops its page, and the view itself serves as the
 * page key.
 */
package com.norladex.chasephoto.UI.photopicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * One full-screen photo per page.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference; getCount follows its size.
     */
    private List<String> paths;

    public PhotoPagerAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The bound is the screen's longer side, e.g. 1920 on a 1080x1920 screen; centerInside
        // fits the image within a 1920 square and onlyScaleDown leaves smaller images at their own
        // size.
        int size = Math.max(container.getResources().getDisplayMetrics().widthPixels,
                container.getResources().getDisplayMetrics().heightPixels);
        Picasso.with(container.getContext())
                .load(new File(paths.get(position)))
                .resize(size, size)
                .centerInside()
                .onlyScaleDown()
                .into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view makes isViewFromObject a plain identity check.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
