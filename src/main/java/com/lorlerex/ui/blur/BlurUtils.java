package com.lorlerex.ui.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util2.BitmapUtils;

public class BlurUtils {

	/**
	 * Blurs a bitmap with RenderScript; radii above 25 are handled by downscaling first.
	 * Falls back to the native blur on API 16 and below.
	 * @param context context used to create the RenderScript
	 * @param bitmap source bitmap
	 * @param radius blur radius
	 * @return the blurred bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		if (Build.VERSION.SDK_INT > 16) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int scale = 1;
			// Halve the radius and double the scale until the radius fits RenderScript's limit of
			// 25. For example, 80 becomes 40 and then 20, with scale 4.
			while (radius > 25) {
				radius /= 2;
				scale *= 2;
			}
			Bitmap scaled = bitmap;
			if (scale > 1) {
				scaled = BitmapUtils.scaleBitmap(bitmap, width / scale, height / scale);
			}
			// This copy means the caller's bitmap is never written, and the tint below only
			// touches a bitmap this method owns. It also forces ARGB_8888, which the U8_4 element
			// expects.
			if (scaled == bitmap || !scaled.getConfig().equals(Bitmap.Config.ARGB_8888)) {
				scaled = scaled.copy(Bitmap.Config.ARGB_8888, true);
			}
			//overlay
			overlayColor(scaled, 0x2effffff, scaled != bitmap);
			RenderScript rs = RenderScript.create(context);
			Allocation input = Allocation.createFromBitmap(rs, scaled, Allocation.MipmapControl.MIPMAP_NONE,Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			// Clamps to the range the intrinsic accepts, so a radius of 0 or less becomes 0.01.
			script.setRadius(Math.max(0.01f, Math.min(radius, 25)));
			script.setInput(input);
			script.forEach(output);
			output.copyTo(scaled);
			input.destroy();
			output.destroy();
			script.destroy();
			rs.destroy();
			// Upscaling back to the source size makes the blur cover about radius * scale source
			// pixels.
			if (scale > 1) {
				scaled = BitmapUtils.scaleBitmap(scaled, width, height);
			}
			return scaled;
		}
		// On API 16 and below, the native blur runs on a copy with no tint. It returns null when
		// radius < 1.
		return blurPixels(bitmap, radius, false);
	}
	
	/**
	 * pixel blur bitmap
	 * @param sentBitmap source bitmap
	 * @param radius blur radius
	 * @param canReuseInBitmap whether the source bitmap may be modified in place
	 * @return the blurred bitmap, or null if radius is less than 1
	 */
	public static Bitmap blurPixels(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		// When true, the source bitmap itself is blurred and returned.
		if (canReuseInBitmap) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
		}
		if (radius < 1) {
			return (null);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// One ARGB int per pixel, row-major with stride w.
		int[] pix = new int[w * h ];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		BlurNative.blurIntArray(pix,w,h,radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}
	
	/**
	 * Overlay color image
	 * @param sentBitmap source bitmap
	 * @param color ARGB color to blend over every pixel
	 * @param canReuseInBitmap whether the source bitmap may be modified in place
	 * @return the tinted bitmap
	 */
	public static Bitmap overlayColor(Bitmap sentBitmap,int color, boolean canReuseInBitmap){
		 Bitmap bitmap;
        if (canReuseInBitmap) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
		}
    
		 int w = bitmap.getWidth();
		 int h = bitmap.getHeight();
		 int [] pix = new int[w * h ];
		 bitmap.getPixels(pix,0, w,0, 0, w, h);

		 int ao = Color.alpha(color), ro = Color.red(color), go = Color.green(color), bo = Color.blue(color);
		 
		 for (int i = 0; i < pix.length; i++) {
			int a = Color.alpha(pix[i]);
			int r = Color.red(pix[i]);
			int g = Color.green(pix[i]);
			int b = Color.blue(pix[i]);
			// Source-over blend: each channel moves toward the overlay by ao/255. For example,
			// white at alpha 46 over red 0 gives red 46.
			pix[i] = Color.argb(a + ao - a * ao / 255, r + (ro - r) * ao / 255, g + (go - g) * ao / 255, b + (bo - b) * ao / 255);
		}
   
		bitmap.setPixels(pix,0,w,0,0, w, h);
		return bitmap;
	}

}
