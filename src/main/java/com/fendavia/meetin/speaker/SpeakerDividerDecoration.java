/*
 * Draws a theme divider under each row of a RecyclerView and reserves room for it. The constructor
 * reads the listDivider drawable from the context theme. getItemOffsets adds that drawable's
 * intrinsic height below every item, and onDraw paints the divider into that gap across the width
 * inside the padding.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpeakerDividerDecoration extends RecyclerView.ItemDecoration {
       final SpeakerListView listView;

      final int[] dividerAttrs = new int[]{android.R.attr.listDivider};
       private Drawable divider;

       public SpeakerDividerDecoration(SpeakerListView listView,Context context) {
           this.listView=listView;
           // The TypedArray is recycled right after reading index 0, the only attribute requested.
           TypedArray a = context.obtainStyledAttributes(dividerAttrs);
               divider = a.getDrawable(0);
               a.recycle();
           }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height of
                // 2 give divider bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
}
