/*
 * Popup bar of white text buttons in one horizontal row, with thin white separators between them.
 * Taps are reported to a MultiButtonListener as the index of the tapped button. The height is
 * fixed from a dimension resource when the popup is built. setButtons rebuilds the row and keeps a
 * running pixel width in contentWidth, which callers read back together with the button height.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceHelper;

import app.util2.ViewUtils;

public class MultiButtonPopup extends PopupWindow implements View.OnClickListener {

    /** 根节点布局 */
    private LinearLayout container;
    private Context context;
    /**
     * Width in pixels of all the buttons plus the separators between them, as worked out by
     * setButtons; it stays 0 until setButtons has run.
     */
    private int contentWidth = 0;
    /**
     * Read from a dimension resource in initView and used both as the popup height and, through
     * MATCH_PARENT, as the height of each button.
     */
    private int buttonHeight = 0;
    /** 按钮点击监听器 */
    private MultiButtonListener listener = null;
    /** 按钮视图列表 */
    private List<View> buttonViews = new ArrayList<View>();

    public MultiButtonPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        container = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundResource(R.drawable.black_popup_window_down);
        buttonHeight = ResourceHelper.getDimensionPixelSize(R.dimen.multiple_btns_layout_heihgt);
        setContentView(container);
        // The width wraps the row of buttons, while the height stays fixed at buttonHeight.
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(buttonHeight);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    /**
     * 设置按钮监听器
     */
    public void setListener(MultiButtonListener listener) {
        // A null listener is ignored, so the earlier listener stays in place; there is no way to
        // clear it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 设置按钮文字
     */
    public void setButtons(String[] btnStrs) {
        // At least one label is needed, because the last step removes the final child, which must
        // be the trailing separator.
        if (btnStrs == null || btnStrs.length == 0) {
            throw new NullPointerException("btnStrs can not null or empty");
        }
        // Clears the views, the index list and the width together, so calling setButtons again
        // replaces the row instead of adding to it.
        container.removeAllViews();
        buttonViews.clear();
        contentWidth = 0;
        int btnFontSize = ResourceHelper.getDimensionPixelSize(R.dimen.multiple_btn_text_size);
        int btnPadding = ResourceHelper.getDimensionPixelSize(R.dimen.multiple_btn_padding);
        int lineSize = ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px);
        int lineHeight = ResourceHelper.getDimensionPixelSize(R.dimen.multiple_btn_line_height);
        for (String btnStr : btnStrs) {
            SpaTextView btn = new SpaTextView(context);
            btn.setText(btnStr);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnFontSize);
            btn.setTextColor(Color.WHITE);
            btn.setOnClickListener(this);
            btn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            btn.setPadding(btnPadding, 0, btnPadding, 0);
            container.addView(btn, params);
            buttonViews.add(btn);
            // Text width plus padding on both sides; for example, 40px of text with 10px padding
            // adds 60.
            contentWidth += ViewUtils.measureTextWidth(btnStr, btn.getPaint(), (int) btn.getTextSize()) + (btnPadding * 2);
            // 添加间隔
            View line = new View(context);
            line.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineSize, lineHeight);
            lineParams.gravity = Gravity.CENTER_VERTICAL;
            container.addView(line, lineParams);
            // Each button adds one separator. For two buttons like the one above and a 1px line,
            // the loop totals 61+61=122 before the final subtraction.
            contentWidth += lineSize;
        }
        // 去掉最后一个线
        container.removeViewAt(container.getChildCount() - 1);
        contentWidth -= lineSize;
    }

    /**
     * 设置背景
     */
    public void setBackgroundRes(int drawableId) {
        container.setBackgroundResource(drawableId);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // buttonViews holds only buttons, not separators, so the first button reports 0 and
            // the second reports 1.
            listener.onButtonClick(buttonViews.indexOf(v));
        }
    }

}
