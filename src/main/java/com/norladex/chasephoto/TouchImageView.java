/*
 * Shows a photo through an image matrix built from three numbers. normalizedScale is the zoom,
 * where 1 means fitted inside the view; centerX and centerY are the photo point, in fractions,
 * that sits in the view's middle. Every change (setZoomWithDealy, refreshZoom, a drag, a pinch or
 * a fling) updates these numbers, and then applyState rebuilds the matrix, clamping the
 * translation so no gap shows while the photo is larger than the view. Geometry waits until both
 * the drawable and the view have a size, and onSizeChanged reapplies the state. After a user
 * change, saveZoom writes the scale into the ScrollViewSetting and the delegate is told.
 */
package com.norladex.chasephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.norladex.chasephoto.Library.TouchImageViewDelegate;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;

import org.greenrobot.eventbus.EventBus;

/**
 * The photo slot of the editor. The photo is fitted into the view (zoom 1) and can be panned and
 * pinch-zoomed while its ScrollViewSetting allows scrolling. Zoom and centre are kept in
 * normalised form: the centre is the photo point (0..1) shown in the middle of the view, and
 * getZoomedRect() gives the visible part of the photo in 0..1.
 * Each touch is posted on the EventBus while scrolling is allowed, so the pages stop paging.
 */
public class TouchImageView extends ImageView {
    /**
     * Its b_enable_scroll decides whether touches pan and zoom, and it supplies the crop for
     * refreshZoom. A null setting disables scrolling.
     */
    public ScrollViewSetting mScrollViewSetting;
    public String sourceId = "";
    TouchImageViewDelegate mDelegate;

    private Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted size. zoomAt keeps it between minScale and its upper limit,
     * while setZoomWithDealy accepts any positive value.
     */
    private float normalizedScale = 1f;
    /**
     * Photo point shown at the view's centre, as a fraction (0..1) of the scaled photo. transX and
     * transY clamp it when it becomes a translation, so out-of-range centres never show gaps.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float minScale = 1f;
    private float maxScale = 3f;

    private int borderWidth = 0;
    private int borderColor;
    private Paint borderPaint = new Paint();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;
    /**
     * Distance a finger must move before a touch counts as a pan.
     */
    private int touchSlop;
    /**
     * downX and downY hold where the touch began, for the slop test. lastX and lastY hold the
     * previous focal point, for the pan deltas.
     */
    private float downX, downY, lastX, lastY;
    private boolean bMoving;      // pan or zoom started: the touch is no click
    private boolean bUserChanged; // the crop was changed by this touch

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, ScrollViewSetting setting) {
        super(context);
        init(context);
        mScrollViewSetting = setting;
    }

    private void init(Context context) {
        // MATRIX makes ImageView draw through the matrix that applyState sets.
        setScaleType(ScaleType.MATRIX);
        borderColor = ContextCompat.getColor(context, R.color.COLOR_BORDER);
        borderPaint.setStyle(Paint.Style.STROKE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
        // A pinch marks the touch as moving at once, so it never ends as a click.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                startMoving();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Only the scale is saved here. The delegate can read the visible part through
                // getZoomedRect.
                saveZoom();
                if (mDelegate != null) {
                    mDelegate.scrollViewDidZoom(TouchImageView.this);
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a pan already under way with one finger flings; a fling reported while two
                // fingers are down is ignored.
                if (bMoving && e2.getPointerCount() == 1) {
                    startFling((int) velocityX, (int) velocityY);
                }
                return true;
            }
        });
    }

    public void bindScrollViewSetting(ScrollViewSetting setting, TouchImageViewDelegate delegate) {
        mScrollViewSetting = setting;
        mDelegate = delegate;
    }

    public void setImageBitmap(Bitmap bm, String sourceId) {
        this.sourceId = sourceId;
        setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture starts fitted; setZoomWithDealy may follow.
        if (drawable != getDrawable()) {
            // Only a different drawable, compared by identity, resets zoom and centre and stops a
            // running fling. Setting the same drawable again keeps them.
            normalizedScale = 1f;
            centerX = 0.5f;
            centerY = 0.5f;
            // mScroller and mMatrix are still null when the ImageView constructor calls this
            // override, because this class's fields are initialised after that constructor
            // returns.
            if (mScroller != null) {
                mScroller.forceFinished(true);
            }
        }
        super.setImageDrawable(drawable);
        applyState();
    }

    @Override
    public void setImageResource(int resId) {
        // Unlike setImageDrawable, a resource always resets the zoom, even when it is the same
        // image.
        normalizedScale = 1f;
        centerX = 0.5f;
        centerY = 0.5f;
        super.setImageResource(resId);
        applyState();
    }

    /**
     * Zooms to scale (1 = fitted) around the photo point (centerX, centerY). Before the view has
     * its size, the values are kept and applied once it is laid out.
     */
    public void setZoomWithDealy(float scale, float centerX, float centerY, ScaleType scaleType) {
        setScaleType(ScaleType.MATRIX);
        // A zero or negative scale falls back to fitted. The centre is taken as given and clamped
        // only when applied.
        this.normalizedScale = scale > 0 ? scale : 1f;
        this.centerX = centerX;
        this.centerY = centerY;
        // Shows nothing new before layout; onSizeChanged applies the stored values later.
        applyState();
    }

    /**
     * Shows again the part of the photo its ScrollViewSetting holds (content size and centre).
     */
    public void refreshZoom() {
        if (mScrollViewSetting == null || !isReady()) {
            return;
        }
        float fitW = fittedWidth();
        float fitH = fittedHeight();
        float cw = mScrollViewSetting.scrollViewContentWidth;
        float ch = mScrollViewSetting.scrollViewContentHeight;
        float scale = 1f;
        if (cw > 0 && ch > 0) {
            // The content size is read as the part of the fitted photo that must fill the view.
            // Example: a 400x300 view and an 800x400 photo fitted to 400x200, with content
            // 0.5x0.5, give min(400/200, 300/100) = 2.
            scale = Math.min(getWidth() / (fitW * cw), getHeight() / (fitH * ch));
        }
        // The scale is never below minScale, and a zero content size keeps scale 1.
        setZoomWithDealy(Math.max(scale, minScale), mScrollViewSetting.scrollViewcontentCenterX,
                mScrollViewSetting.scrollViewcontentCenterY, ScaleType.MATRIX);
    }

    /**
     * The visible part of the photo, in fractions (0..1) of its width and height.
     */
    public RectF getZoomedRect() {
        if (!isReady()) {
            return new RectF(0, 0, 1, 1);
        }
        // Example with the same sizes at scale 2 and centre 0.5: the photo is 800x400 and the
        // translation is (-200, -50). The visible part is then left 0.25, top 0.125, right 0.75,
        // bottom 0.875.
        float iw = fittedWidth() * normalizedScale;
        float ih = fittedHeight() * normalizedScale;
        float tx = transX(iw);
        float ty = transY(ih);
        // clip01 keeps the edges inside the photo when it is smaller than the view and centred
        // with margins. At scale 1 the example gives top -0.25 and bottom 1.25, so 0, 0, 1, 1 is
        // returned.
        return new RectF(clip01(-tx / iw), clip01(-ty / ih),
                clip01((getWidth() - tx) / iw), clip01((getHeight() - ty) / ih));
    }

    public void setBorderWidthForDragDrop(int px) {
        borderWidth = px;
        invalidate();
    }

    public void setBorderWidthForDragDrop(int px, int color) {
        borderWidth = px;
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            // Inset by half the stroke width so the whole border is drawn inside the view.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }

    boolean scrollEnabled() {
        return mScrollViewSetting != null && mScrollViewSetting.b_enable_scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled()) {
            // Without scrolling the view acts as a plain ImageView, with its own click and
            // long-click handling.
            return super.onTouchEvent(event);
        }
        EventBus.getDefault().post(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);

        float fx = 0, fy = 0;
        int count = event.getPointerCount();
        // The focal point is the mean of the pointers, leaving out the one being lifted on
        // ACTION_POINTER_UP, so the point does not jump when a finger leaves.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            fx += event.getX(i);
            fy += event.getY(i);
            n++;
        }
        fx /= Math.max(n, 1);
        fy /= Math.max(n, 1);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mScroller.forceFinished(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps the parent, such as a pager, from taking the gesture while this photo
                    // is touched.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                bMoving = false;
                bUserChanged = false;
                downX = fx;
                downY = fy;
                lastX = fx;
                lastY = fy;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Adding or lifting a finger moves the mean; resetting lastX and lastY keeps that
                // shift from being panned.
                lastX = fx;
                lastY = fy;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Panning begins only after the focal point has moved past the touch slop from
                // where the touch began.
                if (!bMoving && (Math.abs(fx - downX) > touchSlop || Math.abs(fy - downY) > touchSlop)) {
                    startMoving();
                }
                if (bMoving) {
                    panBy(fx - lastX, fy - lastY);
                }
                lastX = fx;
                lastY = fy;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a touch that actually panned or zoomed saves and notifies; a tap leaves the
                // setting untouched.
                if (bUserChanged) {
                    saveZoom();
                    if (mDelegate != null) {
                        mDelegate.scrollViewDidTouchUp(this);
                    }
                }
                break;
            }
        }
        // Until the photo is moved, the touch is also a click or a long click (tap to swap, drag).
        if (!bMoving) {
            super.onTouchEvent(event);
        }
        // Every event is consumed while scrolling is allowed, so the view keeps receiving the
        // whole gesture.
        return true;
    }

    private void startMoving() {
        if (!bMoving) {
            bMoving = true;
            // The click and long click that View started with this touch are called off.
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void saveZoom() {
        if (mScrollViewSetting != null) {
            mScrollViewSetting.zoomScale = normalizedScale;
        }
    }

    private void panBy(float dx, float dy) {
        // A zero move changes nothing and leaves bUserChanged as it is.
        if (!isReady() || (dx == 0 && dy == 0)) {
            return;
        }
        float iw = fittedWidth() * normalizedScale;
        float ih = fittedHeight() * normalizedScale;
        // The move is added to the current clamped translation and turned back into a centre, so
        // dragging past an edge stops at that edge.
        float tx = transX(iw) + dx;
        float ty = transY(ih) + dy;
        setCenterFromTrans(tx, ty, iw, ih);
        bUserChanged = true;
        applyState();
    }

    private void zoomAt(float factor, float focusX, float focusY) {
        if (!isReady()) {
            return;
        }
        // The limit is 3x, or 3x the zoom at which the photo fills the view if that is larger.
        // Example: a photo fitted to 400x200 in a 400x300 view fills at 1.5, so the limit is 4.5.
        float upper = Math.max(maxScale, fillScale() * maxScale);
        float newScale = Math.max(minScale, Math.min(upper, normalizedScale * factor));
        float iw = fittedWidth() * normalizedScale;
        float ih = fittedHeight() * normalizedScale;
        // The photo point under the focus stays under it.
        float px = (focusX - transX(iw)) / iw;
        float py = (focusY - transY(ih)) / ih;
        normalizedScale = newScale;
        float niw = fittedWidth() * newScale;
        float nih = fittedHeight() * newScale;
        // The new translation puts the same photo fraction px, py back under the focus, and is
        // then clamped like any pan.
        setCenterFromTrans(focusX - px * niw, focusY - py * nih, niw, nih);
        bUserChanged = true;
        applyState();
    }

    private void startFling(int velocityX, int velocityY) {
        if (!isReady()) {
            return;
        }
        final float iw = fittedWidth() * normalizedScale;
        final float ih = fittedHeight() * normalizedScale;
        // The fling runs on the translation in pixels. The lower bound min(0, width - iw) stops
        // the photo's right edge at the view's right edge.
        int startX = Math.round(transX(iw));
        int startY = Math.round(transY(ih));
        int minX = Math.round(Math.min(0, getWidth() - iw));
        int minY = Math.round(Math.min(0, getHeight() - ih));
        mScroller.fling(startX, startY, velocityX, velocityY, minX, Math.max(0, startX), minY, Math.max(0, startY));
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // A new touch down force-finishes the scroller, which ends this loop on its next
                // frame without saving.
                if (mScroller.isFinished()) {
                    return;
                }
                mScroller.computeScrollOffset();
                // Each frame, the scroller position becomes the new centre, so applyState and
                // getZoomedRect see the same clamped state.
                setCenterFromTrans(mScroller.getCurrX(), mScroller.getCurrY(), iw, ih);
                applyState();
                // When the fling ends, the scale is saved and the delegate's onFling is called
                // once.
                if (mScroller.isFinished()) {
                    saveZoom();
                    if (mDelegate != null) {
                        mDelegate.onFling(TouchImageView.this);
                    }
                } else {
                    postOnAnimation(this);
                }
            }
        });
    }

    private boolean isReady() {
        Drawable d = getDrawable();
        // Guards all the geometry below: without a drawable size, or before layout, its divisions
        // would be by zero.
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0;
    }

    private float baseScale() {
        Drawable d = getDrawable();
        // Fit-inside scale, taking the smaller ratio so the whole photo shows at zoom 1. Example:
        // 800x400 in 400x300 gives min(0.5, 0.75) = 0.5.
        return Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
    }

    private float fittedWidth() {
        return getDrawable().getIntrinsicWidth() * baseScale();
    }

    private float fittedHeight() {
        return getDrawable().getIntrinsicHeight() * baseScale();
    }

    /** The zoom at which the photo covers the whole view. */
    private float fillScale() {
        return Math.max(getWidth() / fittedWidth(), getHeight() / fittedHeight());
    }

    private float transX(float iw) {
        // Translation that puts centerX at the view's middle, then clamped.
        return clampTrans(getWidth() / 2f - centerX * iw, getWidth(), iw);
    }

    private float transY(float ih) {
        return clampTrans(getHeight() / 2f - centerY * ih, getHeight(), ih);
    }

    private static float clampTrans(float t, float view, float image) {
        if (image <= view) {
            // A photo no larger than the view on an axis is centred and cannot move on that axis.
            // Example: 400 wide in a 400 view gives 0, and 200 high in a 300 view gives 50.
            return (view - image) / 2f;
        }
        // Otherwise the translation lies within [view - image, 0], so no empty band shows at
        // either edge.
        return Math.max(view - image, Math.min(0, t));
    }

    private void setCenterFromTrans(float tx, float ty, float iw, float ih) {
        tx = clampTrans(tx, getWidth(), iw);
        ty = clampTrans(ty, getHeight(), ih);
        // Inverse of transX: the stored centre is the photo fraction now under the view's middle.
        centerX = (getWidth() / 2f - tx) / iw;
        centerY = (getHeight() / 2f - ty) / ih;
    }

    private void applyState() {
        // mMatrix is null when the ImageView constructor reaches here before field initialisation.
        if (mMatrix == null || !isReady()) {
            return;
        }
        // The matrix scale is the fit scale times the zoom, and the translation comes from the
        // clamped centre.
        float s = baseScale() * normalizedScale;
        float iw = fittedWidth() * normalizedScale;
        float ih = fittedHeight() * normalizedScale;
        mMatrix.setScale(s, s);
        mMatrix.postTranslate(transX(iw), transY(ih));
        setImageMatrix(mMatrix);
        invalidate();
    }

    private static float clip01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
