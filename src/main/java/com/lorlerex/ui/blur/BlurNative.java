package com.lorlerex.ui.blur;

public class BlurNative {

	static {
		// Runs when the class is first used; throws UnsatisfiedLinkError if the library cannot be
		// loaded.
		System.loadLibrary("BlurNative");
	}

	/**
	 * 原生模糊
	 * 
	 * @param image pixel data
	 * @param w : width
	 * @param h : height
	 * @param radius blur radius
	 */
	public static native void blurIntArray(int[] image,int w, int h, int radius);

}
