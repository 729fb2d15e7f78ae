/*
 * Describes one settings row. Public fields hold text, colors, height, gravity, margins, text
 * size, bottom-line visibility and an id, and SettingItemView copies them onto its views. Defaults
 * come from dimension and color resources, read once into static constants. Three factories set up
 * a labeled row with an id, a blank spacer, and a dark section header.
 */
package com.fendavia.meetin.setting;

import android.view.Gravity;
import android.view.View;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class SettingItem {

	public int textColor = LIGHT_TEXT_COLOR;
	public String text = null;
	public int bkgColor = LIGHT_BKG_COLOR;
	/**
	 * Applied to the row's bottom divider line, not to the row itself; the spacer and header
	 * factories use GONE to hide that line.
	 */
	public int visibility = View.VISIBLE;
	public int height = ITEM_HEIGHT;
	public int gravity = Gravity.CENTER;
	/**
	 * -1 marks rows not handled by id; click handlers switch on this value.
	 */
	public int id = -1;
	public int leftMargin = 0;
	public int bottomMargin = 0;
	public int topMargin = 0;
	public int textSize = LIGHT_TEXT_SIZE;

	public SettingItem() {
	}

	/**
	 * The instance field defaults above read these constants; Java finishes static initialization
	 * before any instance is created, so those forward references see the loaded resource values.
	 */
	public static final int ITEM_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_height);
	public static final int SPACE_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_space_height);
	public static final int LIGHT_TEXT_COLOR = ResourceHelper.getColor(R.color.setting_item_view_light_text_color);
	public static final int DARK_TEXT_COLOR = ResourceHelper.getColor(R.color.setting_item_view_dark_text_color);
	public static final int RED_TEXT_COLOR = ResourceHelper.getColor(R.color.setting_item_view_red_text_color);
	public static final int LIGHT_BKG_COLOR = ResourceHelper.getColor(R.color.setting_item_view_light_bkg);
	public static final int DARK_BKG_COLOR = ResourceHelper.getColor(R.color.setting_item_view_dark_bkg);
	public static final int LINE_LEFT_MARGIN = ResourceHelper
			.getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
	public static final int TEXT_BOTTOM_MARGIN = ResourceHelper
			.getDimensionPixelSize(R.dimen.setting_item_view_text_bottom_margin);
	public static final int LIGHT_TEXT_SIZE = ResourceHelper
			.getDimensionPixelSize(R.dimen.setting_item_view_light_text_size);
	public static final int RIGHT_DESCRIPTION_TEXT_SIZE = ResourceHelper
			.getDimensionPixelSize(R.dimen.profile_edit_item_right_description_text_size);

	/**
	 * A normal row: text is left-aligned, vertically centered and indented by LINE_LEFT_MARGIN,
	 * and vis is applied to the bottom line.
	 */
	public static SettingItem createWithId(String text, int vis, int id) {
		SettingItem item = new SettingItem();
		item.text = text;
		item.visibility = vis;
		item.id = id;
		item.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		item.leftMargin = LINE_LEFT_MARGIN;
		return item;
	}

	/**
	 * A spacer: no text and no bottom line, SPACE_HEIGHT tall on the dark background.
	 */
	public static SettingItem createSpacer() {
		SettingItem item = new SettingItem();
		item.visibility = View.GONE;
		item.height = SPACE_HEIGHT;
		item.id = -1;
		item.bkgColor = DARK_BKG_COLOR;
		return item;
	}

	/**
	 * A section header: dark text at the bottom left on the dark background, with no bottom line,
	 * lifted by TEXT_BOTTOM_MARGIN and indented like the rows.
	 */
	public static SettingItem createHeader(String text) {
		SettingItem item = new SettingItem();
		item.visibility = View.GONE;
		item.id = -1;
		item.textColor = DARK_TEXT_COLOR;
		item.gravity = (Gravity.LEFT | Gravity.BOTTOM);
		item.bkgColor = DARK_BKG_COLOR;
		item.text = text;
		item.bottomMargin = TEXT_BOTTOM_MARGIN;
		item.leftMargin = LINE_LEFT_MARGIN;
		return item;
	}
}
