/*
 * Shows each two-page spread of the photo editor as one RecyclerView item. Each item is a
 * TopFullView whose left and right TopViews are filled with photo slots and text labels described
 * by the page settings and their templates. onBindViewHolder reads the page size from the parent
 * fragment and picks the book, board or desk-calendar builder. Those builders call addPhotoView
 * and updateLabelView, which reuse, create or detach child views to match the template. Photo crop
 * state lives in shared ScrollViewSetting objects, which the fit code and the touch delegate both
 * write. setcontent must run before any view holder is created or bound.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.TouchImageViewDelegate;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.TouchImageView;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelView;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.EditorMain.Object.TopView;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.BusEvent.EvtTextFragment;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.PagePhotoDragInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.PagePhotoDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.TopViewDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.ImageTextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.TextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ProductUtil.EditorSharedUtil;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.util.GlobalLRUCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import rx.Subscription;

public class EditorMainSwipeViewAdapter extends RecyclerView.Adapter<EditorMainSwipeViewAdapter.CustomViewHolder> {

    private Subscription mSubscription;
    /**
     * Prefix joined with the spread index in the build methods, so a spread's TopFullView can be
     * found later by its tag (for example "TOPFULLVIEW3").
     */
    public static final String TAG_TOPFULLVIEW = "TOPFULLVIEW";
    editorActivity mActivity;
    Context mContext;
    View view = null;
    int borderWidth = 20;
    EditorMainFragment parentFragment;
    JobManager jobManager;

    /**
     * Priority counter handed to ImageLoadJob and incremented on every loadImage call, so each
     * queued load gets a larger value than the one before.
     */
    int prior = 1;
    /**
     * Scratch field that the build methods overwrite for each side of a spread, so after a bind it
     * holds whichever side was processed last.
     */
    PageSetting mPageSetting;
    /**
     * Set by setSize but overwritten on every bind from the fragment's base width;
     * convertSinglePageNum uses half of it to tell a left-side offset from a right-side one.
     */
    int itemWidth;
    int itemHeight;
    /**
     * These are refreshed on every bind; template positions are fractions that are multiplied by
     * parentWidth and parentHeight to get pixels, and viewPaperRatio scales paper-sized text
     * measurements.
     */
    float viewPaperRatio;
    float parentWidth;
    float parentHeight;

    /**
     * One entry per spread; its size is the item count, and its first and last entries get special
     * blank-page handling in the builders.
     */
    ArrayList<DoublePage> doublePagesSetting;   //這是包含2個S的
    /**
     * Flat list of single pages; entry 0 is checked for the preview page type, and preview slots
     * mirror pages from this list.
     */
    ArrayList<PageSetting> singlePagesSetting;
    HashMap<String, Long> jobID;

    /**
     * The page lists are kept by reference and not copied, so callers that change them must notify
     * the adapter themselves.
     */
    public EditorMainSwipeViewAdapter(editorActivity a, ArrayList<DoublePage> doublePages, ArrayList<PageSetting> singlePages) {
        doublePagesSetting = doublePages;
        mContext = a;
        mActivity = a;
        singlePagesSetting = singlePages;
        jobID = new HashMap<String, Long>();
    }

    /**
     * Its width is only a starting value, because onBindViewHolder replaces itemWidth with the
     * editor's base width.
     */
    public void setSize(int w, int h) {
        itemWidth = w;
        itemHeight = h;
    }

    /**
     * Must be called before view holders are created or bound, because CustomViewHolder and the
     * build methods read parentFragment. Each call makes a new JobManager, and loadImage always
     * uses the newest one.
     */
    public void setcontent(EditorMainFragment parentFragment) {
        this.parentFragment = parentFragment;

        Configuration config = new Configuration.Builder(this.parentFragment.getActivity())
                .maxConsumerCount(4) // max 4 consumers
                .minConsumerCount(1) // always keep at least one consumer alive
                .build();

        jobManager = new JobManager(config);
    }

    /**
     * Takes the snap helper's current position and returns that holder's spread view. This assumes
     * the holder at that position is laid out right now; otherwise the lookup returns null.
     */
    public TopFullView getCurrentTopFullView() {
        CustomViewHolder viewHolder = (CustomViewHolder) parentFragment.SwipeView.findViewHolderForLayoutPosition(parentFragment.mSnapHelper.getCurrentPosition());
        return viewHolder.topFullView;
    }

    /**
     * Photo views are tagged "page_photo" (see addPhotoView). This returns the number after the
     * first underscore, so "3_1" gives 1; a tag without digits there throws NumberFormatException.
     */
    public static int getPhotoIdxFromPagePhotoView(View view) {
        String tagstring = (String) view.getTag();
        String numtag = tagstring.substring(tagstring.indexOf("_") + 1);
        int i = Integer.parseInt(numtag);
        return i;
    }

    /**
     * Returns the number before the first underscore of the "page_photo" tag, so "3_1" gives 3.
     */
    public static int getPageIdxFromPagePhotoView(View view) {
        String tagstring = (String) view.getTag();
        String numtag = tagstring.substring(0, tagstring.indexOf("_"));
        int i = Integer.parseInt(numtag);
        return i;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout's root must be a TopFullView, because CustomViewHolder casts the inflated
        // view to that type.
        int layoutIdForListItem = R.layout.editormain_adapter_topfullview;
        boolean shouldAttachToParentImmediately = false;

        // It is not attached here, because RecyclerView attaches item views itself.
        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);

        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    /**
     * Detaches every view from position idx to the end from its parent and drops it from the list.
     * For example, a list of 5 with idx 3 loses items 3 and 4. An idx out of range does nothing.
     * Views that have no parent stay in the list.
     */
    void clearPhotoView(List<TouchImageView> list, int idx) {
        if (idx < 0 || idx > list.size() - 1)
            return;
        // Removed views are collected and taken out after the loop, so the index-based loop never
        // runs over a list that is shrinking.
        List<TouchImageView> remove_list = new ArrayList<TouchImageView>();
        for (int i = idx; i < list.size(); i++) {
            try {
                TouchImageView v = list.get(i);
                if (v.getParent() != null) {
                    ViewGroup vp = (ViewGroup) v.getParent();
                    vp.removeView(v);
                    remove_list.add(v);
                }
            } catch (Exception e) {
                Log.e("ff ex", "main swipe adapter removeView");
            }
        }
        list.removeAll(remove_list);
    }

    /**
     * Does the same as clearPhotoView but for text labels: from idx to the end, attached labels
     * are detached and dropped, and an idx out of range is ignored.
     */
    void clearLabelView(List<PageLabelView> list, int idx) {
        if (idx < 0 || idx > list.size() - 1)
            return;
        List<PageLabelView> remove_list = new ArrayList<PageLabelView>();
        for (int i = idx; i < list.size(); i++) {
            try {
                PageLabelView v = list.get(i);
                if (v.getParent() != null) {
                    ViewGroup vp = (ViewGroup) v.getParent();
                    vp.removeView(v);
                    remove_list.add(v);
                }
            } catch (Exception e) {
                Log.e("ff ex", "main swipe adapter removeView");
            }
        }
        list.removeAll(remove_list);
    }

    /**
     * Copies the crop of single page curCalculatePageNum into the matching slot of the preview
     * page. The preview must be at index 0 of singlePagesSetting, and the call does nothing unless
     * that entry is a preview. The slot is the page number minus the inner-page start index: with
     * a start of 2, page 5 feeds slot 3. The photo asset is copied, so the page's own asset is
     * left as it was.
     */
    void updatePreviewScrollSetting(int curCalculatePageNum) {
        PageSetting previewSs = singlePagesSetting.get(0);
        if (previewSs.pageType != PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {
            return;
        }
        int tpid = curCalculatePageNum - parentFragment.mPhotoBookDesc.getInnerPageStartIdx();
        ImageTextPosition itp = previewSs.Template.ScrollViews.get(tpid);
        ScrollViewSetting previewS = previewSs.ScrollViewSettingArray.get(tpid);

        ScrollViewSetting orgS = singlePagesSetting.get(curCalculatePageNum).ScrollViewSettingArray.get(0);
        PHAsset photo_id = singlePagesSetting.get(curCalculatePageNum).localImageIdArray.get(0);
        PHAsset newphotoid = PHAsset.fromPHAsset(photo_id);

        // The slot is portrait on screen when its width in pixels is less than its height. For
        // example, with a 1000x600 page and a slot of 0.2x0.5, 200 < 300. In that case the copied
        // asset is turned 90 degrees: the portrait flag is flipped and the pixel sizes are
        // swapped.
        if ((itp.scrollViewWidth * parentWidth) < (itp.scrollViewHeight * parentHeight)) {
            newphotoid.b_originalPortrait = !newphotoid.b_originalPortrait;
            int org_pixelwidth = newphotoid.pixelWidth;
            newphotoid.pixelWidth = newphotoid.pixelHeight;
            newphotoid.pixelHeight = org_pixelwidth;
            // If a landscape, non-square source is turned, the crop is transposed and mirrored
            // with 1 - size - offset. Otherwise width and height, and the two axes of offset and
            // center, are simply swapped.
            if (!photo_id.b_originalPortrait && newphotoid.pixelWidth != newphotoid.pixelHeight) {
                previewS.scrollViewContentWidth = orgS.scrollViewContentHeight;
                previewS.scrollViewContentHeight = orgS.scrollViewContentWidth;
                previewS.scrollViewcontentOffsetX = 1f - orgS.scrollViewContentHeight - orgS.scrollViewcontentOffsetY;
                previewS.scrollViewcontentOffsetY = 1f - orgS.scrollViewContentWidth - orgS.scrollViewcontentOffsetX;
                previewS.scrollViewcontentCenterX = 1f - orgS.scrollViewcontentCenterY;
                previewS.scrollViewcontentCenterY = 1f - orgS.scrollViewcontentCenterX;
            } else {
                previewS.scrollViewContentWidth = orgS.scrollViewContentHeight;
                previewS.scrollViewContentHeight = orgS.scrollViewContentWidth;
                previewS.scrollViewcontentOffsetX = orgS.scrollViewcontentOffsetY;
                previewS.scrollViewcontentOffsetY = orgS.scrollViewcontentOffsetX;
                previewS.scrollViewcontentCenterX = orgS.scrollViewcontentCenterY;
                previewS.scrollViewcontentCenterY = orgS.scrollViewcontentCenterX;
            }
        } else {
            previewS.scrollViewContentWidth = orgS.scrollViewContentWidth;
            previewS.scrollViewContentHeight = orgS.scrollViewContentHeight;
            previewS.scrollViewcontentOffsetX = orgS.scrollViewcontentOffsetX;
            previewS.scrollViewcontentOffsetY = orgS.scrollViewcontentOffsetY;
            previewS.scrollViewcontentCenterX = orgS.scrollViewcontentCenterX;
            previewS.scrollViewcontentCenterY = orgS.scrollViewcontentCenterY;
        }
        // Zoom values carry over unchanged in every orientation branch.
        previewS.zoomScale = orgS.zoomScale;
        previewS.zoomScale_real = orgS.zoomScale_real;

        //rebuild viewW,viewH
        previewS.UpdateScrollViewMode_flag = orgS.UpdateScrollViewMode_flag;
        // These are the slot's size in pixels on the page; the fit scale below uses them with the
        // asset's pixel size, which may already be swapped.
        int viewW = (int) (parentWidth * itp.scrollViewWidth);
        int viewH = (int) (parentHeight * itp.scrollViewHeight);

        // Uses the same fit calculation as addPhotoView. For a 300x200 slot and a 3000x1000 photo:
        // ratios are 0.1 and 0.2, the fit scale is 0.1, the fitted size is 300x100, and the
        // organized scales are 1.0 and 0.5.
        float widthRatio = ((float) viewW) / newphotoid.pixelWidth;
        float heightRatio = ((float) viewH) / newphotoid.pixelHeight;
        float scale = Math.min(widthRatio, heightRatio);  //find Fit Scale
        float scale2 = Math.max(widthRatio, heightRatio);  //find CenterCrop Scale
        int newW = Math.round(newphotoid.pixelWidth * scale);
        int newH = Math.round(newphotoid.pixelHeight * scale);
        float scaleW_organize = newW / (float) viewW;
        float scaleH_organize = newH / (float) viewH;
        // A zoom of 0 means it was never set, so it is treated as no zoom.
        if (previewS.zoomScale == 0) {
            previewS.zoomScale = 1.0f;
        }

        // ScaleToFill zooms so that the shorter fitted side fills the slot. Continuing the
        // example, farestScale = 1/0.5 = 2, and because widthRatio <= heightRatio the visible
        // content width becomes 0.5 with offsetX 0.25.
        if (previewS.UpdateScrollViewMode_flag == ScrollViewSetting.UpdateScrollViewMode.ScaleToFill) {
            float farestScale = 1f / Math.min(scaleW_organize, scaleH_organize);
            previewS.zoomScale = farestScale;
            // ScaleToFill: calculate out the scale, align w/h first and keep centerX or centerY
            if (widthRatio <= heightRatio) {
                previewS.scrollViewContentWidth = 1 / farestScale;
                previewS.scrollViewContentHeight = 1f;  //reset again
                previewS.scrollViewcontentOffsetX = (1 - previewS.scrollViewContentWidth) / 2f;
                previewS.scrollViewcontentOffsetY = 0.0f;
            } else {
                previewS.scrollViewContentWidth = 1f;  //reset again
                previewS.scrollViewContentHeight = 1 / farestScale;
                previewS.scrollViewcontentOffsetX = 0.0f;
                previewS.scrollViewcontentOffsetY = (1 - previewS.scrollViewContentHeight) / 2f;
            }

        } else if (previewS.UpdateScrollViewMode_flag == ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset) {
            previewS.reset();
        }
        // The flag is cleared so the fill or reset is applied only once; later binds keep the crop
        // the user adjusted.
        previewS.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeNone;

        // The stored view size in pixels is swapped back when the asset is marked portrait, so it
        // matches the rotation recorded in bRotated90.
        previewS.viewWpx = newphotoid.b_originalPortrait ? newH : newW;
        previewS.viewHpx = newphotoid.b_originalPortrait ? newW : newH;
        previewS.bRotated90 = newphotoid.b_originalPortrait;
        // The preview slot then points at the turned copy, not at the page's asset.
        previewSs.localImageIdArray.set(tpid, newphotoid);
    }

    /**
     * The page and photo indices are read from the view's tag, so the tag must already be set;
     * addPhotoView sets it before it calls this method. The job is queued on the JobManager built
     * by setcontent, and start makes sure consumers are running.
     */
    public void loadImage(TouchImageView p, String photo_id, ScrollViewSetting SV) {
        ImageLoadJob ilj = new ImageLoadJob(prior++, mContext, p, photo_id, SV,
                EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(p),
                EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(p));
        jobManager.addJobInBackground(ilj);
        jobManager.start();
    }

    /**
     * Refreshes the page's template and then makes the photo views match its slots. For each slot
     * it makes sure a ScrollViewSetting and a TouchImageView exist, lays the view out in pixels,
     * works out the fit and crop, and shows a cached bitmap or queues a load. It then wires
     * drag-and-drop and click handling. Views left over past the template's slot count are
     * detached at the end.
     */
    void addPhotoView(TopFullView ps, TopView final_view, int curCalculatePageNum, float Width_real, float Height_real, DoublePage p) {
        ArrayList<TouchImageView> list = final_view._PagePhotoViewArray;
        PageSetting pso = final_view.mPageSetting;
        TemplateImageText ps_template = EditorSharedUtil.updateTemplate(parentFragment.mPhotoBookDesc, pso, pso.mNextTemplate, p);
        pso.Template = ps_template;

        int idx;
        // idx is declared outside the loop because, once the loop ends, it equals the slot count
        // used to trim extra views.
        for (idx = 0; idx < ps_template.ScrollViews.size(); idx++) {
            ImageTextPosition itp = ps_template.ScrollViews.get(idx);
            TouchImageView view = null;

            //adding three part of setting
            if (idx >= pso.ScrollViewSettingArray.size()) {
                // A new setting gets its first layout mode from TemplateScaleKey: 0 means
                // ScaleToFill and 1 means reset. Any other value leaves the flag as the new
                // ScrollViewSetting sets it.
                pso.ScrollViewSettingArray.add(new ScrollViewSetting());
                ScrollViewSetting ss = pso.ScrollViewSettingArray.get(idx);
                if (pso.TemplateScaleKey == 0) {
                    ss.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.ScaleToFill;
                } else if (pso.TemplateScaleKey == 1) {
                    ss.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;
                }
            }
            ScrollViewSetting ss = pso.ScrollViewSettingArray.get(idx);
            ss.tag = String.format("%d_%d", pso.pageNum, idx);
            // Panning and zooming inside a slot are only enabled in advance mode.
            ss.b_enable_scroll = parentFragment.IsAdvanceMode;

            // Views are kept across binds and created only when the template has more slots than
            // there are views.
            if (idx >= list.size()) {
                list.add(new TouchImageView(mContext, ss));
            }
            view = list.get(idx);

            RelativeLayout.LayoutParams rlp = null;
            // Front covers are placed with the template's scrollEditor* fractions; all other pages
            // use the scrollView* fractions.
            if (pso.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT) {
                rlp = new RelativeLayout.LayoutParams((int) (itp.scrollEditorWidth * Width_real), (int) (itp.scrollEditorHeight *
                        Height_real));
                rlp.setMargins((int) (itp.scrollEditorCoorX * Width_real), (int) (itp.scrollEditorCoorY * Height_real), 0, 0);
            } else {
                rlp = new RelativeLayout.LayoutParams((int) (itp.scrollViewWidth * Width_real), (int) (itp.scrollViewHeight * Height_real));
                rlp.setMargins((int) (itp.scrollViewCoorX * Width_real), (int) (itp.scrollViewCoorY * Height_real), 0, 0);
            }

            view.setLayoutParams(rlp);
            view.setTag(String.format("%d_%d", pso.pageNum, idx));
            // Adding a view that already has a parent throws IllegalStateException, so reused
            // views that are still attached are not added again.
            if (view.getParent() == null)
                final_view.addView(view);  //adding photo view into top view

            // On a preview page, each slot idx is refreshed from inner page start+idx. Otherwise
            // the given page number is passed on; updatePreviewScrollSetting ignores the call
            // unless page 0 is a preview.
            if (pso.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {
                updatePreviewScrollSetting(parentFragment.mPhotoBookDesc.getInnerPageStartIdx() + idx);
            } else {
                updatePreviewScrollSetting(curCalculatePageNum);
            }

            // edit ui to calculate final ui w, and h
            if (pso.localImageIdArray.size() > idx) {
                // Slots that have no assigned photo take the else branch, which clears the
                // drawable.
                PHAsset photo_id = pso.localImageIdArray.get(idx);
                // Fit uses the laid-out pixel size. For a 400x400 slot and a 4000x3000 photo:
                // ratios are 0.1 and 0.133, the fitted size is 400x300, and the organized height
                // is 0.75. ScaleToFill then gives farestScale 1.333, content width 0.75 and
                // offsetX 0.125.
                float widthRatio = ((float) rlp.width) / photo_id.pixelWidth;
                float heightRatio = ((float) rlp.height) / photo_id.pixelHeight;
                float scale = Math.min(widthRatio, heightRatio);  //find Fit Scale
                float scale2 = Math.max(widthRatio, heightRatio);  //find CenterCrop Scale
                int newW = Math.round(photo_id.pixelWidth * scale);
                int newH = Math.round(photo_id.pixelHeight * scale);

                float scaleW_organize = newW / (float) rlp.width;
                float scaleH_organize = newH / (float) rlp.height;
                if (ss.zoomScale == 0) {
                    ss.zoomScale = 1.0f;
                }
                // As in the preview code, a pending ScaleToFill or reset is applied once, and then
                // the flag is cleared so the user's later crop is kept.
                if (ss.UpdateScrollViewMode_flag == ScrollViewSetting.UpdateScrollViewMode.ScaleToFill) {
                    float farestScale = 1f / Math.min(scaleW_organize, scaleH_organize);
                    ss.zoomScale = farestScale;
                    // ScaleToFill: calculate out the scale, align w/h first and keep centerX or centerY
                    if (widthRatio <= heightRatio) {
                        ss.scrollViewContentWidth = 1 / farestScale;
                        ss.scrollViewContentHeight = 1f;  //reset again
                        ss.scrollViewcontentOffsetX = (1 - ss.scrollViewContentWidth) / 2f;
                        ss.scrollViewcontentOffsetY = 0.0f;
                    } else {
                        ss.scrollViewContentWidth = 1f;  //reset again
                        ss.scrollViewContentHeight = 1 / farestScale;
                        ss.scrollViewcontentOffsetX = 0.0f;
                        ss.scrollViewcontentOffsetY = (1 - ss.scrollViewContentHeight) / 2f;
                    }

                } else if (ss.UpdateScrollViewMode_flag == ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset) {
                    ss.reset();
                }
                ss.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeNone;
                ss.viewWpx = photo_id.b_originalPortrait ? newH : newW;
                ss.viewHpx = photo_id.b_originalPortrait ? newW : newH;
                ss.bRotated90 = photo_id.b_originalPortrait;
                ////end of calculate
                String cache_name = String.format("%s%d%d", photo_id.localIdentifier, newW, newH);
                Bitmap bitmap = GlobalLRUCache.getBitmapFromMemCache(cache_name);

                view.bindScrollViewSetting(ss, mTouchImageViewDelegate);

                // Cover placeholders get a 9dp border so the empty drop area stands out; real
                // photos get none.
                if (pso.localImageIdArray.get(idx).localIdentifier.equals(PHAsset.COVER_HOLDER_ID)) {
                    view.setBorderWidthForDragDrop((int) ViewUtil.convertDpToPixel(9.0f, AppController.context));
                } else {
                    view.setBorderWidthForDragDrop(0);
                }


                // When nothing is cached, a progress drawable is shown and the bitmap is loaded in
                // the background. A cached bitmap is shown at once with the stored zoom and
                // center.
                if (bitmap == null) {
                    view.setImageResource(R.drawable.progress_animation);
                    loadImage(view, photo_id.localIdentifier, ss);
                } else {
                    view.setImageBitmap(bitmap, pso.localImageIdArray.get(idx).localIdentifier);

                    view.setZoomWithDealy(
                            ss.zoomScale,
                            ss.scrollViewcontentCenterX,
                            ss.scrollViewcontentCenterY,
                            ImageView.ScaleType.MATRIX);
                }
                // Photo-to-photo drag only applies to photo books other than the Smallhand type.
                // Within those, only normal pages get the drag listener, and other page types have
                // long click turned off.
                if ((parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook)
                        && (parentFragment.curMenuProduct.getType() != PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand)) {
                    if (pso.pageType == PageSetting.PAGETYPE.PAGETYPE_NORMAL) {
                        EditorMainFragment.EditorDropListener ShoeViewdragLister = new EditorMainFragment.EditorDropListener(parentFragment,
                                EditorMainFragment.DragSourceEnum.DragSourceOnePhoto,
                                EditorMainFragment.DropTargetEnum.DropTargetOnePhoto,
                                new PagePhotoDragInfo(pso.pageNum, idx),
                                new PagePhotoDropInfo(pso.pageNum, idx)
                        );
                        view.setOnDragListener(ShoeViewdragLister);
                        view.setOnLongClickListener(ShoeViewdragLister);
                    } else {
                        view.setOnLongClickListener(null);
                    }
                }
            } else {
                view.setImageDrawable(null);
            }
            // drag drop init
            if ((parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook) &&
                    (parentFragment.curMenuProduct.getType() != PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand)) {
                // The whole side also accepts drops as a page target, but only on normal pages;
                // other page types have the listener removed.
                EditorMainFragment.EditorDropListener listener = new EditorMainFragment.EditorDropListener(parentFragment,
                        EditorMainFragment.DragSourceEnum.DragSourceNone,
                        EditorMainFragment.DropTargetEnum.DropTargetPage,
                        null,
                        new TopViewDropInfo(pso.pageNum)
                );
                if (pso.pageType == PageSetting.PAGETYPE.PAGETYPE_NORMAL) {
                    final_view.setOnDragListener(listener);//top view
                } else {
                    final_view.setOnDragListener(null);//top view
                }
            }
            TouchImageView self = view;
            // The click handler does nothing outside advance mode or on preview pages. Covers of
            // photo books, boards, desk calendars and simple-mode products go straight to changing
            // the photo. Otherwise a tap takes part in a two-step swap with the bottom photo
            // strip.
            self.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!parentFragment.IsAdvanceMode) {
                        return;
                    } else {
                        final TopView topView = (TopView) v.getParent();
                        final PageSetting pagesetting = topView.mPageSetting;
                        if (pagesetting.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {
                            return;
                        }
                        int local_page_idx = EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(v);
                        int local_photo_idx = EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(v);

                        // The page and photo indices come from the view's tag. If the tag points
                        // past the page's photos, the mismatch is logged to Crashlytics and the
                        // tap is ignored.
                        if (pagesetting.localImageIdArray.size() <= local_photo_idx) {
                            String errorInfo = "localImageIdArray size=" + pagesetting.localImageIdArray.size() + "view tag" + v.getTag();
                            Crashlytics.log(errorInfo);
                            return;
                        }
                        // The photo is looked up in the fragment's userSetting by the page index
                        // from the tag, not in the adapter's own list.
                        String selectPhotos_id = parentFragment.userSetting.get(local_page_idx).localImageIdArray.get(local_photo_idx).localIdentifier;
                        if ((true == parentFragment.curPageIsCoverType() && parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook) ||
                                parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard ||
                                parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar ||
                                parentFragment.curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModeSimple
                                ) {
                            parentFragment.activate_change_photo(singlePagesSetting.indexOf(pagesetting), topView._PagePhotoViewArray.indexOf(v));

                        } else {
                            // A placeholder on the first or last page can only be filled from the
                            // bottom strip. When the strip is empty, the user gets a toast, the
                            // slot and strip are highlighted, and the tap ends.
                            if ((EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(v) == 0 || EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(v) == (parentFragment.userSetting.size() - 1)) && selectPhotos_id.equals(PHAsset.COVER_HOLDER_ID)) {
                                if (parentFragment.list_bottom.size() == 0) {
                                    ViewUtil.showToastBottom(parentFragment.getActivity(), parentFragment.
                                            getString(R.string.toast_bottomAreaNoPhoto), false);
                                    ((TouchImageView) v).setBorderWidthForDragDrop((int) ViewUtil.convertDpToPixel(
                                                    9.0f, AppController.context),
                                            Color.RED);
                                    ShapeDrawable sd = new ShapeDrawable();
                                    sd.setShape(new RectShape());
                                    sd.getPaint().setColor(Color.BLUE);
                                    sd.getPaint().setStrokeWidth(ViewUtil.convertDpToPixel(3f,
                                            AppController.context));
                                    sd.getPaint().setStyle(Paint.Style.STROKE);
                                    parentFragment.bottomRecyclerView.setBackground(sd);
                                    return;
                                }
                            }

                            // With nothing selected, or another photo already selected, this tap
                            // becomes the selection. Earlier borders are cleared, this view gets a
                            // red border, the strip gets a blue frame, and the page and slot are
                            // stored for the second tap.
                            if (parentFragment.mClickChangeObject == null || parentFragment.mClickChangeObject.mSource == EditorMainFragment.ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectOnePhoto) { //unselect
                                if (parentFragment.mClickChangeObject != null) {
                                    parentFragment.mClickChangeObject.cleanBorder();
                                }
                                setAllBorder(ps, false, 0);
                                ((TouchImageView) v).setBorderWidthForDragDrop((int) ViewUtil.convertDpToPixel(9.0f, AppController.context), Color.RED);
                                ShapeDrawable sd = new ShapeDrawable();
                                sd.setShape(new RectShape());
                                sd.getPaint().setColor(Color.BLUE);
                                sd.getPaint().setStrokeWidth(ViewUtil.convertDpToPixel(3f, AppController.context));
                                sd.getPaint().setStyle(Paint.Style.STROKE);
                                parentFragment.bottomRecyclerView.setBackground(sd);
                                parentFragment.mClickChangeObject = new EditorMainFragment.ClickChangeObject(EditorMainFragment.ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectOnePhoto);
                                parentFragment.mClickChangeObject.sourceView = v;
                                parentFragment.mClickChangeObject.PageIdx = EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(v);
                                parentFragment.mClickChangeObject.ViewIdx = EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(v);

                                if (parentFragment.list_bottom.size() == 0) {
                                    ViewUtil.showToastBottom(parentFragment.getActivity(), parentFragment.
                                            getString(R.string.toast_bottomAreaNoPhoto), false);
                                }
                            } else if (parentFragment.mClickChangeObject.mSource == EditorMainFragment.ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectBottomCell) {
                                // A bottom cell was picked first, so the two swap. The page's old
                                // photo goes back into the strip, or the cell is removed if the
                                // slot held a placeholder, and the slot takes the strip photo.
                                TopFullView tpfv = getCurrentTopFullView();
                                String selectedPhotos_ID = parentFragment.list_bottom.get(parentFragment.mClickChangeObject.BottomIdx);
                                if (selectPhotos_id
                                        .equals(PHAsset.COVER_HOLDER_ID)) {
                                    parentFragment.list_bottom.remove(parentFragment.mClickChangeObject.BottomIdx);
                                    parentFragment.mEditorMainBottomAdapter.notifyItemRemoved(parentFragment.mClickChangeObject.BottomIdx);
                                } else {
                                    parentFragment.list_bottom.set(parentFragment.mClickChangeObject.BottomIdx, selectPhotos_id);
                                    parentFragment.mEditorMainBottomAdapter.notifyItemChanged(parentFragment.mClickChangeObject.BottomIdx);
                                }

                                parentFragment.userSetting.get(getPageIdxFromPagePhotoView(v)).localImageIdArray.
                                        set(getPhotoIdxFromPagePhotoView(v), GlobalUtil.pathToPHAsset(selectedPhotos_ID)
                                        );

                                // Clearing the slot settings makes the next addPhotoView build
                                // fresh ones in the template's initial mode, so the new photo is
                                // fitted from scratch.
                                parentFragment.userSetting.get(getPageIdxFromPagePhotoView(v)).ScrollViewSettingArray.clear();
                                parentFragment.calculatePage(getPageIdxFromPagePhotoView(v));
                                // A full rebind is used so every visible spread shows the changed
                                // page.
                                notifyDataSetChanged();

                                setAllBorder(ps, false, 0);

                                parentFragment.mClickChangeObject.cleanBorder();
                                parentFragment.mClickChangeObject = null;
                            }  /*調換位子!*/
                        }
                    }

                }
            });  //set one View listsner
        }
        // Trims views past the template's slot count; for example, a 2-slot template after a
        // 4-slot one detaches views 2 and 3.
        clearPhotoView(final_view._PagePhotoViewArray, idx);
    }

    /**
     * Builds both sides of a calendar spread. The left side of the first spread and the right side
     * of the last are first reset to a transparent background with no photos or labels. Any side
     * that has a setting is then rebuilt: background, photos, then labels.
     */
    void DeskCalendarBuildView(int page_num, CustomViewHolder view, float Width, float Height) {
        TopFullView ps = view.topFullView;
        ps.setTag(EditorMainSwipeViewAdapter.TAG_TOPFULLVIEW + page_num);

        DoublePage p = doublePagesSetting.get(page_num);
        PageSetting LSetting = p.Left;
        PageSetting RSetting = p.Right;
        for (int hand = 0; hand < 2; hand++) {
            TopView final_view = null;  //single page create
            ArrayList<TouchImageView> imagelist = null;
            ArrayList<PageLabelView> labellist = null;

            if (hand == 0) {
                final_view = ps.LeftView;
                imagelist = ps.LeftView._PagePhotoViewArray;
                labellist = ps.LeftView._PageLabelViewArray;
                mPageSetting = LSetting;
                final_view.mPageSetting = mPageSetting;
            } else if (hand == 1) {
                final_view = ps.RightView;
                imagelist = ps.RightView._PagePhotoViewArray;
                labellist = ps.RightView._PageLabelViewArray;
                mPageSetting = RSetting;
                final_view.mPageSetting = mPageSetting;
            }
            ImageView ImageBackgroundview = final_view.backgroundView;
            if ((page_num == 0) && (hand == 0)) {  //Cover Page
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            } else if ((page_num == doublePagesSetting.size() - 1) && (hand == 1)) { //last page
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            }
            if (mPageSetting != null) {  //if mPageSetting == null, do nothing.
                // The background is chosen in this order: a fixed resource name when there is no
                // template, the page's own background path when set, otherwise the template's
                // path.
                if (mPageSetting.Template == null) {
                    setBackgroundBitmap(ImageBackgroundview, "we");
                } else if (null != mPageSetting.backgroundImagePath) { //自訂設定
                    setBackgroundBitmap(ImageBackgroundview, mPageSetting.backgroundImagePath);
                } else {
                    // The template path loses its last four characters and gains "e"; for example
                    // "bg01.png" becomes "bg01e".
                    String backgroundImage = mPageSetting.Template.backgroundImagePath.substring(0,
                            mPageSetting.Template.backgroundImagePath.length() - 4);
                    backgroundImage = String.format("%s%s", backgroundImage, "e");  ////Background Image direct input
                    setBackgroundBitmap(ImageBackgroundview, backgroundImage);
                }
                addPhotoView(ps, final_view, page_num,
                        Width,
                        Height,
                        p);
                updateLabelView(final_view, mPageSetting, mPageSetting.pageNum);
            }
        }
    }

    /**
     * If b is true, every photo view on both sides gets a 9dp border in the given color; if false,
     * all borders are removed.
     */
    void setAllBorder(TopFullView ps, boolean b, int color) {
        TopView final_view = null;
        for (int hand = 0; hand < 2; hand++) {
            if (hand == 0) {
                final_view = ps.LeftView;
            } else if (hand == 1) {
                final_view = ps.RightView;
            }
            if (final_view != null) {
                for (TouchImageView t : final_view._PagePhotoViewArray) {
                    if (b) {
                        t.setBorderWidthForDragDrop((int) ViewUtil.convertDpToPixel(
                                9.0f, AppController.context), color);
                    } else {
                        t.setBorderWidthForDragDrop(0);
                    }
                }
            }
        }
    }

    /**
     * Boards use only the left side of the spread. A null left setting returns without changing
     * the views, and no background or labels are built here.
     */
    void PhotoBoardBuildView(int page_num, CustomViewHolder view, float Width, float Height) {
        TopFullView ps = view.topFullView;
        ps.setTag(EditorMainSwipeViewAdapter.TAG_TOPFULLVIEW + page_num);

        DoublePage p = doublePagesSetting.get(page_num);
        PageSetting LSetting = p.Left;
        PageSetting RSetting = p.Right;
        for (int hand = 0; hand < 1; hand++) {
            TopView final_view = null;
            ArrayList<TouchImageView> imagelist;
            ArrayList<PageLabelView> labellist;

            if (hand == 0) {
                final_view = ps.LeftView;
                imagelist = ps.LeftView._PagePhotoViewArray;
                labellist = ps.LeftView._PageLabelViewArray;
                mPageSetting = LSetting;
                final_view.mPageSetting = mPageSetting;
            }

            if (mPageSetting == null) {
                return;
            }
            addPhotoView(ps, final_view, page_num,
                    Width,
                    Height,
                    p);
        }
    }

    /**
     * Builds both sides of a photo-book spread. Four fixed sides are blanked first: left of
     * spreads 0 and 1, and right of the last two spreads. A side with no setting only has its
     * listeners cleared. Any other side gets photos and labels. The side view is refreshed when
     * the book description is valid.
     */
    void PhotoBookBuildView(int page_num, CustomViewHolder view, float Width, float Height) {
        TopFullView ps = view.topFullView;
        ps.setTag(EditorMainSwipeViewAdapter.TAG_TOPFULLVIEW + page_num);

        final DoublePage p = doublePagesSetting.get(page_num);
        final PageSetting LSetting = p.Left;
        final PageSetting RSetting = p.Right;
        for (int hand = 0; hand < 2; hand++) {
            TopView final_view = null;
            ArrayList<TouchImageView> imagelist = null;
            ArrayList<PageLabelView> labellist = null;

            if (hand == 0) {
                final_view = ps.LeftView;
                imagelist = ps.LeftView._PagePhotoViewArray;
                labellist = ps.LeftView._PageLabelViewArray;
                mPageSetting = LSetting;
                final_view.mPageSetting = mPageSetting;
            } else if (hand == 1) {
                final_view = ps.RightView;
                imagelist = ps.RightView._PagePhotoViewArray;
                labellist = ps.RightView._PageLabelViewArray;
                mPageSetting = RSetting;
                final_view.mPageSetting = mPageSetting;
            }
            ImageView ImageBackgroundview = final_view.backgroundView;
            if ((page_num == 0) && (hand == 0)) {  //Cover Page
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            } else if ((page_num == 1) && (hand == 0)) {  //節頁
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            } else if ((page_num == doublePagesSetting.size() - 2) && (hand == 1)) { //小卷軸
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            } else if ((page_num == doublePagesSetting.size() - 1) && (hand == 1)) { //內封及底
                ImageBackgroundview.setImageResource(android.R.color.transparent);
                clearPhotoView(imagelist, 0);
                clearLabelView(labellist, 0);
            }

            if (mPageSetting == null) {
                final_view.clearListener();
            } else {
                addPhotoView(ps, final_view, page_num,
                        Width,
                        Height,
                        p);
                // The offset picks the side: 0 means left and itemWidth means right. For spread 3
                // this gives single pages 5 and 6.
                int curCalculatePageNum = convertSinglePageNum(page_num, hand == 0 ? 0 : itemWidth);
                updateLabelView(final_view, mPageSetting, curCalculatePageNum);
            }
        }
        if (parentFragment.mPhotoBookDesc.isValid()) {
            parentFragment.update_sideview(ps);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pageidx) {
        // If the book description is missing or invalid, binding is skipped and the holder keeps
        // whatever it showed before.
        if ((null == parentFragment.mPhotoBookDesc) || (false == parentFragment.mPhotoBookDesc.isValid())) {
            return;
        }

        // Sizes are reread on every bind, so a change in the editor's size takes effect on the
        // next rebind.
        EditorMainFragment.EditorSize settings = parentFragment.getEditorSize();

        itemWidth = (int) settings.baseWidth;
        parentWidth = settings.PageWidth;
        parentHeight = settings.PageHeight;
        viewPaperRatio = settings.viewPaperRatio;

        // A photo book whose picker is the board picker is laid out as a board; product types not
        // listed also fall back to the board layout.
        if (parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook) {
            if (parentFragment.curMenuProduct.PickerClass.equals(PhotoBoardPickerActivity.class)) {
                PhotoBoardBuildView(pageidx, holder, parentWidth, parentHeight);
            } else {
                PhotoBookBuildView(pageidx, holder, parentWidth, parentHeight);
            }
        } else if (parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard) {
            PhotoBoardBuildView(pageidx, holder, parentWidth, parentHeight);
        } else if (parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar) {
            DeskCalendarBuildView(pageidx, holder, parentWidth, parentHeight);
        } else {
            PhotoBoardBuildView(pageidx, holder, parentWidth, parentHeight);
        }

        Log.d("onBindViewHolder", String.format("%d", pageidx));
    }

    /**
     * Serializes the single-page settings to JSON. Special float values are allowed because Gson
     * otherwise throws on NaN or Infinity, which zoom or crop fields could hold.
     */
    String pageSettingReport() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeSpecialFloatingPointValues();
        Gson gson = builder.create();
        String jsonString = gson.toJson(singlePagesSetting, new TypeToken<ArrayList<PageSetting>>() {
        }.getType());
        return jsonString;
    }

    /**
     * Called after touch-up, fling or zoom on a photo slot. Each of these writes the view's
     * current zoomed rectangle back into the ScrollViewSetting bound to it, so the crop survives a
     * rebind.
     */
    public TouchImageViewDelegate mTouchImageViewDelegate = new TouchImageViewDelegate() {
        @Override
        public void scrollViewDidTouchUp(TouchImageView imageView) {
            resetCurrentPageSaving(imageView);
        }

        @Override
        public void onFling(TouchImageView imageView) {
            resetCurrentPageSaving(imageView);
        }

        @Override
        public void scrollViewDidZoom(TouchImageView imageView) {
            resetCurrentPageSaving(imageView);
        }

        // Offset, center and size all come from the one rectangle returned by getZoomedRect.
        void resetCurrentPageSaving(TouchImageView imageView) {
            ScrollViewSetting scrollViewSetting = imageView.mScrollViewSetting;
            RectF mCorrectRect = imageView.getZoomedRect();
            scrollViewSetting.scrollViewcontentOffsetX = mCorrectRect.left;
            scrollViewSetting.scrollViewcontentOffsetY = mCorrectRect.top;
            scrollViewSetting.scrollViewcontentCenterX = mCorrectRect.centerX();
            scrollViewSetting.scrollViewcontentCenterY = mCorrectRect.centerY();
            scrollViewSetting.scrollViewContentWidth = mCorrectRect.width();
            scrollViewSetting.scrollViewContentHeight = mCorrectRect.height();
            // For a photo board whose page 0 is a preview, the matching preview slot is refreshed
            // right away.
            if ((parentFragment.curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard) &&
                    (singlePagesSetting.get(0).pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW)) {  //PhotoBoard and preview.
                int pageIdx = getPageIdxFromPagePhotoView(imageView);
                int photoIdx = getPhotoIdxFromPagePhotoView(imageView);
                //同步更新內文setting,
                updatePreviewScrollSetting(pageIdx + parentFragment.mPhotoBookDesc.
                        getInnerPageStartIdx());
            }
        }
    };

    /**
     * Turns a drag event's view-local position into screen coordinates by adding the view's
     * visible top-left. For example, left 100 and top 50 with event (10.4, 20.6) gives (110, 71).
     */
    public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
        Rect rItem = new Rect();
        item.getGlobalVisibleRect(rItem);
        return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
    }

    /**
     * Loads by name or path through ViewUtil, using the application context and not the activity.
     */
    void setBackgroundBitmap(ImageView image, String background) {
        ViewUtil.LoadImage(AppController.context, image, background);
    }

    // return doublePage index
    public int convertDoublePageNum(int singlePageNum) {
        // Reads the spread index stored on the single page in the fragment's userSetting; nothing
        // is calculated here.
        int doublePageNum = parentFragment.userSetting.get(singlePageNum).doublePageNum;
        return doublePageNum;
    }

    // return single Page Index
    int convertSinglePageNum(int curDoublePage, int xoffset) {
        // Maps a spread to a single page. Spread 0 gives page 0, spread 1 gives page 2, and the
        // last spread gives the last single page.
        int singlePageNum = curDoublePage;
        if (curDoublePage == 0) {
            singlePageNum = 0;
        } else if (curDoublePage == 1) {
            singlePageNum = 2;
        } else if (curDoublePage == doublePagesSetting.size() - 1) {
            singlePageNum = singlePagesSetting.size() - 1;
        } else {
            // Middle spreads give 2n-1 when the offset is in the left half and 2n otherwise. For
            // spread 4 with an item width of 1000, an offset of 100 gives 7 and an offset of 1000
            // gives 8.
            singlePageNum = curDoublePage * 2 - ((xoffset < itemWidth / 2) ? 1 : 0);
        }
        return singlePageNum;
    }

    /**
     * Makes the page's text labels match the template's text positions. A label setting is created
     * for each missing position and placed in pixels. Missing views are created and drawn, and
     * each view is tagged and made clickable. Settings and views beyond the template's count are
     * then dropped.
     */
    public void updateLabelView(TopView final_view, PageSetting mPageSetting, final int capture_pageidx) {
        MenuProduct p = parentFragment.curMenuProduct;    // update textview labelview by MenuProduct
        // it would be used to calculate title length.
        ArrayList<PageLabelView> labels = final_view._PageLabelViewArray;
        ArrayList<PageLabelViewSetting> labelSettings = mPageSetting.PageLabelViewSettingArray;
        int idx = 0;
        for (idx = 0; idx < mPageSetting.Template.TextViews.size(); idx++) {
            PageLabelViewSetting lv;
            if (labelSettings.size() <= idx) {
                labelSettings.add(new PageLabelViewSetting());
            }
            lv = labelSettings.get(idx);
            TextPosition pos = mPageSetting.Template.TextViews.get(idx);

            // Template positions are fractions of the page; for example, x 0.5 on a page 800 wide
            // gives 400.
            lv.x = pos.x * parentWidth;
            lv.y = pos.y * parentHeight;

            // "side" labels are sized from the font size and paper height through viewPaperRatio.
            // All other labels take their size from the template fractions times the page size.
            if ("side".equals(pos.type)) {
                // define text view size.
                float textlenPx = EditorEnviroment.getInstance().getFontSizePx(p, lv.mFontStyle.size, pos);
                lv.width = textlenPx * viewPaperRatio;
                lv.height = p.getPAPER_HEIGHT() * pos.height * viewPaperRatio;
            } else {
                lv.width = pos.width * parentWidth;
                lv.height = pos.height * parentHeight;
            }

            lv.rotateDegree = pos.rotateDegree;

            if (idx >= labels.size()) {
                PageLabelView ll = new PageLabelView(mContext);
                labels.add(ll);
                // The book title is copied in only when the view is first created, so later edits
                // to the label's text are not overwritten on rebind.
                if ("side".equals(pos.type)) {
                    lv.text = parentFragment.mPhotoBookDesc.realmGet$Title();
                } else if ("dctitle".equals(pos.type)) {
                    lv.text = parentFragment.mPhotoBookDesc.realmGet$Title();
                    lv.mFontStyle.size = PageLabelViewSetting.FontStyle.Size.SPECIAL;
                }
            }

            PageLabelView ll = labels.get(idx);
            ll.drawBySetting(parentFragment.curMenuProduct, mPageSetting, lv, pos, viewPaperRatio, mActivity.IsTextEditMode);
            // The tag records the page and label index; for example, page 5 label 0 gives
            // "P_5L_0".
            ll.mBorderYYText.setTag("P_" + capture_pageidx + "L_" + idx);
            ll.mBorderYYText.setOnClickListener(new EditableTextOnClickListener(mPageSetting,
                    lv, EditorTextFragment.TextEditorFunctionSource.NORMAL));

            if (ll.getParent() == null) {
                final_view.addView(ll);
            }
        }
        // drop the label settings beyond the template's text views
        while (mPageSetting.PageLabelViewSettingArray.size() > idx) {
            mPageSetting.PageLabelViewSettingArray.remove(idx);
        }

        // Views past the template's count are detached and dropped in the same way as in
        // clearLabelView.
        List<PageLabelView> remove_list = new ArrayList<PageLabelView>();
        for (int i = idx; i < labels.size(); i++) {
            try {
                View v = labels.get(i);
                if (v.getParent() != null) {
                    ViewGroup vp = (ViewGroup) v.getParent();
                    vp.removeView(v);
                    remove_list.add((PageLabelView) v);
                }
            } catch (Exception e) {
                Log.e("ff ex", "main swipe adapter removeView");
            }
        }
        final_view._PageLabelViewArray.removeAll(remove_list);
    }

    /**
     * Joins the strings with a newline after each one, including the last.
     */
    private String vectorToString(Vector<String> v) {
        StringBuffer sb = new StringBuffer();
        Iterator<String> it = v.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + "\n");
        }
        return sb.toString();
    }

    /**
     * Returns the full line height from the font's top to bottom, which is larger than ascent plus
     * descent alone.
     */
    private float getFontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics(); //paint是Paint或者TextPaint對象
        return fm.bottom - fm.top;
    }

    /**
     * Wraps text to lines that fit the given width, keeping at most height divided by the font
     * height lines. For example, a height of 50 with a font height of 20 allows 2 lines. Each
     * character's width is rounded up before it is added. A newline ends the current line, and the
     * last character flushes whatever remains.
     */
    public Vector getTextLinesVector(TextPaint paint, String content,
                                     float height, float width) {
        Vector<String> lines = new Vector<String>();
        float font
                = getFontHeight(paint);
        // A zero font height would make the line limit divide by zero, so an empty result is
        // returned instead.
        if (font == 0) return lines;
        int m = (int) (height / font);
        String text
                = content;
        float nextLineWidth = 0;
        int TextLength = text.length();
        int lineIndex = 0;
        int lineCount = 0;
        for (int i = 0; i < TextLength; i++) {
            char s = text.charAt(i);
            float[] widths = new float[1];
            String letter = String.valueOf(s);
            paint.getTextWidths(letter, widths);
            if (s == '\n') {
                lineCount++;
                lines.addElement(text.substring(lineIndex, i));
                lineIndex = i + 1;
                nextLineWidth = 0;
            } else {
                nextLineWidth = nextLineWidth + (int) Math.ceil(widths[0]);
                if (nextLineWidth > width) {
                    //下一行则放不下，那么得到本行
                    lineCount++;
                    lines.
                            addElement(text.
                                    substring(lineIndex, i));
                    nextLineWidth = 0;
                    lineIndex = i;
                    // The character that overflowed starts the next line, so stepping back once
                    // makes the loop measure it again against a fresh width.
                    i--;
                } else if (i == TextLength - 1) {
                    // The final character flushes the rest of the text as the last line.
                    lineCount++;
                    lines.
                            addElement(text.
                                    substring(lineIndex, TextLength));
                    nextLineWidth = 0;
                }
            }
            // Stops once the line limit is reached, so any remaining text is left out.
            if (lineCount == m) {
                break;
            }
        }
        return lines;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One item per spread, not per single page.
        return doublePagesSetting.size();
    }

    /**
     * Opens the text editor for one label's setting. Side-text labels open it every time; other
     * sources open it only while the activity is in text-edit mode.
     */
    public class EditableTextOnClickListener implements View.OnClickListener {

        PageLabelViewSetting mPageLabelViewSetting;
        PageSetting mPageSetting;
        EditorTextFragment.TextEditorFunctionSource mTextEditorFunctionSource;

        public EditableTextOnClickListener(PageSetting pageSetting, PageLabelViewSetting pageLabelViewSetting,
                                           EditorTextFragment.TextEditorFunctionSource textEditorFunctionSource) {
            mPageLabelViewSetting = pageLabelViewSetting;
            mPageSetting = pageSetting;
            mTextEditorFunctionSource = textEditorFunctionSource;
        }

        @Override
        public void onClick(View v) {
            if ((mActivity.IsTextEditMode && mTextEditorFunctionSource != EditorTextFragment.TextEditorFunctionSource.SIDE_TEXT
            ) || mTextEditorFunctionSource == EditorTextFragment.TextEditorFunctionSource.SIDE_TEXT) {
                mActivity.ActiveTextEditorFragment(new EvtTextFragment
                        (mTextEditorFunctionSource, mPageLabelViewSetting));
            }
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item's root view, cast from the inflated layout. Its product is set from the
         * fragment when the holder is created, which requires that setcontent has already run.
         */
        protected TopFullView topFullView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            topFullView = (TopFullView) itemView;
            topFullView.p = parentFragment.curMenuProduct;
        }
    }

}
