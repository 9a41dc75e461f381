// Stand-in for the static BitmapCropTask.cropCImg(...) of ucrop's native variant
// (com.yalantis.ucrop.task.BitmapCropTask; only the native build has it, and it is not served).
// This class replaces the served ucrop 2.2.0 BitmapCropTask at compile time; the app uses
// nothing else of it. Written from the caller (Service/OutputPageJob) only; the crop is done
// with android.graphics instead of native code.
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Crops an image file into another file. */
public class BitmapCropTask {

    private BitmapCropTask() {
    }

    /**
     * Crops {@code inputPath} into {@code outputPath}.
     * <p>
     * The rectangle (left, top, width, height) is given in this frame: the source image turned by
     * {@code exifDegrees} (any multiple of 90, negative allowed), mirrored horizontally when
     * {@code exifTranslation == -1}, scaled by {@code resizeScale}, then turned by {@code angle}
     * degrees about its centre, with the bounding box of the result placed at (0, 0). The output
     * is width x height pixels, written as {@code Bitmap.CompressFormat.values()[format]} at
     * {@code quality}. Only the needed part of the source is decoded, subsampled when the scale
     * allows it.
     *
     * @return true once the file is written
     * @throws IOException when the input cannot be read, the rectangle is empty or lies outside
     *                     the image, or the output cannot be written
     * @throws OutOfMemoryError when the bitmaps do not fit in memory (callers retry smaller)
     */
    public static boolean cropCImg(String inputPath, String outputPath,
                                   int left, int top, int width, int height,
                                   float angle, float resizeScale,
                                   int format, int quality,
                                   int exifDegrees, int exifTranslation) throws IOException, OutOfMemoryError {
        Bitmap.CompressFormat[] formats = Bitmap.CompressFormat.values();
        if (format < 0 || format >= formats.length) {
            throw new IllegalArgumentException("cropCImg: unknown compress format " + format);
        }
        if (!(resizeScale > 0)) {
            throw new IllegalArgumentException("cropCImg: resizeScale must be > 0, was " + resizeScale);
        }
        if (width <= 0 || height <= 0) {
            throw new IOException("cropCImg: empty crop rectangle " + width + "x" + height);
        }
        if (inputPath == null || !new File(inputPath).canRead()) {
            throw new IOException("cropCImg: cannot read " + inputPath);
        }

        // Source size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, bounds);
        int srcW = bounds.outWidth;
        int srcH = bounds.outHeight;
        if (srcW <= 0 || srcH <= 0) {
            throw new IOException("cropCImg: not a decodable image: " + inputPath);
        }

        // Source pixel -> crop frame.
        Matrix frame = new Matrix();
        frame.postRotate(exifDegrees);
        if (exifTranslation == -1) {
            frame.postScale(-1f, 1f);
        }
        frame.postScale(resizeScale, resizeScale);
        if (angle != 0f) {
            frame.postRotate(angle);
        }
        RectF box = new RectF(0, 0, srcW, srcH);
        frame.mapRect(box);
        frame.postTranslate(-box.left, -box.top);

        // The part of the source under the crop rectangle (one pixel of margin for filtering).
        Matrix inverse = new Matrix();
        if (!frame.invert(inverse)) {
            throw new IllegalArgumentException("cropCImg: degenerate transform");
        }
        RectF needed = new RectF(left, top, left + (float) width, top + (float) height);
        inverse.mapRect(needed);
        Rect region = new Rect(
                (int) Math.floor(needed.left) - 1, (int) Math.floor(needed.top) - 1,
                (int) Math.ceil(needed.right) + 1, (int) Math.ceil(needed.bottom) + 1);
        if (!region.intersect(0, 0, srcW, srcH)) {
            throw new IOException("cropCImg: crop rectangle lies outside the image");
        }

        // Decode that part, subsampled by the largest power of two that keeps full output detail.
        int sampleSize = 1;
        while (resizeScale * sampleSize * 2 <= 1f) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize;
        decode.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap source = null;
        Bitmap output = null;
        try {
            Rect covered = new Rect(region);
            try {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputPath, false);
                try {
                    source = decoder.decodeRegion(region, decode);
                } finally {
                    decoder.recycle();
                }
            } catch (IOException | IllegalArgumentException e) {
                source = null; // format without region decoding: decode the whole image below
            }
            if (source == null) {
                source = BitmapFactory.decodeFile(inputPath, decode);
                covered.set(0, 0, srcW, srcH);
            }
            if (source == null) {
                throw new IOException("cropCImg: cannot decode " + inputPath);
            }

            // Decoded pixel -> source pixel -> crop frame -> output pixel.
            Matrix draw = new Matrix();
            draw.setScale(covered.width() / (float) source.getWidth(), covered.height() / (float) source.getHeight());
            draw.postTranslate(covered.left, covered.top);
            draw.postConcat(frame);
            draw.postTranslate(-left, -top);

            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(source, draw, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            source.recycle();
            source = null;

            OutputStream out = new BufferedOutputStream(new FileOutputStream(outputPath));
            try {
                if (!output.compress(formats[format], quality, out)) {
                    throw new IOException("cropCImg: cannot encode " + outputPath);
                }
            } finally {
                out.close();
            }
            return true;
        } finally {
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
            if (output != null && !output.isRecycled()) {
                output.recycle();
            }
        }
    }
}
