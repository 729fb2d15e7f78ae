/*
 * Static view helpers, most of which read the shared context or activity from BaseEngine.
 * Typefaces and display metrics load on first use and stay in static fields with no locking. The
 * text helpers style the first keyword match (highlightAll styles each one) and use LinkSpan or
 * CallbackSpan for clicks. Layout listeners go through LayoutListenerWrapper, and file saving
 * hands a FileDeleteCallback to the image loader's disk cache. Other helpers cover the keyboard,
 * margins, color blending, dp conversion, touch tests and the store page.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseEngine;
import imageconfig.ImageLoader;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.widget.CenteredImageSpan;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewUtils {

	private static Typeface boldTypeface, regularTypeface; // 字体

	private static Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
	
	private static float scale = 0.0F;

	/**
	 * 获得Bold字体
	 *
	 */
	public static Typeface getBoldTypeface() {
		// The font is loaded from assets once and reused. With no engine context yet, null is
		// returned and the load is tried again on the next call.
		if (boldTypeface == null) {
			if(BaseEngine.getInstance().getContext() != null){
				boldTypeface = Typeface.createFromAsset(
						BaseEngine.getInstance().getContext().getAssets(),
						"fonts/Glober Bold Free.otf");
			}

		}
		return boldTypeface;
	}

	/**
	 * 获得Regular字体
	 * 
	 */
	public static Typeface getRegularTypeface() {
		// Same caching rule as getBoldTypeface.
		if (regularTypeface == null) {
			if(BaseEngine.getInstance().getContext() != null){
				regularTypeface = Typeface.createFromAsset(
						BaseEngine.getInstance().getContext().getAssets(),
						"fonts/MFShangYa_Noncommercial-Regular.otf");
			}
		}
		return regularTypeface;
	}

	/**
	 * 测量字体宽度
	 */
	public static int measureTextWidth(String strText, Paint paint,
			int textSizePx) {
		int width = 0;
		if (TextUtils.isEmpty(strText)) {
			return width;
		}
		// The paint's size changes only for the measurement and is then restored, so the caller's
		// paint keeps its state. The float width is truncated, so 42.7 becomes 42.
		float oldTextSize = paint.getTextSize();
		paint.setTextSize(textSizePx);
		width = (int) paint.measureText(strText);
		paint.setTextSize(oldTextSize);
		return width;
	}

	/**
	 * 添加一次性GlobalLayout监听
	 */
	public static ViewTreeObserver.OnGlobalLayoutListener addLayoutListener(View view,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		return addLayoutListener(view, listener, true);
	}
	
	/**
	 * 添加GlobalLayout监听
	 * 
	 * @param oneShot
	 *            为 true 将在调用过一次回调之后删除，为 false 则多次回调
	 */
	public static ViewTreeObserver.OnGlobalLayoutListener addLayoutListener(View view,
			ViewTreeObserver.OnGlobalLayoutListener listener, boolean oneShot) {
		// A dead observer gets nothing registered and the result is null. Keep the returned
		// wrapper, because removeLayoutListener must be given it rather than the original
		// listener.
		if(!view.getViewTreeObserver().isAlive()){
			return null;
		}
	    LayoutListenerWrapper wrapper = new LayoutListenerWrapper(view, listener, oneShot);
	    view.getViewTreeObserver().addOnGlobalLayoutListener(wrapper);
	    return wrapper;
	}

	/**
	 * 移除GlobalLayout监听
	 */
	@SuppressLint("NewApi") public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
	    // API 16 renamed the removal method, so older devices only have
	    // removeGlobalOnLayoutListener.
	    if (Build.VERSION.SDK_INT < 16) {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
	    } else {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	    }
	}

	/**
	 * 保存文件到磁盘缓存
	 * 
	 * @param deleteAfterCopy
	 *            ：复制后是否删除文件
	 */
	public static void uploadFile(String localFilePath, String cacheKey,
			boolean deleteAfterCopy, ActionCallback listener) {
		File fileToUpload = new File(localFilePath);
		// A missing file fails right away through listener. Success is reported later by
		// FileDeleteCallback, once the cache copy reaches the full size.
		if (!fileToUpload.exists()) {
			// 不存在时触发失败
			if (listener != null && !listener.isCancelled()) {
				listener.onFailure();
			}
			return;
		}

		FileInputStream streamToUpload = null;
		try {
			streamToUpload = new FileInputStream(fileToUpload);
			ImageLoader.getInstance().getDiskCache()
					.save(cacheKey, streamToUpload,
							new FileDeleteCallback(deleteAfterCopy, localFilePath, listener));
		} catch (final IOException e) {
			Logger.error(e);
			if (listener != null && !listener.isCancelled()) {
				listener.onFailure();
			}
		} finally {
			// The stream is closed once save returns or throws.
			if (streamToUpload != null) {
				try {
					streamToUpload.close();
				} catch (IOException e) {
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * 保存文件流
	 * 
	 * @throws IOException
	 */
	public static void uploadStream(InputStream stream, String cacheKey)
			throws IOException {
		// A null stream is ignored. The stream is not closed here, so closing it stays with the
		// caller.
		if(stream != null){
			ImageLoader.getInstance().getDiskCache()
					.save(cacheKey, stream, null);
		}
	}

	/**
	 * 打开GooglePlay页面
	 * 
	 * @param googlePlayUrl
	 *            google-play URL，为 null 或空串则使用默认 URL
	 */
	public static void openAppStore(Activity activity, String googlePlayUrl) {
		String packageName = activity.getPackageName();
		boolean isSucc = false;
		try {
			// getLaunchIntentForPackage returns null when the Play Store app is absent.
			// setComponent then throws, the empty catch swallows it, and the web URL below is
			// used.
			Intent i = activity.getPackageManager().getLaunchIntentForPackage(
					"com.android.vending");
			i.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			i.setData(Uri.parse("market://details?id=" + packageName));
			activity.startActivity(i);
			isSucc = true;
		} catch (Exception e) {
		}

		if (!isSucc) {
			if (TextUtils.isEmpty(googlePlayUrl)) {
				googlePlayUrl = "http://play.google.com/store/apps/details?id="
						+ packageName;
			}
			// This fallback start has no catch, so a device with no handler for the URL throws
			// from here.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(googlePlayUrl)));
		}
	}

	/**
	 * 打开GooglePlay页面
	 */
	public static void openAppStore(Activity activity) {
		openAppStore(activity, null);
	}

	/**
	 * 判断点击的是否在,事件发生区域之外
	 */
	public static boolean isActionDownOutside(MotionEvent event,
			View targetView) {
		// Only ACTION_DOWN counts; every other action gives false.
		return (null != event
				&& event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(
					event, targetView));

	}

	/**
	 * 判断事件发生区域,是否在view视图之外
	 */
	public static boolean isTouchOutside(MotionEvent event, View targetView) {
		// A null event or view gives false, which means not outside.
		if (null != event && null != targetView) {
			float x = event.getRawX();
			float y = event.getRawY();

			int[] leftTop = { 0, 0 };
			// 获取view当前在屏幕上的位置
			targetView.getLocationOnScreen(leftTop);
			float top = leftTop[1];
			float bottom = top + targetView.getHeight();
			float left = leftTop[0];
			float right = left + targetView.getWidth();

			// Raw screen coordinates are compared with the view's screen rectangle, and edges
			// count as inside. For a 50 by 30 view at (100, 200), a touch at (150, 230) is inside
			// and one at (151, 230) is outside.
			return !(y >= top && y <= bottom && x >= left && x <= right);

		} else {
			return false;
		}
	}
	
	/**
	 * 显示键盘
	 * 
	 */
	public static void showKeyboard(EditText editText) {
		// Focusability is forced on and focus requested first, because showSoftInput acts on a
		// focused view. SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager m = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 隐藏键盘
	 * 
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager inputManager = (InputMethodManager) BaseEngine
				.getInstance().getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// A null view or a missing input service does nothing.
		if (inputManager != null && view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}
	
	/**
	 * 设置软键盘模式
	 * 
	 * @param mode, 常量 android.view.WindowManager.LayoutParams.WindowManager.softInputMode
	 */
	public static void setSoftInputMode(int mode) {
		// BaseEngine must hold a current activity. The value replaces all of softInputMode, both
		// the adjust and the state bits.
		Window window = BaseEngine.getInstance().getActivity().getWindow();
	    WindowManager.LayoutParams params = window.getAttributes();
	    params.softInputMode = mode;
	    window.setAttributes(params);
	    Logger.debug("set soft input mode to: " + (mode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN 
	            ? "ADJUST_PAN" : mode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE ?
                        "ADJUST_RESIZE" : mode + ""));
	}

	/**
	 * 混合两种颜色
	 */
	public static int blendColor(int color1, int color2, float amount) {
		// Each ARGB channel is interpolated on its own: amount 0 gives color1 and 1 gives color2.
		// Red 0 toward 255 at 0.5 gives 0 + (int) 127.5 = 127. Amounts outside 0 to 1 can push a
		// channel outside 0 to 255.
		return Color.argb(
				interpolate(Color.alpha(color1), Color.alpha(color2), amount),
				interpolate(Color.red(color1), Color.red(color2), amount),
				interpolate(Color.green(color1), Color.green(color2), amount),
				interpolate(Color.blue(color1), Color.blue(color2), amount));
	}

	private static int interpolate(int color1, int color2, float amount) {
		// The cast truncates toward zero, so a falling channel lands higher: 255 toward 0 at 0.5
		// gives 255 + (int) -127.5 = 128.
		return color1 + (int) ((color2 - color1) * amount);
	}

	// for scale

	// cache the display metrics
	private static DisplayMetrics displayMetrics = null;

	public static float dpToPx(float dp) {
		// Metrics are read once from the engine context and kept, so later density changes are not
		// picked up. With density 2.0, 16 dp gives 32 px.
		if(displayMetrics == null){
			displayMetrics = BaseEngine.getInstance().getContext().getResources().getDisplayMetrics();
		}
		
		return dp * displayMetrics.density;
	}

	public static float pxToDp(float px) {
		if(displayMetrics == null){
			displayMetrics = BaseEngine.getInstance().getContext().getResources().getDisplayMetrics();
		}
		return px / displayMetrics.density;
	}

	/**
	 * 高亮显示textview某部分文字
	 */
	public static void highlightText(SpaTextView textView, String text,
			String keyword, int color) {
		// keyword must not be null, since indexOf runs before the emptiness check. An empty
		// keyword matches at 0 and then falls back to plain text. Only the first match is colored.
		int pos = text.indexOf(keyword);
		if (pos < 0 || TextUtils.isEmpty(keyword)) {
			textView.setText(text);
			return;
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		spannable.setSpan(new ForegroundColorSpan(color), pos,
				pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(spannable);
	}
	
	public static CharSequence highlightAll(String text, String keyword, int color) {
		int pos = text.indexOf(keyword);
		if (pos < 0 || TextUtils.isEmpty(keyword)) {
			return text;
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		final int step = keyword.length();
		do {
			spannable.setSpan(new ForegroundColorSpan(color),
						pos, pos + step, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after each match, so matches never overlap. "aaa" with "aa"
			// colors only 0 to 2, while "abab" with "ab" colors 0 to 2 and 2 to 4. The loop stops
			// when indexOf returns -1.
			pos = text.indexOf(keyword, pos + step);
		} while (pos > 0);
		
		return spannable;
	}

	public static void highlightTextWithSize(SpaTextView textView,
			String text, String keyword, int color, int textSizePx) {
		int pos = text.indexOf(keyword);
		if (pos < 0 || TextUtils.isEmpty(keyword)) {
			textView.setText(text);
			return;
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		spannable.setSpan(new ForegroundColorSpan(color), pos,
				pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Color and pixel size cover the same first-match range.
		spannable.setSpan(new AbsoluteSizeSpan(textSizePx), pos,
				pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannable);
	}

	/**
	 * 设置文本某部分可点击
	 */
	public static void setClickableText(TextView textView, String text,
			String keyword, int color, OnTextClickListener callback) {
		setClickableText(textView, text, keyword, color, false, false, callback);
	}

	/**
	 * 设置文本某部分可点击、带下划线、加粗操作
	 */
	public static void setClickableText(TextView textView, String text,
			String keyword, int color, boolean underLine, boolean isBold,
			OnTextClickListener callback) {
		int pos = text.indexOf(keyword);
		if (pos < 0 || TextUtils.isEmpty(keyword)) {
			textView.setText(text);
			return;
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		ClickableSpan cs = new LinkSpan(color, underLine, isBold, callback);
		spannable.setSpan(cs, pos, pos + keyword.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the ClickableSpan is drawn but never receives clicks.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannable);
	}

	/**
	 * 添加可点击的Icon
	 */
	public static void setClickableTextWithIcon(SpaTextView textView,
			String text, String keyword, Drawable drawable,
			OnTextClickListener callback) {
		int pos = text.indexOf(keyword);
		if (pos < 0 || TextUtils.isEmpty(keyword)) {
			textView.setText(text);
			return;
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(text);

		// The click span is added only when there is a callback, but the icon span is added either
		// way.
		if (callback != null) {
			ClickableSpan cs = new CallbackSpan(callback);
			spannable.setSpan(cs, pos, pos + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// add icon
		ViewUtils.setDrawableBounds(drawable);

		CenteredImageSpan span = new CenteredImageSpan(drawable);
		spannable.setSpan(span, pos, pos + keyword.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(spannable);
	}

	/**
	 * 从分享Intent中抽取分享内容的文件路径信息
	 */
	public static String extractSharedText(Activity activity, Intent intent) {
		if (intent == null) {
			return null;
		}

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return null;
		}

		// Only ACTION_SEND with EXTRA_STREAM gives a result, the path FileUtils resolves from the
		// shared Uri. Shared text, other actions and lookup errors all return null.
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			if (bundle.containsKey(Intent.EXTRA_STREAM)) {
				try {
					Uri uri = (Uri) bundle
							.getParcelable(Intent.EXTRA_STREAM);
					return FileUtils.getPathFromUri(activity, uri);
				} catch (Exception e) {
					Logger.error(e);
				}

				return null;
			} else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
				return null;
			}
		}

		return null;
	}

	/**
	 * 设置 TextView 的左、上、右、下四边的 drawable，设置前先更新 drawable 边界，失败时可能抛异常
	 * 
	 * @param textView
	 *            为 null 或其他狗血情况将引发 NPE 等异常
	 */
	public static void setCompoundDrawables(TextView textView, Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		// Bounds are set first because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, uses each drawable's bounds as they are.
		ViewUtils.setDrawableBounds(left);
		ViewUtils.setDrawableBounds(top);
		ViewUtils.setDrawableBounds(right);
		ViewUtils.setDrawableBounds(bottom);
		textView.setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * 自动更新 Drawable 的边界，使 drawable 能正常显示出来，如果不设置边界，drawable 不会显示出来
	 * 
	 * @param drawable
	 *            为 null 时无效
	 */
	private static void setDrawableBounds(Drawable drawable) {
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
	}
	
	/**
	 * 设置边距，小于 0 的值不修改
	 */
	public static void setMargins(View view, int left, int top, int right,
			int bottom) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Only MarginLayoutParams carry margins, and other params get just a warning.
		// setMargins(v, 10, -1, -1, 0) sets left to 10 and bottom to 0 and keeps the rest. The
		// params are edited in place, with no setLayoutParams or requestLayout call here.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
			if (left >= 0 ) {
				p.leftMargin = left;
			}

			if (right >= 0) {
				p.rightMargin = right;
			}

			if (top >= 0) {
				p.topMargin = top;
			}

			if (bottom >= 0) {
				p.bottomMargin = bottom;
			}

		} else {
			Logger.warn("Not MarginLayoutParams. Can't set margin!");
		}
	}

}
