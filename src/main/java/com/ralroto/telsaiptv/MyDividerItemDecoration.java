/*
 * Paints the theme's listDivider drawable after each visible child of a RecyclerView and reserves
 * room for it. getItemOffsets adds the drawable's intrinsic height below every item (or its
 * intrinsic width to the right), and onDraw paints the divider into that gap. When the theme
 * supplies no divider, both methods return early and items get no extra space. The last item gets
 * a divider too.
 */
package com.ralroto.telsaiptv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The list divider under each row (VERTICAL) or beside each column (HORIZONTAL), inset by the offset at both ends.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;
    /**
     * Inset in pixels at each end; a child spanning x 0 to 300 with offset 16 gets a divider from
     * x 16 to 284.
     */
    private int offset;

    public MyDividerItemDecoration(Context context, int orientation, int offset) {
        // The divider comes from the context's theme, so callers should pass a themed context such
        // as an activity.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.offset = offset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only attached children are visited, so dividers exist only for items currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any orientation value other than VERTICAL is treated as horizontal.
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The child's bottom edge is where the gap from getItemOffsets begins, so the
                // divider fills that gap without overlapping the next item.
                int top = child.getBottom();
                divider.setBounds(child.getLeft() + offset, top, child.getRight() - offset, top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop() + offset, left + divider.getIntrinsicWidth(), child.getBottom() - offset);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
