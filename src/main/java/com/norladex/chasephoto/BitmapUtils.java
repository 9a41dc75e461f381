/*
 * Decodes images from resources or files at reduced memory cost. A bounds-only first decode reads
 * the source size, calculateInSampleSize picks a power-of-two subsampling factor, and a second
 * decode loads the subsampled pixels. createScaleBitmap then resizes the result to the final
 * dimensions, which compute_proper_imageSize supplies for resource images.
 */
package com.norladex.chasephoto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtils {
	public static class BitmapInfo {
		public float Width;
		public float Height;
		public BitmapInfo(float width, float height) {
			this.Width = width;
			this.Height = height;
		}
	}
	/**
	 * Returns the largest power of two that keeps both halved source dimensions above the request.
	 * For 4000x3000 asking 1000x750, the halves are 2000x1500, so 2 passes and 4 fails on 1000 >
	 * 1000, giving 2. Images already within the request get 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	/**
	 * 傳入Bitmap的寬高及控件的寬高，計算出圖片的最大值
	 * @param bitmapWidth Bitmap原始寬
	 * @param bitmapHeight Bitmap原始高
	 * @param controlWidth 控件的寬
	 * @param controlHeight 控件的高
	 * @return 回傳絕對尺寸
	 */
	public static BitmapInfo compute_proper_imageSize(float bitmapWidth, float bitmapHeight, float controlWidth, float controlHeight){
		float ratio_bitmap = bitmapWidth / bitmapHeight;
		float ratio_control = controlWidth / controlHeight;
		// tmpValue is the larger ratio divided by the smaller, so it is at least 1 and only grows
		// one side. The result always has the control's aspect ratio: a 100x200 bitmap (0.5) in a
		// 300x300 control gives tmpValue 2 and width 200, so 200x200.
		float tmpValue = ratio_bitmap >= ratio_control ? ratio_bitmap / ratio_control : ratio_control / ratio_bitmap;
		BitmapInfo bitmapInfo = null;
		if(ratio_control > 1){
			if(ratio_control >= ratio_bitmap)
				bitmapWidth *= tmpValue;
			else
				bitmapHeight *= tmpValue;
		}
		else if(ratio_control == 1){
			if(ratio_bitmap < 1)
				bitmapWidth *= tmpValue;
			else
				bitmapHeight *= tmpValue;
		}
		else{
			if(ratio_control >= ratio_bitmap)
				bitmapWidth *= tmpValue;
			else
				bitmapHeight *= tmpValue;
		}
		bitmapInfo = new BitmapInfo(bitmapWidth, bitmapHeight);
		return bitmapInfo;
	}
	public static Bitmap createScaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight, Matrix matrix) {
		if(matrix != null) {
			// With a matrix, the dstWidth x dstHeight region from the top-left corner is cut out
			// and transformed with filtering; without one, the whole bitmap is stretched to
			// exactly that size unfiltered.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, dstWidth, dstHeight, matrix, true);
		} else {
			bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
		}
		return bitmap;
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Calculate inSampleSize
		BitmapFactory.decodeResource(res, resId, options);
		// The requested size is passed as the bitmap and the decoded size as the control, so the
		// target becomes the requested box grown on one side to the image's aspect ratio.
		BitmapInfo bitmapInfo = compute_proper_imageSize(reqWidth, reqHeight, options.outWidth, options.outHeight);

		options.inSampleSize = calculateInSampleSize(options, (int)bitmapInfo.Width, (int)bitmapInfo.Height);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// This stops the decode from rescaling for screen density, so the output size depends only
		// on inSampleSize; the RGB_565 setting from the first pass still applies.
		options.inScaled = false;
		Bitmap srcImgBitmap = BitmapFactory.decodeResource(res, resId, options);

		return createScaleBitmap(srcImgBitmap, (int)bitmapInfo.Width, (int)bitmapInfo.Height, null);
	}
	public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions

		//先確認圖片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap background = BitmapFactory.decodeFile(path, options);
		// The result is stretched to exactly reqWidth x reqHeight, so the source aspect ratio is
		// not kept.
		return createScaleBitmap(background, reqWidth, reqHeight, null);
	}
}
