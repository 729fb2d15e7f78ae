/*
 * Callback that receives a blurred bitmap once blurring finishes.
 */
package com.lorlerex.ui.blur;

import android.graphics.Bitmap;

public interface BlurCallback {
	public void onBlurred(Bitmap result);
}
