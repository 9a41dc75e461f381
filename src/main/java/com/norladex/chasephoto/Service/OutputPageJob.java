/*
 * Renders one double page of a photo book to JPEG files as a background job. onRun loads the book
 * record from Realm and builds the product description, then calls SavePage for high-quality runs.
 * SavePage walks the left page and then the right page. For each photo slot it turns the stored
 * scroll-view settings into a crop rectangle and writes a cropped or rotated copy of the source
 * image; for each text box it draws the text into a bitmap and writes that too. Each processed
 * photo slot and each written label becomes a PHInfo in the shared pageCompleteEvent, which onRun
 * completes with book id, thread id, page index, result and failing path and posts on the
 * EventBus.
 */
package com.norladex.chasephoto.Service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Enviroment.SizePx;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.EditorMainFragment;
import com.norladex.chasephoto.UI.editor.ObjectType.ImageTextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PHInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ProductUtil.EditorSharedUtil;
import com.norladex.chasephoto.network.Model.output.CheckFileUploadingResultModel;
import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.task.BitmapCropTask;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Inputs travel in fields set by the constructors; of the three constructors only the
 * seven-argument one sets bookId, primaryType and type, which onRun reads to find the book and
 * build curMenuProduct.
 */
public class OutputPageJob extends Job {
    public MenuProduct curMenuProduct;
    /**
     * JPEG quality for cropped photos and for labels; the uncropped-photo path writes with a
     * literal 90 instead.
     */
    int compress_quality=90;
    /**
     * Keyed by book identifier; isNeedProcess reads the entry for the current book to skip slots
     * whose block is flagged 1.
     */
    HashMap<String,CheckFileUploadingResultModel> reUploadModel;
    boolean cancel;
    EditorEnviroment mEditorEnviroment;
    PhotoBookDesc mPhotoBookDesc;
    DoublePage mDoublePage;
    /**
     * Collects a PHInfo for each photo and label produced across both pages; replaced with a fresh
     * event at the start of onRun and init, then posted at the end of onRun.
     */
    EditorMainFragment.pageCompleteEvent mpageCompleteEvent;
    boolean b_HighQuality=false;
    PhotoBookDesc.ProductPrimaryClass primaryType;
    PhotoBookDesc.EditorEnviromentProduct type;
    String bookId;
    String thID;
    /**
     * Source path of the image that made SavePage fail; reset to empty at the start of each
     * SavePage call.
     */
    String errPath;
    Activity mActivity;
    /**
     * Params(n) sets the job priority; this form only tags the job and sets no inputs.
     */
    public OutputPageJob(String tag) {
        super(new Params(1).addTags(tag));
    }

    /**
     * Tags the job with the thread id; bookId, primaryType and type stay null here.
     */
    public OutputPageJob(String thID_,Activity mActivity_,DoublePage mDoublePage_,PhotoBookDesc mPhotoBookDesc_,boolean b_HighQuality) {
        super(new Params(1).addTags(String.valueOf(thID_)));
        this.b_HighQuality=b_HighQuality;
        thID=thID_;
        mActivity=mActivity_;
        mDoublePage=mDoublePage_;
        mPhotoBookDesc = mPhotoBookDesc_;
    }

    public OutputPageJob(String thID_,PhotoBookDesc.ProductPrimaryClass primaryTyp_, PhotoBookDesc.EditorEnviromentProduct product, DoublePage aDoublePage_,String bookId_, HashMap<String,CheckFileUploadingResultModel> reUploadModel_, boolean b_HighQuality_) {
        // Priority 10 and the fixed tag "a", whatever the thread id.
        super(new Params(10).addTags("a"));
        thID=thID_;
        mDoublePage=aDoublePage_;

        // Looks each enum up again through its ordinal, which yields the same constant that was
        // passed in.
        primaryType = PhotoBookDesc.ProductPrimaryClass.values()[primaryTyp_.ordinal()];
        type=PhotoBookDesc.EditorEnviromentProduct.values()[product.ordinal()];
        bookId=bookId_;
        reUploadModel=reUploadModel_;
        b_HighQuality=b_HighQuality_;
    }

    /**
     * Fills in scroll-view settings for a page against a fixed 893×669 reference page. A missing
     * template is fetched first. Each image slot without a setting gets a new one whose mode comes
     * from TemplateScaleKey: 0 fill, 1 reset, and other values leave the default. ScaleToFill
     * slots then get a zoom and a content rectangle, in 0..1 fractions of the image, that fills
     * the view and is centred on the cropped axis. The template must have at least as many scroll
     * views as the page has images.
     */
    public static void updateScrollViewSetting(PhotoBookDesc mPhotoBookDesc_,PageSetting aPageSetting,DoublePage mDoublePage_)
    {
        if(aPageSetting.Template==null)
            aPageSetting.Template= EditorSharedUtil.updateTemplate(mPhotoBookDesc_,aPageSetting, PageSetting.NextTemplateFlag.NextTemplateFlagDoNothing,mDoublePage_);

        for(Integer i=0;i<aPageSetting.localImageIdArray.size();i++){
            ImageTextPosition itp= aPageSetting.Template.ScrollViews.get(i);
            PHAsset aPHAsset = aPageSetting.localImageIdArray.get(i);
            // Settings are appended in slot order, so index i exists after this block when the
            // earlier slots were filled in the same pass.
            if(i>=aPageSetting.ScrollViewSettingArray.size()) {
                ScrollViewSetting newSetting=new ScrollViewSetting();

                if (aPageSetting.TemplateScaleKey == 0) {
                    newSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.ScaleToFill;
                }
                else if (aPageSetting.TemplateScaleKey == 1) {
                    newSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;
                }
                aPageSetting.ScrollViewSettingArray.add(newSetting);
            }

            // scroll view size on the editor's display page
            int scrollViewWidth= (int) (itp.scrollViewWidth*893.0f);
            int scrollViewHeight= (int) (itp.scrollViewHeight*669.0f);

            ScrollViewSetting aSetting=aPageSetting.ScrollViewSettingArray.get(i);

            PHAsset aAsset=aPageSetting.localImageIdArray.get(i);


            // Scale factors that would fit the image width or height to the view; the smaller one
            // fits the whole image inside.
            float sw = scrollViewWidth / (float)aAsset.pixelWidth;
            float sh = scrollViewHeight / (float)aAsset.pixelHeight;


            float minScale = Math.min(sw, sh);
            float maxScale = Math.max(sw, sh);

            // Example: a 2000×1000 image in a 446×334 view gives sw 0.223 and sh 0.334, a fitted
            // size of 446×223, and inverse scales of 1.0 and about 0.668.
            int thefw = Math.round(aAsset.pixelWidth * minScale);
            int thefh = Math.round(aAsset.pixelHeight * minScale);

            float invscalex = thefw / (float)scrollViewWidth;
            float invscaley = thefh / (float)scrollViewHeight;

            // A stored zoom of 0 counts as unset and is raised to 1.
            if(aSetting.zoomScale==0.0f)
                aSetting.zoomScale=1.0f;

            // Taking the smaller inverse scale zooms in until the view is covered; in the example
            // the zoom is about 1.498.
            if(aSetting.UpdateScrollViewMode_flag==ScrollViewSetting.UpdateScrollViewMode.ScaleToFill){
                float invScale=Math.min(invscalex,invscaley);
                aSetting.zoomScale= 1 / invScale;
                // When the width limits the fit, the image is proportionally wider than the view.
                // The visible part then spans the full height and 1/zoom of the width, centred:
                // 0.668 wide at offset 0.166 in the example.
                if (sw <= sh){
                    aSetting.scrollViewContentWidth= 1 / aSetting.zoomScale;
                    aSetting.scrollViewContentHeight= 1;
                    aSetting.scrollViewcontentOffsetX=(1-aSetting.scrollViewContentWidth)/2;
                    aSetting.scrollViewcontentOffsetY= 0;
                }
                else{
                    aSetting.scrollViewContentWidth= 1;
                    aSetting.scrollViewContentHeight= 1 / aSetting.zoomScale;
                    aSetting.scrollViewcontentOffsetX=0;
                    aSetting.scrollViewcontentOffsetY=(1-aSetting.scrollViewContentHeight)/2;
                }
            }
            else if(aSetting.UpdateScrollViewMode_flag==ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset){
                // Reset mode leaves the values to ScrollViewSetting.reset.
                aSetting.reset();
            }
        }
    }

    /**
     * Splits the text into one element per character for vertical side text, turning each space
     * into a "\n" element; nothing is measured.
     */
    public static Vector getTextLinesVectorSide(TextPaint paint, String content, float fontheight, float width_){
        Vector lines = new Vector();
        for(int i=0;i<content.length();i++)
        {
            char c=content.charAt(i);
            if(c==' ')
                lines.addElement("\n");
            else
                lines.addElement(String.valueOf(c));
        }
        return lines;

    }

    /**
     * Greedy character wrap: widths are summed per character, each rounded up. A line closes
     * before the character that would exceed width_, at each newline, and at the end of the text.
     * Wrapping stops once maxline lines exist, so text that doesn't fit is dropped; empty content
     * returns an empty vector.
     */
    public static Vector getTextLinesVector(TextPaint paint, String content, float fontheight,  float width_){
        Vector lines = new Vector();
        int textlen = content.length();

        // The number of lines that fit is fontheight divided by one line's height, truncated; for
        // example, 100 over a 36-pixel line allows 2.
        int maxline = (int)(fontheight/getFontHeight(paint));
        char c;
        int width = 0;
        int count=0;
        int anchorindex=0;
        for (int i = 0; i < textlen; i++)
        {
            c = content.charAt(i);
            float[] widths = new float[1];
            String s = String.valueOf(c);
            paint.getTextWidths(s, widths);
            // A newline ends the line without being included, and the next line starts after it.
            if (c == '\n')
            {
                count++;
                lines.addElement(content.substring(anchorindex, i));
                anchorindex=i+1;
                width = 0;
            }
            else
            {
                width+=(int) Math.ceil(widths[0]);
                // On overflow the line ends before this character, and i-- makes the loop measure
                // it again as the first character of the next line. With 30-pixel characters and
                // width_ 100, three characters fit and the fourth starts a new line.
                if (width > width_)
                {
                    count++;
                    lines.addElement(content.substring(anchorindex, i));
                    anchorindex=i;
                    i--;
                    width = 0;
                }
                else if(i==textlen-1 )
                {
                    count++;
                    lines.addElement(content.substring(anchorindex, textlen));
                }
            }
            // Checked after each character, so no more than maxline lines are returned when
            // maxline is at least 1.
            if(count==maxline)
                break;
        }
        return lines;
    }

    /**
     * Full line height from the font's top extent to its bottom extent, used below as the line
     * step when centring text blocks.
     */
    public static float getFontHeight(TextPaint mTextPaint) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.bottom-fm.top;
    }


    /**
     * "\n" elements are copied as they are and every other element gets a trailing newline, so
     * ["ab", "\n", "c"] becomes "ab\n\nc\n".
     */
    public static String vectorToString(Vector<String> textlines)
    {
        StringBuffer theText=new StringBuffer();
        for(String aString : textlines){
            if(aString.equals("\n"))theText.append(aString);
            else theText.append(aString+"\n");
        }
        return theText.toString();
    }

    /**
     * Size of content that keeps the image's aspect ratio and covers the scroll view, matching one
     * view side and overflowing the other. Example: a 2000×1000 image in a 400×300 view gives
     * ratios 2 and 1.333, scale 1.5, and size 600×300. A zero height gives an infinite or NaN
     * ratio.
     */
    public CGSize getScrollViewContentSize(float width,float height,float scrollw,float scrollh)
    {
        CGSize size=new CGSize();

        float ratio_image=width/height;
        float ratio_view=scrollw/scrollh;

        // The larger ratio over the smaller, so scale is at least 1.
        float scale=1;
        if(ratio_view>=ratio_image)
            scale=ratio_view/ratio_image;
        else
            scale=ratio_image/ratio_view;

        float  w;
        float  h;

        // Every branch stretches the width when the image is proportionally wider than the view
        // and the height otherwise; the square-image case differs only in how it tests that.
        if(ratio_image>1){
            if(ratio_image>=ratio_view)
            {
                w=scrollw*scale;
                h=scrollh;
            }
            else
            {
                w=scrollw;
                h=scrollh*scale;
            }
        }
        else if(ratio_image==1){
            if(ratio_view<1)
            {
                w=scrollw*scale;
                h=scrollh;
            }
            else
            {
                w=scrollw;
                h=scrollh*scale;
            }
        }
        else
        {
            if(ratio_image>=ratio_view)
            {
                w=scrollw*scale;
                h=scrollh;
            }
            else
            {
                w=scrollw;
                h=scrollh*scale;
            }
        }

        size.width=w;
        size.height=h;

        return size;
    }

    /**
     * Sets up the same event, book record and environment as onRun, but the Realm instance it
     * opens stays open and curMenuProduct is not set here.
     */
    public void init()
    {
        mpageCompleteEvent=new EditorMainFragment.pageCompleteEvent();
        Realm localRealm = Realm.getInstance(AppController.realmConfiguration);
        mPhotoBookDesc=localRealm.where(PhotoBookDesc.class).equalTo("identifier",bookId).findFirst();
        mEditorEnviroment=EditorEnviroment.getInstance();
    }

    /**
     * Returns false only when the re-upload result for this book lists this path with a flag of 1;
     * the two lists are matched by index. With no result, no entry for the book, or either list
     * missing, every path is processed. mPhotoBookDesc must be set whenever reUploadModel is
     * non-null.
     */
    boolean isNeedProcess(String path)
    {

        List<Integer> bNeedUploadArray=null;
        List<String> blockIdArray=null;
        if(reUploadModel!=null){
            CheckFileUploadingResultModel aCheckFileUploadingResultModel=reUploadModel.get(mPhotoBookDesc.identifier);
            if(aCheckFileUploadingResultModel!=null){
                blockIdArray=aCheckFileUploadingResultModel.blockIdArray;
                bNeedUploadArray=aCheckFileUploadingResultModel.bNeedUploadArray;
            }
        }

        if(blockIdArray!=null&&bNeedUploadArray!=null) {
            for (int i = 0; i < blockIdArray.size(); i++) {
                if (blockIdArray.get(i).equals(path)&& bNeedUploadArray.get(i)==1) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Decodes the whole file in ARGB_8888. When the file can't be opened the stream is null and
     * decodeStream returns null, so callers must check the result.
     */
    public static Bitmap readBitMap(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        FileInputStream is;
        try {
            is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            is = null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Draws text centred in the canvas clip. The same Rect first holds the clip bounds and is then
     * overwritten with the text bounds, so the canvas size is read out before that. Subtracting
     * the bounds' left and bottom undoes the glyph offset from the origin, leaving the text's box
     * centred both ways.
     */
    private void drawCenter(Rect mTextBounds,Canvas canvas,Paint mTextPaint, String text) {
        canvas.getClipBounds(mTextBounds);
        int cHeight = mTextBounds.height();
        int cWidth  = mTextBounds.width();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float x = cWidth / 2f - mTextBounds.width() / 2f - mTextBounds.left;
        float y = cHeight / 2f  + mTextBounds.height() / 2f - mTextBounds.bottom;
        canvas.drawText(text, x, y, mTextPaint);
    }

    /**
     * Same vertical centring as drawCenter, but the text starts at x 0.
     */
    private void drawLeft(Rect mTextBounds,Canvas canvas,Paint mTextPaint, String text) {
        canvas.getClipBounds(mTextBounds);
        int cHeight = mTextBounds.height();
        int cWidth  = mTextBounds.width();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float x = 0;
        float y = cHeight / 2f  + mTextBounds.height() / 2f - mTextBounds.bottom;
        canvas.drawText(text, x, y, mTextPaint);
    }

    /**
     * Sums per-character advance widths; null or empty strings measure 0.
     */
    public static float getTextWidth(Paint paint, String str) {
        float iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += widths[j];
            }
        }
        return iRet;
    }

    /**
     * Writes the images and labels for the left page and then the right page of the given double
     * page, appending their PHInfo entries to mpageCompleteEvent. Returns false with errPath set
     * as soon as a source image can't be decoded or a crop throws IOException; entries added
     * before that stay in the event. curMenuProduct and mEditorEnviroment must already be set, as
     * onRun does.
     */
    public boolean SavePage(DoublePage mDoublePage,boolean b_isHighQuality,PhotoBookDesc aPhotoBookDesc)
    {
        errPath="";
        for(int aLabelFragmentIdx=0;aLabelFragmentIdx<2;aLabelFragmentIdx++)
        {
            PageSetting aPageSetting=null;
            if(aLabelFragmentIdx==0)
                aPageSetting=mDoublePage.Left;
            else if(aLabelFragmentIdx==1)
                aPageSetting=mDoublePage.Right;

            if(aPageSetting==null)
                continue;

            // Page size in pixels; every template fraction below is multiplied by it.
            SizePx aSizePx = mEditorEnviroment.getPaperSizeBy(curMenuProduct, aPageSetting);
            float w = aSizePx.width;
            float h = aSizePx.height;

            ArrayList<PHInfo> PHInfos = new ArrayList<PHInfo>();
            PHInfo aPHInfo_ = null;

            // w / w is 1 for any nonzero width, so text sizes below are used unscaled.
            float scale = w / w;
            aPageSetting.localImageIdArray.size();
            for (int j = 0; j< aPageSetting.localImageIdArray.size(); j++) {
                // Key for this photo slot: it is both the block id matched in isNeedProcess and
                // the PHInfo key.
                String assetKey = PhotoBookDesc.PHOTO_FOMAT(aPhotoBookDesc.identifier,aPageSetting.pageNum,j);

                if (!isNeedProcess(assetKey))
                {
                    Log.e("ignore",assetKey);
                    continue;
                }

                PHAsset aAsset = aPageSetting.localImageIdArray.get(j);

                // A slot without a setting gets one computed first, so the get below finds it.
                if (j >= aPageSetting.ScrollViewSettingArray.size())
                    updateScrollViewSetting(aPhotoBookDesc,aPageSetting,mDoublePage);

                ScrollViewSetting aSetting = aPageSetting.ScrollViewSettingArray.get(j);
                ImageTextPosition itp = aPageSetting.Template.ScrollViews.get(j);


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize =  1;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(aAsset.localIdentifier, options);

                // Decodes only the bounds to check the file is readable (a failed decode gives -1).
                // An unreadable image fails the whole double page, names the file, and entries
                // already added stay in the event.
                if(options.outHeight<=0||options.outWidth<=0){
                    errPath = aAsset.localIdentifier;
                    return false;
                }

                // Orientation comes from the source file's EXIF data; its degrees and translation
                // are passed to the crop and the degrees are recorded on the PHInfo.
                int mExifOrientation=BitmapLoadUtils.getExifOrientation(AppController.context, Uri.fromFile(new File(aAsset.localIdentifier)));
                int mExifDegrees=BitmapLoadUtils.exifToDegrees(mExifOrientation);
                int mExifTranslation=BitmapLoadUtils.exifToTranslation(mExifOrientation);
                ExifInfo mExifInfo=new ExifInfo(mExifOrientation,mExifDegrees,mExifTranslation);

                CropParameters mCropParameters = new CropParameters(0,0, Bitmap.CompressFormat.JPEG,compress_quality,aAsset.localIdentifier,
                        aPhotoBookDesc.getPhotoAPathByPagenum(aPageSetting.pageNum,j),mExifInfo);



                int out_w=aAsset.pixelWidth;
                int out_h=aAsset.pixelHeight;
                // Images flagged as originally portrait are written with 90 degrees less rotation
                // than EXIF asks for, and the adjusted degrees go into rotateDegree.
                if(aAsset.b_originalPortrait)
                {
                    mCropParameters = new CropParameters(0,0, Bitmap.CompressFormat.JPEG,compress_quality,aAsset.localIdentifier,
                            aPhotoBookDesc.getPhotoAPathByPagenum(aPageSetting.pageNum,j),new ExifInfo(mExifOrientation,mExifDegrees-90,mExifTranslation));
                }

                // Recomputes the fill zoom as updateScrollViewSetting does, but against the real
                // page size w×h instead of the 893×669 reference, and overwrites the stored
                // setting.
                if(aSetting.UpdateScrollViewMode_flag == ScrollViewSetting.UpdateScrollViewMode.ScaleToFill)
                {
                    float sw_=itp.scrollViewWidth*w / (float)aAsset.pixelWidth;
                    float sh_=itp.scrollViewHeight*h / (float)aAsset.pixelHeight;

                    float minScale=(float) Math.min(sw_,sh_);
                    float maxScale=(float) Math.max(sw_,sh_);

                    int thefw=(int) Math.round(aAsset.pixelWidth*minScale);
                    int thefh=(int) Math.round(aAsset.pixelHeight*minScale);

                    float invscalex=thefw/(float)(itp.scrollViewWidth*w);
                    float invscaley=thefh/(float)(itp.scrollViewHeight*h);
                    float invScale=Math.min(invscalex,invscaley);
                    aSetting.zoomScale= 1 / invScale;
                    if (sw_ <= sh_){
                        aSetting.scrollViewContentWidth= 1 / aSetting.zoomScale;
                        aSetting.scrollViewContentHeight= 1;
                        aSetting.scrollViewcontentOffsetX=(1-aSetting.scrollViewContentWidth)/2;
                        aSetting.scrollViewcontentOffsetY= 0;
                    }
                    else{
                        aSetting.scrollViewContentWidth= 1;
                        aSetting.scrollViewContentHeight= 1 / aSetting.zoomScale;
                        aSetting.scrollViewcontentOffsetX=0;
                        aSetting.scrollViewcontentOffsetY=(1-aSetting.scrollViewContentHeight)/2;
                    }
                }

                // Content fractions times the image size give the crop in source pixels. With
                // width fraction 0.668 and offset 0.166 on a 2000-pixel-wide image, the crop is
                // 1336 wide and starts at 332.
                int cropOffsetX = (int) (aSetting.scrollViewcontentOffsetX * out_w);
                int cropOffsetY = (int) (aSetting.scrollViewcontentOffsetY * out_h);
                int cropWidthPX = (int) (aSetting.scrollViewContentWidth * out_w);
                try {
                    int cropHeightPX = (int) (aSetting.scrollViewContentHeight * out_h);
                    float zoomScale;
                    // crop only when the visible area differs from the whole image
                    if (Math.abs(cropWidthPX - out_w) >= 5 || Math.abs(cropHeightPX - out_h) >= 5) {
                        // A difference under 5 pixels on both axes counts as the whole image, for
                        // example 1998×1000 for a 2000×1000 source.
                        zoomScale = 1;
                        // scale the output down step by step while memory runs out
                        while (zoomScale != 0) {
                            try {
                                // The crop rectangle and the resize factor passed to the native
                                // crop are both multiplied by zoomScale, so each retry asks for a
                                // smaller output.
                                BitmapCropTask.cropCImg(mCropParameters.getImageInputPath(), mCropParameters.getImageOutputPath(),
                                        (int)(cropOffsetX * zoomScale), (int)(cropOffsetY * zoomScale), (int)(cropWidthPX * zoomScale), (int)(cropHeightPX * zoomScale),
                                        -0.0f, 1.0f * zoomScale,
                                        mCropParameters.getCompressFormat().ordinal(), mCropParameters.getCompressQuality(),
                                        mCropParameters.getExifInfo().getExifDegrees(),
                                        mCropParameters.getExifInfo().getExifTranslation());
                            } catch (OutOfMemoryError e) {
                                // Each OutOfMemoryError lowers zoomScale by 0.25. The steps are
                                // exact in float, so attempts run at 1, 0.75, 0.5 and 0.25. After
                                // a fourth failure the loop ends with zoomScale 0, which then
                                // scales the recorded size.
                                zoomScale = (float) (zoomScale - 0.25);
                                continue;
                            }
                            break;
                        }
                    }
                    else {
                        // Near-whole images skip cropping: the full bitmap is decoded, rotated by
                        // the EXIF degrees, scaled by zoomScale and re-encoded to the output path.
                        Bitmap aBitmap = readBitMap(mCropParameters.getImageInputPath());
                        if (aBitmap != null) {
                            File fReturnImage = new File(mCropParameters.getImageOutputPath());
                            FileOutputStream out_ = new FileOutputStream(fReturnImage);
                            zoomScale  = 1;
                            while (zoomScale  != 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(mCropParameters.getExifInfo().getExifDegrees());
                                    matrix.postScale(zoomScale, zoomScale);
                                    // Filtering is on for the rotate-and-scale; any exception or
                                    // OutOfMemoryError here retries at 0.25 less, as in the crop
                                    // loop.
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(aBitmap, 0, 0, aBitmap.getWidth(), aBitmap.getHeight(), matrix, true);
                                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out_);
                                    out_.close();
                                    // Both bitmaps are recycled only after a successful write.
                                    if (!aBitmap.isRecycled()) aBitmap.recycle();
                                    if (!rotatedBitmap.isRecycled()) rotatedBitmap.recycle();
                                } catch (Exception | OutOfMemoryError e) {
                                    zoomScale  = (float) (zoomScale  - 0.25);
                                    continue;
                                }
                                break;
                            }
                        }
                        else
                            zoomScale = 1;
                    }

                    // type 4: photo
                    aPHInfo_ = new PHInfo(assetKey, cropWidthPX * zoomScale, cropHeightPX * zoomScale, mCropParameters.getImageOutputPath(), new File(mCropParameters.getImageOutputPath()).length(), 4);
                    // Photos store the base name without extension, while labels below store the
                    // full name.
                    aPHInfo_.fileName = FilenameUtils.getBaseName(aPHInfo_.localpath);
                    aPHInfo_.idx = aPageSetting.pageNum;
                    // Records the degrees actually applied, including the portrait adjustment.
                    aPHInfo_.rotateDegree = mCropParameters.getExifInfo().getExifDegrees();

                    PHInfos.add(aPHInfo_);
                    // Added both to the per-call list and to the shared event; only the event
                    // leaves this method.
                    mpageCompleteEvent.PHInfos.add(aPHInfo_);
                } catch (IOException e) {
                    // An IOException from opening the output stream fails the double page, with
                    // the input path as errPath.
                    errPath = mCropParameters.getImageInputPath();
                    Log.e("", e.getMessage());
                    return false;
                }
            }


            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) AppController.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidthPX = displayMetrics.widthPixels;

            float screenWidthPercent=curMenuProduct.EditorScreenWidthPercent;
            float EditorPageRatio=curMenuProduct.EditorPageRatio;
            float pageHeight=curMenuProduct.getPAPER_HEIGHT() ;
            float pageWidth=curMenuProduct.getPAPER_WIDTH() ;

            // Text boxes are paired with label settings by index, only as far as both lists go.
            for (int j = 0; j < aPageSetting.PageLabelViewSettingArray.size() &&j<aPageSetting.Template.TextViews.size(); j++) {
                TextPosition textPosition=aPageSetting.Template.TextViews.get(j);
                PageLabelViewSetting aPageLabelViewSetting = aPageSetting.PageLabelViewSettingArray.get(j);
                // Blank labels are skipped except on the front cover, where even blank boxes are
                // rendered.
                if(aPageLabelViewSetting.isBlank()&&!aPageSetting.isFrontCover())
                    continue;

                // Side boxes always show the book title instead of the stored text.
                if(textPosition.isSide()) {
                    aPageLabelViewSetting.text = aPhotoBookDesc.getTitle();
                }
                else
                    aPageLabelViewSetting.text=aPageLabelViewSetting.text;

                // init paint
                TextPaint mTextPaint = new TextPaint();
                mTextPaint.setAntiAlias(true);
                mTextPaint.setDither(true);

                // init font
                if ( !(aPageLabelViewSetting.mFontStyle.name.equals("") || aPageLabelViewSetting.mFontStyle.name.equals("system"))) {
                    mTextPaint.setTypeface(EditorEnviroment.getInstance().getTypeface(aPageLabelViewSetting.mFontStyle.name));
                }
                else {
                    mTextPaint.setTypeface(Typeface.DEFAULT);
                }


                // Box width and height are page fractions, but x and y are fractions of the box's
                // own width and height.
                int width = (int) Math.round(textPosition.width*w);
                int height = (int) Math.round(textPosition.height*h);
                int x = (int) Math.round(textPosition.x* (float)(textPosition.width * w));
                int y = (int) Math.round(textPosition.y *(float)(textPosition.height * h));

                // Font size in pixels for this product and box; the int cast applies before the
                // scale factor.
                float textSize=mEditorEnviroment.getFontSizePx(curMenuProduct,aPageLabelViewSetting.mFontStyle.size,textPosition);

                mTextPaint.setTextSize((int) textSize*scale);

                RectF mViewRect;
                // The side rect runs from the left edge to the box's right edge, and its
                // horizontal centre is where the side text is drawn.
                if(textPosition.isSide()) {
                    mViewRect=new RectF(0,y,0+x+width,height);
                }
                else {
                    float fontHeight=getFontHeight(mTextPaint);
                    mViewRect =new RectF(0,0,width,height);
                }

                float textlinesWith=0;
                for(int i=0;i<aPageLabelViewSetting.textVector.size();i++)
                {
                    String thetext=aPageLabelViewSetting.textVector.get(i);
                    float checkLen=getTextWidth(mTextPaint,thetext);
                    if(checkLen>=textlinesWith)
                        textlinesWith=checkLen;
                }
                // One extra pixel keeps the bitmap width at least 1, which Bitmap.createBitmap
                // needs, even when textVector is empty.
                textlinesWith=textlinesWith+1;
                Bitmap bitmap=null;
                if(textPosition.isSide())
                {
                    // Side bitmaps take the box width and the full page height.
                    int s_w=(int)width;
                    int s_h=(int) h;
                    bitmap = Bitmap.createBitmap(s_w, s_h,Bitmap.Config.ARGB_8888);

                    String sidecontent;
                    Canvas canvas = new Canvas(bitmap);


                    Paint paint_=new Paint();
                    {
                        // White background first. Then the side colour fills the strip above the
                        // text box (from x to width, down to the box top) and below it (from the
                        // box bottom to the page bottom), so only the text area stays white.
                        canvas.drawColor(0xFFFFFFFF);
                        paint_.setColor(Color.parseColor(aPhotoBookDesc.getSideColor()));
                        canvas.drawRect(x,0,width,(float)(textPosition.y*h),paint_);
                        canvas.save();
                        float lastY=(float)(textPosition.y*h+height);
                        canvas.translate(x,lastY);
                        canvas.drawRect(0,0,width,h-lastY, paint_);
                        canvas.restore();
                    }
                    // "\n" marker elements are dropped and every other element ends with a
                    // newline, so each element sits on its own line.
                    StringBuffer theText=new StringBuffer();
                    for(String aString : aPageLabelViewSetting.textVector)
                    {
                        if(aString.equals("\n"))continue;
                        theText.append(aString+"\n");
                    }

                    sidecontent=theText.toString();

                    // The layout width is the advance of one wide CJK glyph, so lines are one
                    // character wide; ellipsizing at END uses the same width.
                    int textWidth=(int)getTextWidth(mTextPaint,"國");
                    StaticLayout mlayout = new StaticLayout(sidecontent, 0, sidecontent.length(),
                            mTextPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0,
                            false, TextUtils.TruncateAt.END, textWidth);
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    // Text is centred horizontally on the side rect and starts at the box top.
                    canvas.translate(mViewRect.left+mViewRect.width()/2, (float) (textPosition.y * h));
                    mTextPaint.setColor(aPageLabelViewSetting.textFontColor);
                    mlayout.draw(canvas);
                }
                else {
                    // Non-side bitmaps are as wide as the widest measured line plus one, and as
                    // tall as the box.
                    int thewidth=(int) (textlinesWith);
                    bitmap = Bitmap.createBitmap(thewidth, height, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(0xFFFFFFFF);

                    // One trailing newline is removed so the layout doesn't add an empty last
                    // line.
                    String aText=vectorToString(aPageLabelViewSetting.textVector);
                    if(aText.endsWith("\n"))
                        aText=aText.substring(0,aText.length()-1);

                    mViewRect.set(mViewRect.left,mViewRect.top,(float)thewidth,mViewRect.bottom);
                    StaticLayout mlayout = new StaticLayout(aText, mTextPaint, (int)mViewRect.width(),
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);

                    mTextPaint.setColor(aPageLabelViewSetting.textFontColor);
                    canvas.save();
                    if(aPageLabelViewSetting.mFontStyle.alignment== PageLabelViewSetting.FontStyle.Alignment.CENTER)
                    {
                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                        // Each alignment moves the origin to the centre, left or right edge and
                        // sets the paint to match. Vertically, the block of textVector.size()
                        // lines is centred: a 200-pixel box with 3 lines of 40 pixels starts at
                        // 40.
                        canvas.translate(mViewRect.left+mViewRect.width()/2, mViewRect.height()/2-getFontHeight(mTextPaint)*aPageLabelViewSetting.textVector.size()/2);
                        mlayout.draw(canvas);
                    }
                    else if(aPageLabelViewSetting.mFontStyle.alignment== PageLabelViewSetting.FontStyle.Alignment.LEFT) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.translate(mViewRect.left, mViewRect.height()/2-getFontHeight(mTextPaint)*aPageLabelViewSetting.textVector.size()/2);
                        mlayout.draw(canvas);
                    }
                    else if(aPageLabelViewSetting.mFontStyle.alignment== PageLabelViewSetting.FontStyle.Alignment.RIGHT) {
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.translate(mViewRect.right, mViewRect.height()/2-getFontHeight(mTextPaint)*aPageLabelViewSetting.textVector.size()/2);
                        mlayout.draw(canvas);
                    }
                    canvas.restore();
                }

                String path = aPhotoBookDesc.getLabelAPathByPagenum(aPageSetting.pageNum,j);

                File file=new File(path);
                try {
                    // The channel size read after compress is the number of bytes written to the
                    // label file and becomes the PHInfo size.
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compress_quality, out);
                    // type 1: label
                    aPHInfo_ = new PHInfo(PhotoBookDesc.LABEL_FOMAT(aPhotoBookDesc.identifier,aPageSetting.pageNum,j), bitmap.getWidth(), bitmap.getHeight(), path,out.getChannel().size(),1);
                    aPHInfo_.fileName=FilenameUtils.getName(aPHInfo_.localpath);
                    mpageCompleteEvent.PHInfos.add(aPHInfo_);
                    out.close();
                } catch (IOException e) {
                }

                // An IOException while writing a label is swallowed: no PHInfo is added for it and
                // SavePage still returns true. The bitmap is recycled either way.
                if(!bitmap.isRecycled())
                    bitmap.recycle();
            }

        }

        return true;
    }

    @Override
    public void onRun() throws Throwable {
        mpageCompleteEvent=new EditorMainFragment.pageCompleteEvent();
        // The Realm instance belongs to this job's thread and the PhotoBookDesc it returns is only
        // usable while it is open, so all use happens inside the try and the instance is closed in
        // finally.
        Realm jobRealm = Realm.getInstance(AppController.realmConfiguration);
        try {
            mPhotoBookDesc=jobRealm.where(PhotoBookDesc.class).equalTo("identifier",bookId).findFirst();
            curMenuProduct=new MenuProduct(primaryType,type);
            mEditorEnviroment=EditorEnviroment.getInstance();
            // SavePage runs only for high-quality jobs; otherwise the event is posted with bResult
            // false and no PHInfos.
            boolean bResult = b_HighQuality ? SavePage(mDoublePage,b_HighQuality,mPhotoBookDesc) : false;
            // If no book matches bookId the record is null and this line throws, so no event is
            // posted.
            mpageCompleteEvent.bookId=mPhotoBookDesc.identifier;
            mpageCompleteEvent.errPath=errPath;
            mpageCompleteEvent.thID=thID;
            mpageCompleteEvent.pageidx=mDoublePage.doublePageNum;
            mpageCompleteEvent.bResult=bResult;
            Log.e("output pager job:", mpageCompleteEvent.bookId+" "+thID+" "+String.valueOf(mDoublePage.doublePageNum));
            // Subscribers get the event on success and on failure; bResult and errPath tell the
            // two apart.
            EventBus.getDefault().post(mpageCompleteEvent);
        } finally {
            jobRealm.close();
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    /**
     * Plain width and height pair returned by getScrollViewContentSize.
     */
    class CGSize {
        public float height;
        public float width;
    }
}
