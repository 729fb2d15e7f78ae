/*
 * Static access to the app's Resources plus a per-id bitmap cache. loadBitmap looks up the cache,
 * decodes on a miss and stores the result, while the drawable helpers build tinted or state-based
 * drawables from resource ids. The static block reads Resources and screen density from
 * BaseEngine's context the first time the class is used, so that context must exist by then.
 * Because isMemoryCached returns false for every id, bitmaps are kept only through weak references
 * and can be collected once no one else holds them.
 */
package app.base;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.Logger;

public class ResourceHelper
{
	public static Resources resources;
	/**
	 * Read once in the static block. setResources does not update it.
	 */
	private static float density;
	public static ConcurrentHashMap<Integer, WeakReference<Bitmap>> weakBitmapCache;
	public static ConcurrentHashMap<Integer, Bitmap> bitmapCache;

	static
	{
		resources = BaseEngine.getInstance().getContext().getResources();
		density = resources.getDisplayMetrics().density;
		weakBitmapCache = new ConcurrentHashMap<Integer, WeakReference<Bitmap>>();
		bitmapCache = new ConcurrentHashMap<Integer, Bitmap>();
	}

	public static float getDensity()
	{
		return density;
	}

	/**
	 * Replaces the Resources used by all later lookups and decodes. Bitmaps already cached stay
	 * cached.
	 */
	public static void setResources(Resources resources)
	{
		ResourceHelper.resources = resources;
	}

	public static int getColor(int resID)
	{
		return resources.getColor(resID);
	}

	public static int getDimensionPixelOffset(int resID)
	{
		return resources.getDimensionPixelOffset(resID);
	}

	public static int getDimensionPixelSize(int resID)
	{
		return resources.getDimensionPixelSize(resID);
	}

	public static String getString(int resID)
	{
		return resources.getString(resID);
	}

	/**
	 * Uses the resource string as a format pattern, so a string "%1$d items" with argument 3 gives
	 * "3 items".
	 */
	public static String getFormattedString(int resID, Object... args)
	{
		return resources.getString(resID, args);
	}

	public static String[] getStringArray(int resID)
	{
		return resources.getStringArray(resID);
	}

	public static Bitmap getBitmap(int resID)
	{
		return getBitmap(resID, false);
	}

	public static Bitmap getBitmap(int resID, boolean ignoreAlpha)
	{
		return loadBitmap(resID, ignoreAlpha, 1);
	}

	/**
	 * A null or recycled cached bitmap counts as a miss. A failed decode returns null and nothing
	 * is cached, so the next call tries again.
	 */
	public static Bitmap loadBitmap(int resID, boolean ignoreAlpha,
			int sampleSize)
	{
		Bitmap bitmap = getCachedBitmap(resID);
		if ((bitmap == null) || (bitmap.isRecycled()))
		{
			bitmap = decodeBitmap(resID, ignoreAlpha, sampleSize);
			cacheBitmap(bitmap, resID);
		}
		return bitmap;
	}

	public static boolean isMemoryCached(int resID)
	{
		return false;
	}

	public static Bitmap decodeBitmap(int resID, boolean ignoreAlpha,
			int sampleSize)
	{
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// RGB_565 drops alpha and uses two bytes per pixel, where ARGB_8888 uses four.
		if (ignoreAlpha)
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		else
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inDither = true;
		// decodeOptions is created for each call, so all of these fields are set on each decode. A
		// sample size of 2 gives half width and height, a quarter of the pixels.
		decodeOptions.inSampleSize = sampleSize;
		Bitmap bitmap = null;
		try
		{
			// An OutOfMemoryError is passed to BaseEngine.onOutOfMemory and other exceptions are
			// logged. Both cases return null.
			bitmap = BitmapFactory.decodeResource(resources, resID,
					decodeOptions);
		} catch (OutOfMemoryError e)
		{
			BaseEngine.getInstance().onOutOfMemory(e);
		} catch (Exception e2)
		{
			Logger.exception("SpaResource", e2);
		}
		return bitmap;
	}

	private static void cacheBitmap(Bitmap bitmap, int resId)
	{
		if (isMemoryCached(resId))
		{
			if ((bitmap != null) && (!bitmap.isRecycled()))
				bitmapCache.put(resId, bitmap);
		} else if ((bitmap != null) && (!bitmap.isRecycled()))
		{
			weakBitmapCache.put(resId, new WeakReference<Bitmap>(bitmap));
		}
	}

	private static Bitmap getCachedBitmap(int resId)
	{
		Bitmap bitmap;
		if (isMemoryCached(resId))
		{
			bitmap = bitmapCache.get(resId);
		} else
		{
			// An entry whose bitmap was collected or recycled is removed here, so the map does not
			// keep dead references.
			WeakReference<Bitmap> ref = weakBitmapCache.get(resId);
			if (ref != null)
			{
				bitmap = ref.get();
				if ((bitmap == null) || (bitmap.isRecycled()))
				{
					weakBitmapCache.remove(resId);
					bitmap = null;
				}
			} else
			{
				bitmap = null;
			}
		}

		return bitmap;
	}

	public static Drawable getDrawable(int resID)
	{
		return resources.getDrawable(resID);
	}

	public static BitmapDrawable toDrawable(Bitmap bitmap)
	{
		BitmapDrawable drawable;
		// Null or recycled input gives null instead of a drawable over an unusable bitmap.
		if ((bitmap == null) || (bitmap.isRecycled()))
			drawable = null;
		else
			drawable = new BitmapDrawable(resources, bitmap);
		return drawable;
	}

	public static StateListDrawable createStateDrawable(int normalResource,
			int pressedResource)
	{
		StateListDrawable drawable = new StateListDrawable();
		// An id of 0 or less skips that state. The set {16842910, 16842919} must come before
		// {16842910} alone, because a StateListDrawable uses the first set that matches.
		if (pressedResource > 0)
		{
			drawable.addState(new int[] { 16842910, 16842919 },
					getDrawable(pressedResource));
			drawable.addState(new int[] { 16842908 },
					getDrawable(pressedResource));
		}
		if (normalResource > 0)
			drawable.addState(new int[] { 16842910},
					getDrawable(normalResource));
		return drawable;
	}

	public static ColorStateList createColorStateList(int normalResource,
			int pressedResource)
	{
		// Uses the same three state sets in the same order as createStateDrawable: the first two
		// get the pressed color and the last gets the normal color. Ids are not checked here, so
		// both must name existing colors.
		int[][] stateSpecs = new int[3][];
		stateSpecs[0] = new int[] { 16842910, 16842919 };
		stateSpecs[1] = new int[] { 16842908};
		stateSpecs[2] = new int[] { 16842910};
		int[] colors = new int[3];
		colors[0] = getColor(pressedResource);
		colors[1] = getColor(pressedResource);
		colors[2] = getColor(normalResource);
		return new ColorStateList(stateSpecs, colors);
	}

	public static Drawable getDefaultTintedDrawable(int drawableRes)
	{
		return applyDefaultTint(getDrawable(drawableRes));
	}

	public static Drawable applyDefaultTint(Drawable drawable)
	{
		return applyTint(drawable, BaseEngine.getInstance().getConfig().getThemeColor());
	}

	public static Drawable getTintedDrawable(int drawableRes, int colorRes)
	{
		return applyTint(getDrawable(drawableRes), getColor(colorRes));
	}

	public static Drawable applyTint(Drawable drawable, int color)
	{
		// Null passes through. Otherwise the same drawable is changed in place with SRC_ATOP,
		// which paints the color only where the drawable is not transparent, and is then returned.
		if (drawable == null)
			drawable = null;
		else
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		return drawable;
	}
}
