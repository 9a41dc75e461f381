/*
 * Shows the device's photos in a grid under a header of back, title, clear and done buttons.
 * onCreate builds the PhotoGridAdapter from the arguments and starts the media store query on a
 * background thread, posting the result to the main thread. The view, made later, attaches that
 * same adapter, so the selection survives view recreation. Header taps go to the OnNavListener,
 * and the selection count goes to OnUpdateDoneText after loading, clearing and each new view. A
 * photo tap opens an ImagePagerFragment through the listener with the grid's current paths.
 */
package com.norladex.chasephoto.UI.photopicker.fragment;

import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.photopicker.adapter.PhotoGridAdapter;
import com.norladex.chasephoto.UI.photopicker.entity.Photo;
import com.norladex.chasephoto.UI.photopicker.event.OnNavListener;
import com.norladex.chasephoto.UI.photopicker.event.OnPhotoClickListener;
import com.norladex.chasephoto.UI.photopicker.event.OnUpdateDoneText;
import com.norladex.chasephoto.UI.photopicker.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the device's photos with the header (back, title, clear, done). It keeps the
 * selection in its adapter; the activity's listeners decide every toggle and own the limits.
 */
public class PhotoPickerFragment extends Fragment {

    public final static String EXTRA_CAMERA = "camera";
    public final static String EXTRA_GIF = "gif";
    public final static String EXTRA_PREVIEW = "PREVIEW_ENABLED";
    public final static String EXTRA_COLUMN = "column";
    public final static String EXTRA_COUNT = "count";
    public final static String EXTRA_ORIGIN = "origin";

    /**
     * The header views. The object exists from the start, its views once the fragment's view is
     * made, so callers check doneButton for null.
     */
    public static class Header {
        public Button doneButton;
        public TextView titleView;
        public ImageButton backButton;
        public ImageButton clearButton;
    }

    public final Header header = new Header();

    /**
     * Created once in onCreate and kept for the fragment's life, while the RecyclerView is rebuilt
     * with each view.
     */
    private PhotoGridAdapter photoGridAdapter;
    private OnNavListener onNavListener;
    private OnUpdateDoneText onUpdateDoneText;
    private RecyclerView recyclerView;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif,
                                                  boolean previewEnable, int column, int maxCount,
                                                  ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAMERA, showCamera);
        args.putBoolean(EXTRA_GIF, showGif);
        args.putBoolean(EXTRA_PREVIEW, previewEnable);
        args.putInt(EXTRA_COLUMN, column);
        args.putInt(EXTRA_COUNT, maxCount);
        // May be null; the adapter then starts with nothing selected.
        args.putStringArrayList(EXTRA_ORIGIN, originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Three columns when the argument is missing; onCreateView uses the same default for the
        // layout manager, so cell size and grid agree.
        int column = args.getInt(EXTRA_COLUMN, 3);
        photoGridAdapter = new PhotoGridAdapter(getContext(), column,
                args.getBoolean(EXTRA_PREVIEW, false), args.getStringArrayList(EXTRA_ORIGIN));
        // The fragment's own preview; an activity may replace it.
        photoGridAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                if (onNavListener != null) {
                    // The pager gets a copy of the paths in grid order plus the tapped position,
                    // so its page index matches the grid index.
                    onNavListener.onAddImagePagerFragment(ImagePagerFragment
                            .newInstance(photoGridAdapter.getCurrentPhotoPaths(), position));
                }
            }
        });
        // Loading starts before any view exists; the result is shown whenever it arrives.
        loadPhotos(args.getBoolean(EXTRA_GIF, false));
    }

    /**
     * Reads the media store on a background thread, then shows the photos on the main thread.
     */
    void loadPhotos(final boolean showGif) {
        // Resolver and handler are taken here on the calling thread, so the worker thread needs no
        // fragment context, which may be gone when the query ends.
        final ContentResolver resolver = getContext().getApplicationContext().getContentResolver();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Photo> photos = MediaStoreHelper.getPhotos(resolver, showGif);
                // Adapter changes belong on the main thread, so the list is handed back through
                // the main looper's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        photoGridAdapter.setPhotos(photos);
                        photoGridAdapter.notifyDataSetChanged();
                        if (onUpdateDoneText != null) {
                            // Reports the preselected count, e.g. 2 when two original paths were
                            // passed in.
                            onUpdateDoneText.OnUpdateDoneText(photoGridAdapter.getSelectedItemCount());
                        }
                    }
                });
            }
        }, "picker-media-query").start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.__picker_fragment_photo_picker, container, false);

        header.doneButton = rootView.findViewById(R.id.__picker_done);
        header.titleView = rootView.findViewById(R.id.__picker_title);
        header.backButton = rootView.findViewById(R.id.__picker_back);
        header.clearButton = rootView.findViewById(R.id.__picker_clear);

        recyclerView = rootView.findViewById(R.id.__picker_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getArguments().getInt(EXTRA_COLUMN, 3)));
        recyclerView.setAdapter(photoGridAdapter);

        header.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavListener != null) {
                    // -1 tells the listener the tap came from the grid, not from a pager page.
                    onNavListener.onDoneCheck(PhotoPickerFragment.this, -1);
                }
            }
        });
        header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavListener != null) {
                    onNavListener.onBackClick(PhotoPickerFragment.this);
                }
            }
        });
        header.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoGridAdapter.clearSelection();
                // Any cell may have been checked, so the whole grid is redrawn.
                photoGridAdapter.notifyDataSetChanged();
                if (onUpdateDoneText != null) {
                    onUpdateDoneText.OnUpdateDoneText(0);
                }
                if (onNavListener != null) {
                    // Called after the selection is emptied, so the listener sees a count of 0.
                    onNavListener.didClearClicked();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view (first show, or back from the pager) gets the current title and count.
        updateHeader();
        if (onUpdateDoneText != null) {
            onUpdateDoneText.OnUpdateDoneText(photoGridAdapter.getSelectedItemCount());
        }
    }

    /**
     * Title and clear button both need the listener and the views; each step does nothing while
     * either is missing.
     */
    void updateHeader() {
        updateTitleText();
        if (header.clearButton != null && onNavListener != null) {
            // Visibility is decided by the listener on each refresh.
            header.clearButton.setVisibility(onNavListener.showShowClearButton() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTitleText() {
        if (header.titleView != null && onNavListener != null) {
            // Passes 0 where the pager passes a one-based page number, so the two callers never
            // send the same index.
            header.titleView.setText(onNavListener.onUpdateTitle(this, 0));
        }
    }

    public void setOnNavLListener(OnNavListener onNavListener) {
        this.onNavListener = onNavListener;
        // Refreshes the header at once if the view already exists; otherwise onViewCreated does
        // it.
        updateHeader();
    }

    public void setOnUpdateDoneText(OnUpdateDoneText onUpdateDoneText) {
        // Does not report a count now; the first one comes with the next view, load result or
        // clear.
        this.onUpdateDoneText = onUpdateDoneText;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        // Null until onCreate has run.
        return photoGridAdapter;
    }
}
