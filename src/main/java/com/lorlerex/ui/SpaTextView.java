/*
 * A TextView that applies one typeface shared by all instances, chosen when the first instance is
 * built.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util2.ViewUtils;

import app.base.BaseEngine;

import app.util2.Logger;

public class SpaTextView extends TextView {

	public SpaTextView(Context context) {
		super(context);
		applyTypeface();
	}

	public SpaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();

	}

	public SpaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface();
	}

	public static Typeface sharedTypeface = null;
	private void applyTypeface() {
		// sharedTypeface stays null when matchesType with 20000 is true or an exception is thrown,
		// so every later view repeats this check until a typeface is set.
		if (sharedTypeface == null) {
			try {

				boolean isNormalBold = BaseEngine.getInstance().matchesType(new int[]{20000});
				if(!isNormalBold) {
					sharedTypeface = ViewUtils.getBoldTypeface();
				}
			} catch (Exception ex) {
				Logger.exception(ex);
			}
		}
		if (sharedTypeface != null) {
			setTypeface(sharedTypeface);
		}
	}
}
