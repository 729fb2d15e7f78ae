/*
 * Builds a chat input bar: an emoji-capable edit field, a send button, and two icons that switch a
 * shared frame below the field between a paged emoji grid and a picture chooser. loadResources
 * must run before any other method, because it inflates the layout, binds the views and creates
 * the handler; the constructors do none of this. Both panels are built on first use and live in
 * viewPagerFrame, whose visibility decides whether any panel is open. The icons' current drawables
 * double as the open or closed state, and picked pictures reach the host through an
 * OnValueSelectedListener.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.KeyboardStateMonitor;
import com.lorlerex.ui.SpaTextView;
import com.libs.emoji.EmojiEditUtils;
import com.libs.emoji.EmojiconEditText;
import com.libs.emoji.EmojiconTextView;
import com.libs.indicator.CirclePageIndicator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.ui.dialog.ChoosePictureView;
import com.fendavia.meetin.ui.dialog.PictureSelectListener;
import com.fendavia.meetin.utils.DialogHelper;
import app.ui.animation.HeightAnimation;
import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.util2.PermissionHelper;
import app.util2.ViewUtils;
import app.util2.WeakHandler;
import emoji.EmojiData;
import emoji.EmojiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpaInputBar extends LinearLayout implements View.OnClickListener, PictureSelectListener {

	/**
	 * Built on the first emoji-icon click and then kept. It shares viewPagerFrame with photoPanel,
	 * and whichever of the two is visible is what the frame shows.
	 */
	LinearLayout emojiPanel;
	/**
	 * Stays null until initPhotoPanel runs. While it is null, a photo-icon click requests storage
	 * permission.
	 */
	LinearLayout photoPanel;
	/**
	 * Shared container for both panels. GONE means no panel is open, and hidePanels,
	 * showEmojiPanel and onClick all rely on this.
	 */
	FrameLayout viewPagerFrame;

	private LinearLayout editTextFrame;

	/**
	 * Its drawable records state: inputMethodIcon while the photo side is marked open,
	 * photoNormalIcon otherwise. onClick compares these by reference.
	 */
	public ImageView photoIcon;
	/**
	 * Shows emojiPressedIcon while the emoji panel is open and emojiNormalIcon otherwise. onClick
	 * reads this back by reference to decide between opening and closing.
	 */
	private ImageView emojiIcon;

	private SpaTextView photoLibraryButton = null;
	private SpaTextView cancelButton = null;

	public EmojiconEditText inputEditText;
	public SpaTextView sendButton;

	private ChoosePictureView choosePictureView;

	/**
	 * Pixel sizes read in loadResources; they stay zero until it runs.
	 */
	private int emojiPanelHeight;
	private int indicatorHeight;
	private int emojiItemHeight;
	private int emojiIconWidth;
	int sendTextDisableColor;
	int themeColor;

	/**
	 * Receives picked image paths. It is cleared on detach, so a re-attached bar needs it set
	 * again.
	 */
	private OnValueSelectedListener imagePathCallback = null;

	OnShowInputMethodCallback showInputMethodCallback = null;

	private Drawable inputMethodIcon = null;
	private Drawable photoNormalIcon = null;
	private Drawable emojiNormalIcon = null;
	private Drawable emojiPressedIcon = null;

	/**
	 * Stays null until loadResources runs. showEmojiPanel, hideInputMethod and the emoji branch of
	 * onClick post to it, so calling them earlier throws NullPointerException.
	 */
	WeakHandler uiHandler;

	public SpaInputBar(Context context) {
		super(context);
	}

	public SpaInputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			BaseEngine.createInstance(context);
		}
	}

	public SpaInputBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
		super.onNestedScrollAccepted(child, target, nestedScrollAxes);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
	}

	@Override
	public void setVerticalGravity(int verticalGravity) {
		super.setVerticalGravity(verticalGravity);
	}

	/**
	 * Must be called once before the bar is used. It reads icons, sizes and colors, inflates the
	 * layout into this view, binds the children and creates uiHandler. emojiItemHeight splits the
	 * space above the indicator into four grid rows; for example, a 220px panel with a 20px
	 * indicator gives 50px per emoji cell.
	 */
	public void loadResources() {
		inputMethodIcon = ResourceHelper.getDrawable(R.drawable.input_bar_input_method_normal);

		photoNormalIcon = ResourceHelper.getDrawable(R.drawable.input_bar_photo_normal);
		emojiNormalIcon = ResourceHelper.getDrawable(R.drawable.input_bar_emoji_normal);
		emojiPressedIcon = ResourceHelper.getDrawable(R.drawable.input_bar_emoji_press);

		emojiPanelHeight = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_height);
		indicatorHeight = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_height);
		emojiItemHeight = (emojiPanelHeight - indicatorHeight) / 4;
		emojiIconWidth = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width);

		themeColor = ResourceHelper.getColor(R.color.theme_color);
		sendTextDisableColor = ResourceHelper.getColor(R.color.chat_conversation_send_button_text_disable_color);

		// Inflates straight into this view, so the findViewById calls in bindViews search its new
		// children.
		inflate(getContext(), R.layout.spa_input_bar_view, this);
		setOrientation(VERTICAL);

		bindViews();

		uiHandler = new WeakHandler(Looper.getMainLooper(), new SpaInputBarHandlerCallback(this));
	}

	public void setOnGetImagePathCallback(OnValueSelectedListener callback) {
		this.imagePathCallback = callback;
	}

	public void setOnShowInputMethodCallback(OnShowInputMethodCallback callback) {
		this.showInputMethodCallback = callback;
	}

	/**
	 * Looks up the inflated children by id and wires their listeners. The send button starts out
	 * non-clickable.
	 */
	private void bindViews() {
		editTextFrame = (LinearLayout) findViewById(R.id.spa_input_bar_edit_text_frame);
		photoIcon = (ImageView) findViewById(R.id.spa_input_bar_photo_icon);
		photoIcon.setOnClickListener(this);

		emojiIcon = (ImageView) findViewById(R.id.spa_input_bar_emoji_icon);
		emojiIcon.setOnClickListener(this);
		// Starts the emoji icon on the normal drawable, so the first reference comparison in
		// onClick takes the opening branch.
		setEmojiIconPressed(false);

		inputEditText = (EmojiconEditText) findViewById(R.id.spa_input_bar_emojicon_edit_text);
		inputEditText.setOnTouchListener(new SpaInputBarTouchListener(this));
		inputEditText.addTextChangedListener(new InputBarTextWatcher(this));

		sendButton = (SpaTextView) findViewById(R.id.spa_input_bar_send_btn);
		sendButton.getPaint().setFakeBoldText(true);
		sendButton.setClickable(false);

		viewPagerFrame = (FrameLayout) findViewById(R.id.spa_input_bar_view_pager_frame);
	}

	/**
	 * Pressed shows inputMethodIcon. onClick reads it back by reference, so only these exact
	 * Drawable instances make the comparison hold.
	 */
	public void setPhotoIconPressed(boolean isPressed) {
		if (isPressed) {
			photoIcon.setImageDrawable(inputMethodIcon);
		} else {
			photoIcon.setImageDrawable(photoNormalIcon);
		}
	}

	private void setEmojiIconPressed(boolean isPressed) {
		if (isPressed) {
			emojiIcon.setImageDrawable(emojiPressedIcon);
		} else {
			emojiIcon.setImageDrawable(emojiNormalIcon);
		}
	}

	/**
	 * Closes whichever panel is open, resets both icons and drops any picture selection.
	 * cancelButton and a regained window focus both end up here.
	 */
	public void hidePanels() {
		if (choosePictureView != null) {
			choosePictureView.clearSelection();
		}
		viewPagerFrame.setVisibility(View.GONE);
		setEmojiIconPressed(false);
		setPhotoIconPressed(false);
	}

	/**
	 * Only makes the frame visible, which shows whichever panel is currently in front, and posts
	 * message 4. A call while the frame is already visible does nothing.
	 */
	public void showEmojiPanel() {
		if (viewPagerFrame.getVisibility() != View.VISIBLE) {
			viewPagerFrame.setVisibility(View.VISIBLE);
			uiHandler.obtainMessage(4).sendToTarget();
		}
	}

	/**
	 * True whenever the frame and its ancestors are visible, even when the photo panel rather than
	 * the emoji panel is in front.
	 */
	public boolean isEmojiPanelShown() {
		return viewPagerFrame.isShown();
	}

	/**
	 * Builds the picture panel: a chooser strip at ChoosePictureView.getImageViewSize() height, a
	 * library/send button, a one-pixel divider and a cancel button, stacked vertically and
	 * appended to viewPagerFrame. This bar is passed as the chooser's listener, so selection,
	 * camera and path events come back to onSelectionChanged, onCameraClicked and onPathClicked.
	 */
	final void initPhotoPanel() {
		photoPanel = new LinearLayout(getContext());
		photoPanel.setOrientation(LinearLayout.VERTICAL);
		photoPanel.setBackgroundColor(ResourceHelper.getColor(R.color.input_bar_emoji_bg));

		choosePictureView = new ChoosePictureView(getContext());
		choosePictureView.setup(false, this, true);
		LinearLayout.LayoutParams chooseParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ChoosePictureView.getImageViewSize());
		photoPanel.addView(choosePictureView, chooseParams);

		photoLibraryButton = new SpaTextView(getContext());
		photoLibraryButton.setOnClickListener(this);
		photoLibraryButton.setGravity(Gravity.CENTER_HORIZONTAL);
		photoLibraryButton.setText(R.string.chat_input_bar_photo_library);
		photoLibraryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_size));
		photoLibraryButton.setTextColor(ResourceHelper.createColorStateList(R.color.theme_color, R.color.theme_color_pressed));
		photoLibraryButton.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding), 0,
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding));
		LinearLayout.LayoutParams photoLibraryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPanel.addView(photoLibraryButton, photoLibraryParams);

		View line = new View(getContext());
		line.setBackgroundResource(R.color.input_bar_line_color);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px));
		photoPanel.addView(line, lineParams);

		cancelButton = new SpaTextView(getContext());
		cancelButton.setGravity(Gravity.CENTER_HORIZONTAL);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(R.string.cancel);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_size));
		cancelButton.setTextColor(ResourceHelper.createColorStateList(R.color.theme_color, R.color.theme_color_pressed));
		cancelButton.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding), 0,
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding));
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPanel.addView(cancelButton, cancelParams);

		viewPagerFrame.addView(photoPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds the emoji pager: each page is an 8-column grid, and a circle indicator sits beneath
	 * the pages. The whole panel is added to viewPagerFrame at the emoji-height dimension.
	 */
	private void initEmojiPanel() {
		emojiPanel = new LinearLayout(getContext());
		emojiPanel.setBackgroundColor(ResourceHelper.getColor(R.color.input_bar_emoji_bg));
		emojiPanel.setOrientation(LinearLayout.VERTICAL);

		ViewPager viewpager = new ViewPager(getContext());
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
		ArrayList<EmojiItem> allEmojis = new ArrayList<>();
		allEmojis.addAll(Arrays.asList(EmojiData.emojis));

		// 分解emoji
		int page = allEmojis.size() / 31;
		// Each page takes the next 31 items. Those 31 plus the backspace cell make 32 cells, which
		// fill exactly 8 columns by the four rows that emojiItemHeight is sized for.
		for (int i = 0; i < page; i++) {
			List<EmojiItem> onePage = allEmojis.subList(i * 31, (i + 1) * 31);
			// subList returns a view backed by allEmojis, so the items are copied into a fresh
			// list before the backspace item is appended; appending to the view would insert into
			// allEmojis.
			List<EmojiItem> listData = new ArrayList<>();
			listData.addAll(onePage);
			// The text "spa_back" marks the backspace cell. createEmojiView and onClick match it
			// without regard to case.
			listData.add(new EmojiItem("spa_back"));
			View contentView = createEmojiGrid(listData);
			pagerAdapter.views.add(contentView);
		}

		viewpager.setAdapter(pagerAdapter);
		// Weight 1 lets the pager take all the height the indicator does not use.
		LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		emojiPanel.addView(viewpager, viewPagerParams);

		CirclePageIndicator indicator = new CirclePageIndicator(getContext());
		indicator.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_padding), 0, 0);
		indicator.setStrokeColor(ResourceHelper.getColor(R.color.input_bar_indicator_unselect));
		indicator.setFillColor(ResourceHelper.getColor(R.color.input_bar_indicator_select));
		indicator.setViewPager(viewpager);
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
		indicator.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_padding_top), 0,
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_padding_bottom));
		emojiPanel.addView(indicator, indicatorParams);

		// Uses the same emoji-height dimension that emojiPanelHeight holds and that
		// animateEmojiPanelOut animates toward.
		viewPagerFrame.addView(emojiPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_height)));
	}

	private View createEmojiGrid(List<EmojiItem> allEmojis) {
		GridView gridView = new GridView(getContext());
		int columnsNum = 8;
		gridView.setNumColumns(columnsNum);
		EmojiGridAdapter adapter = new EmojiGridAdapter(this, allEmojis);
		gridView.setAdapter(adapter);
		return gridView;
	}

	/**
	 * Builds one grid cell of height emojiItemHeight. The EmojiItem is stored as the view's tag,
	 * which is how onClick tells emoji cells apart from the bar's own buttons and knows which item
	 * was tapped.
	 */
	View createEmojiView(EmojiItem emojiItem) {
		EmojiconTextView emojiView = new SpaEmojiconTextView(this, getContext());
		emojiView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emojiItemHeight));
		emojiView.setEmojiconSize(emojiIconWidth);
		emojiView.setGravity(Gravity.CENTER);

		String text = emojiItem.getText();
		// The backspace cell shows an icon instead of text and also gets a long-click listener.
		if ("spa_back".equalsIgnoreCase(text)) {
			Drawable drawable = ResourceHelper.getDrawable(R.drawable.orca_emoji_backspace_front_normal);
			int leftMagin = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_back_left_margin);
			// Shifts the icon right by the margin while keeping it emojiIconWidth square.
			drawable.setBounds(leftMagin, 0, leftMagin + emojiIconWidth, emojiIconWidth);
			emojiView.setCompoundDrawables(drawable, null, null, null);
			emojiView.setOnLongClickListener(new SpaInputBarLongClickListener(this));
		} else {
			emojiView.setText(text);
		}

		emojiView.setTag(emojiItem);
		emojiView.setOnClickListener(this);

		return emojiView;
	}

	public String getText() {
		return inputEditText.getText().toString();
	}

	/**
	 * Dispatches on the clicked view. The two icons toggle panels, the panel buttons act on the
	 * picture selection, and any view tagged with an EmojiItem edits the text.
	 */
	@Override
	public void onClick(View v) {
		if (v == photoIcon) {

			// inputMethodIcon appears only after setPhotoIconPressed(true), so this branch closes
			// the photo side. hideInputMethod brings up the keyboard if it is hidden, and the
			// frame is hidden.
			if (photoIcon.getDrawable() == inputMethodIcon) {
				hideInputMethod();
				setPhotoIconPressed(false);
				viewPagerFrame.setVisibility(View.GONE);
			} else {
				// Requests storage permission with a SpaInputBarKeyboardListener only when the
				// panel does not exist yet or BasePage.getFlag() is true. Otherwise this branch
				// changes nothing beyond the emoji icon.
				if (photoPanel == null || BasePage.getFlag()) {
					PermissionHelper.requestStorage(BaseEngine.getInstance().getActivity(), new SpaInputBarKeyboardListener(this));
				}
			}
			// Both branches leave the emoji icon in its normal state.
			setEmojiIconPressed(false);

		} else if (v == emojiIcon) {
			setPhotoIconPressed(false);

			// The pressed drawable means the emoji panel is open, so a second tap closes it and
			// hands control back to the keyboard logic.
			if (emojiIcon.getDrawable() == emojiPressedIcon) {
				setEmojiIconPressed(false);
				hideInputMethod();
				viewPagerFrame.setVisibility(View.GONE);
			} else {
				if (emojiPanel == null) {
					initEmojiPanel();
				}
				// When the photo panel is the one showing in a visible frame, the emoji panel is
				// animated in instead of being swapped instantly.
				if (photoPanel != null && photoPanel.getVisibility() == View.VISIBLE && viewPagerFrame.getVisibility() == View.VISIBLE) {
					animateEmojiPanelOut();
				} else {
					// Puts the emoji panel above the photo panel inside the frame, and the photo
					// panel is then hidden as well.
					emojiPanel.bringToFront();
					emojiPanel.setVisibility(View.VISIBLE);
					if (photoPanel != null) {
						photoPanel.setVisibility(View.GONE);
					}
				}
				// showInputMethod calls ViewUtils.hideKeyboard on the edit field.
				showInputMethod();
				setEmojiIconPressed(true);

				// Message 2 is delivered 70 ms after the keyboard call above.
				uiHandler.sendEmptyMessageDelayed(2, 70);
			}
		} else if (v == photoLibraryButton) {
			// With no selection, the button opens the chat picture dialog. With a selection, only
			// the first path is sent and the selection is cleared, and both steps are skipped when
			// no callback is set.
			List<String> selected = choosePictureView.getSelectPath();
			if (selected == null || selected.isEmpty()) {
				DialogHelper.createChatDialog(imagePathCallback, false).show();
			} else {
				if (imagePathCallback != null) {
					imagePathCallback.onValueSelected(choosePictureView.getSelectPath().get(0));
					choosePictureView.clearSelection();
				}
			}
		} else if (v == cancelButton) {
			hidePanels();
		} else if (v.getTag() instanceof EmojiItem) {
			if ("spa_back".equalsIgnoreCase((((EmojiItem) v.getTag()).getText()))) {
				EmojiEditUtils.deleteBackward(inputEditText);
			} else {
				EmojiEditUtils.insertEmoji(inputEditText, (EmojiItem) v.getTag());
			}
		}
	}

	/**
	 * Starts a HeightAnimation on this bar toward the photo panel's height plus the edit frame's
	 * height, while the panel slides up from one panel height below. Both run for 250 ms so they
	 * finish together. The current getHeight() values are used, so the panel needs to have been
	 * laid out.
	 */
	void animatePhotoPanelOut() {
		if (photoPanel != null) {

			final Animation outAnimation = new HeightAnimation(this, photoPanel.getHeight() + editTextFrame.getHeight());
			outAnimation.setAnimationListener(new SpaInputBarShowAnimationListener(this));
			outAnimation.setDuration(250);

			Animation animation = new TranslateAnimation(0, 0, photoPanel.getHeight(), 0);
			animation.setDuration(250);
			photoPanel.startAnimation(animation);

			startAnimation(outAnimation);
		}
	}

	/**
	 * Same pairing as animatePhotoPanelOut, but with the fixed emojiPanelHeight instead of a
	 * measured height, which matches the height the emoji panel is added with.
	 */
	void animateEmojiPanelOut() {
		if (emojiPanel != null) {

			final Animation outAnimation = new HeightAnimation(this, emojiPanelHeight + editTextFrame.getHeight());
			outAnimation.setAnimationListener(new SpaInputBarHideAnimationListener(this));
			outAnimation.setDuration(250);

			Animation animation = new TranslateAnimation(0, 0, emojiPanelHeight, 0);
			animation.setDuration(250);
			emojiPanel.startAnimation(animation);

			startAnimation(outAnimation);
		}
	}

	/**
	 * Acts only while KeyboardStateMonitor reports the keyboard hidden. It then shows the keyboard
	 * on the edit field, resets the emoji icon and posts message 4; with the keyboard already up
	 * it does nothing.
	 */
	public void hideInputMethod() {
		if (!KeyboardStateMonitor.getInstance().isKeyboardVisible()) {
			ViewUtils.showKeyboard(inputEditText);
			setEmojiIconPressed(false);
			uiHandler.obtainMessage(4).sendToTarget();
		}
	}

	/**
	 * Hides the soft keyboard for the edit field; the emoji branch of onClick calls this when
	 * opening the panel.
	 */
	public void showInputMethod() {
		ViewUtils.hideKeyboard(inputEditText);
	}

	/**
	 * Each time the window regains focus, any open panel closes and both icons reset.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			hidePanels();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * After detachment, picture events find no callback and are dropped.
	 */
	@Override
	protected void onDetachedFromWindow() {
		imagePathCallback = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Relabels the library button as Send while any picture is selected, and back to the library
	 * label when the list is null or empty.
	 */
	@Override
	public void onSelectionChanged(List<String> selPaths) {
		if (null == selPaths || selPaths.isEmpty()) {
			photoLibraryButton.setText(R.string.chat_input_bar_photo_library);
		} else {
			photoLibraryButton.setText(R.string.send);
		}
	}

	/**
	 * Only the cell identified by the choose_pic_camera drawable id opens the camera, using the
	 * current activity.
	 */
	@Override
	public void onCameraClicked(int cameraFormat) {
		if (cameraFormat == R.drawable.choose_pic_camera) {
			choosePictureView.openCamera(MainActivityManager.getInstance().getCurrentActivity(), false);
		}
	}

	/**
	 * Forwards a tapped picture path straight to the callback, if one is set.
	 */
	@Override
	public void onPathClicked(String imagePath) {
		if (imagePathCallback != null) {
			imagePathCallback.onValueSelected(imagePath);
		}
	}

}
