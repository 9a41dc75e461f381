/*
 * Shows a list of file paths as a swipeable ViewPager that starts at a given index, under a header
 * of back button, title and check mark. Paths and start index come from the arguments that
 * newInstance writes. Each page change stores the index and asks the OnNavListener for the title
 * and check state, and check and back taps are passed to it. The header refreshes both when the
 * view is made and when the listener is set; the header only fills in once both are present.
 */
package com.norladex.chasephoto.UI.photopicker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.photopicker.adapter.PhotoPagerAdapter;
import com.norladex.chasephoto.UI.photopicker.event.OnNavListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's photos full screen, one per page. Title, check mark and back go through the
 * activity's OnNavListener.
 */
public class ImagePagerFragment extends Fragment {

    public final static String ARG_PATH = "PATHS";
    public final static String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    /**
     * Filled in onCreateView; its fields are null until then.
     */
    public static class Header {
        public View checkmarkView;
        public TextView titleView;
        public ImageButton backButton;
    }

    public final Header header = new Header();

    private ArrayList<String> paths;
    /**
     * Zero-based index of the shown page, kept in step by the page change listener.
     */
    private int currentItem;
    private ViewPager mViewPager;
    private OnNavListener onNavListener;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment f = new ImagePagerFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle stores string lists only in that type.
        args.putStringArrayList(ARG_PATH, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        paths = getArguments().getStringArrayList(ARG_PATH);
        currentItem = getArguments().getInt(ARG_CURRENT_ITEM, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.__picker_fragment_image_pager, container, false);
        header.checkmarkView = rootView.findViewById(R.id.__picker_checkmark);
        header.titleView = rootView.findViewById(R.id.__picker_title);
        header.backButton = rootView.findViewById(R.id.__picker_back);

        mViewPager = rootView.findViewById(R.id.__picker_vp_photos);
        mViewPager.setAdapter(new PhotoPagerAdapter(paths));
        // Set before the listener is added, so the start page does not fire it; the updateHeader
        // call at the end covers that page.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                updateHeader();
            }
        });

        header.checkmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavListener != null) {
                    // The listener's result is ignored; the check mark redraws only on the next
                    // updateHeader, such as a page change.
                    onNavListener.onDoneCheck(ImagePagerFragment.this, currentItem);
                }
            }
        });
        header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavListener != null) {
                    onNavListener.onBackClick(ImagePagerFragment.this);
                }
            }
        });
        updateHeader();
        return rootView;
    }

    /**
     * Title "n/total" (n counted from 1) and the check mark of the current photo.
     */
    void updateHeader() {
        // The listener can be set before the view exists and the view made before the listener, so
        // this does nothing until both are there.
        if (onNavListener == null || header.titleView == null) {
            return;
        }
        // The title index is one-based, e.g. the first page asks for 1; the check query below uses
        // the zero-based index.
        header.titleView.setText(onNavListener.onUpdateTitle(this, currentItem + 1));
        header.checkmarkView.setSelected(onNavListener.onUpdateDoneCheck(this, currentItem));
    }

    public void setOnNavLListener(OnNavListener onNavListener) {
        this.onNavListener = onNavListener;
        updateHeader();
    }
}
