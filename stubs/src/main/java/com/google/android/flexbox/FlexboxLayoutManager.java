// Replacement for Google's flexbox-layout (com.google.android.flexbox): lays RecyclerView items out
// left to right in rows, starting a new row when the width runs out (FlexWrap.WRAP), and scrolls
// vertically; with AlignItems.STRETCH every item of a row takes the row's height.
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Starts at 0, so rows do not wrap until setFlexWrap(FlexWrap.WRAP) is called; the library's
     * FlexboxLayoutManager(Context) starts with FlexWrap.WRAP.
     */
    private int flexWrap;
    /**
     * Starts at 0, so items keep their own height until setAlignItems(AlignItems.STRETCH) is
     * called; the library's manager starts with AlignItems.STRETCH.
     */
    private int alignItems;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager() {
    }

    /** Only FlexDirection.ROW is laid out, so the direction is not kept. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Places every item (lists here are short), then shifts them by the scroll offset. */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int rowStart = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = outerWidth(child);
            if (x > 0 && x + w > width && flexWrap == FlexWrap.WRAP) {
                layoutRow(rowStart, i, y, rowHeight);
                y += rowHeight;
                x = 0;
                rowHeight = 0;
                rowStart = i;
            }
            x += w;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        layoutRow(rowStart, count, y, rowHeight);
        contentHeight = y + rowHeight;
        int newScroll = Math.max(0, Math.min(scrollY, contentHeight - visibleHeight()));
        offsetChildrenVertical(-newScroll);
        scrollY = newScroll;
    }

    private void layoutRow(int from, int to, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int h = outerHeight(child);
            if (alignItems == AlignItems.STRETCH && h < rowHeight) {
                int exactW = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                int exactH = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight() + rowHeight - h, View.MeasureSpec.EXACTLY);
                child.measure(exactW, exactH);
            }
            int left = x + lp.leftMargin;
            int t = getPaddingTop() + top + lp.topMargin;
            layoutDecorated(child, left, t, left + getDecoratedMeasuredWidth(child), t + getDecoratedMeasuredHeight(child));
            x += outerWidth(child);
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollY + dy, contentHeight - visibleHeight()));
        int delta = target - scrollY;
        offsetChildrenVertical(-delta);
        scrollY = target;
        return delta;
    }
}
