/*
 * Decodes one photo in a background job at a size suited to a page view, corrects its orientation,
 * and posts the result on the EventBus as an ImageLoadDoneEvent. The constructor captures the
 * target view, path, target size, rotation flag, and page and photo indices from a
 * ScrollViewSetting. onRun calls run and then posts an event either way, carrying a null bitmap
 * when decoding failed or when the view now shows another photo.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.BitmapUtils;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.TouchImageView;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageLoadJob extends Job {
    Bitmap outputBmp;
    private final Context context;
    private final ContentResolver cr;
    /**
     * Carries the decoded bitmap along with everything a subscriber needs to place it: the target
     * view, source path, setting and indices.
     */
    public static class ImageLoadDoneEvent{
        public TouchImageView imageView;
        public Bitmap bitmap;
        public String localIdentifier;
        public ScrollViewSetting scrollViewSetting;
        public int pageIdx;
        public int photoIdx;
    }
    public final TouchImageView imageView;
    String path;
    int width;
    int height;
    ScrollViewSetting setting;
    int pageIdx;
    int photoIdx;
    /**
     * Copied from setting.bRotated90 at construction, so changes made to the setting afterwards do
     * not affect a job that is already queued.
     */
    boolean bRotate90;
    public ImageLoadJob(int priority, Context context, TouchImageView imageView,final String path, ScrollViewSetting setting,int pageIdx,int photoIdx) {
        super( new Params(priority));

        this.context = context;
        this.imageView = imageView;
        this.path = path;
        this.width = setting.viewWpx;
        this.height = setting.viewHpx;
        this.setting = setting;
        this.pageIdx = pageIdx;
        this.photoIdx = photoIdx;
        bRotate90 = setting.bRotated90;
        cr = context.getContentResolver();
    }

    @Override
    public void onAdded() {

    }
    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size worked out from those dimensions and the target width and height.
     */
    public Bitmap run(){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if(path.equals(PHAsset.COVER_HOLDER_ID)){
            BitmapFactory.decodeResource(AppController.context.getResources(), R.mipmap.we);
        }else{
            BitmapFactory.decodeFile(path, options);
        }
        File localfile = new File(path);
        Uri localUri = Uri.fromFile(localfile);
        // Reads the rotation in degrees from the file's EXIF orientation so it can be applied
        // after decoding.
        int exifDegrees = BitmapLoadUtils.exifToDegrees(BitmapLoadUtils.getExifOrientation(AppController.context,localUri));

        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, which halves the
        // memory a photo takes; inDither smooths the reduced colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap resizedbitmap ;
        if(path.equals(PHAsset.COVER_HOLDER_ID)){
            // The cover placeholder is decoded from a bundled resource without the sampling
            // options.
            resizedbitmap = BitmapFactory.decodeResource(AppController.context.getResources(), R.mipmap.we);

        }else{
            resizedbitmap = BitmapFactory.decodeFile(path, options);
        }
        int imageView_pageIdx = EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(imageView);
        int imageView_photoIdx = EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(imageView);
        // Skip the result if the view has been recycled for another photo meanwhile
        if(resizedbitmap != null && pageIdx == imageView_pageIdx && photoIdx == imageView_photoIdx) {
            if (exifDegrees > 0) {

                Matrix matrix = new Matrix();
                matrix.postRotate(exifDegrees);
                // postRotate adds the angles together, so an EXIF rotation of 90 with the flag set
                // gives a net rotation of 0.
                if(bRotate90)
                    matrix.postRotate(-90);
                outputBmp = Bitmap.createBitmap(resizedbitmap, 0, 0, resizedbitmap.getWidth(), resizedbitmap.getHeight(), matrix, true);
                return outputBmp;
            } else {
                Matrix tmpRotate = new Matrix();
                if(bRotate90) {
                    // Scales to the view size before turning; for example, an 800x600 bitmap in a
                    // 400x300 view gives scale factors of 0.5 and 0.5.
                    float scaleX = ((float) width) / resizedbitmap.getWidth();
                    float scaleY = ((float) height) / resizedbitmap.getHeight();
                    tmpRotate.postScale(scaleX, scaleY);
                    tmpRotate.postRotate(-90);
                }
                outputBmp = BitmapUtils.createScaleBitmap(resizedbitmap, resizedbitmap.getWidth(), resizedbitmap.getHeight(), tmpRotate);
                return outputBmp;
            }
        }
        // A null result makes onRun post the event with no bitmap.
        return null;
    }
    @Override
    public void onRun() throws Throwable {
        ImageLoadDoneEvent doneEvent = new ImageLoadDoneEvent();
        doneEvent.pageIdx = pageIdx;
        doneEvent.photoIdx = photoIdx;
        outputBmp = run();
        doneEvent.bitmap = outputBmp;
        doneEvent.imageView = imageView;
        doneEvent.scrollViewSetting = setting;
        doneEvent.localIdentifier = path;
        // Posted from the job's worker thread; the subscriber's ThreadMode decides which thread it
        // is delivered on.
        EventBus.getDefault().post(doneEvent);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
