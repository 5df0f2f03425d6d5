// Replacement for the program's missing views.looprecyclerview.LoopRecyclerViewPager: a
// RecyclerView that turns one item per swipe, keeps the current item centred and wraps around.
package cc.ralvifen.zlin.facilecity.main.views.looprecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter given to setAdapter is wrapped in one that repeats its items almost endlessly, and
 * the pager starts (and restarts when the data changes) in the middle of that run, so both
 * directions go on for ever. Positions from getCurrentPosition are in that run;
 * getActualCurrentPosition maps them back onto the real items.
 */
public class LoopRecyclerViewPager extends RecyclerView {
    /** Part of an item's size a drag must cover to turn the page. */
    private float triggerOffset = 0.25f;
    /** Scale on the fling speed; a scaled speed below the minimum fling speed turns no page. */
    private float flingFactor = 0.15f;
    private int dragStart = NO_POSITION;
    /** Where jumpTo last put the pager: its current position while nothing is laid out (a hidden tab). */
    private int jumped = NO_POSITION;
    private LoopAdapter loopAdapter;

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (loopAdapter != null) loopAdapter.release();
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null) jumpTo(loopAdapter.middle(0));
    }

    /**
     * Position (in the repeated run) of the child closest to the centre; with no child laid out the
     * position last jumped to, or NO_POSITION.
     */
    public int getCurrentPosition() {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(offsetFromCenter(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best == null ? jumped : getChildAdapterPosition(best);
    }

    /**
     * Index of the current item in the real adapter, or NO_POSITION.
     */
    public int getActualCurrentPosition() {
        int position = getCurrentPosition();
        if (position == NO_POSITION || loopAdapter == null || loopAdapter.actualCount() == 0) return NO_POSITION;
        return position % loopAdapter.actualCount();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = (int) ((isHorizontal() ? velocityX : velocityY) * flingFactor);
        if (dragStart == NO_POSITION || Math.abs(velocity) < getMinFlingVelocity()) return false;
        int target = dragStart + (velocity > 0 ? 1 : -1);
        dragStart = NO_POSITION;
        scrollToCenter(target);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragStart = getCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    /**
     * After a drag: one page on when the item under the finger moved past triggerOffset of its
     * size, else back to it. Otherwise it centres the current item (nothing to do if it is).
     */
    private void settle() {
        int target = getCurrentPosition();
        View start = dragStart == NO_POSITION || getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(dragStart);
        if (start != null) {
            int offset = offsetFromCenter(start);
            int size = isHorizontal() ? start.getWidth() : start.getHeight();
            target = offset < -triggerOffset * size ? dragStart + 1 : offset > triggerOffset * size ? dragStart - 1 : dragStart;
        }
        dragStart = NO_POSITION;
        if (target == NO_POSITION) return;
        View view = getLayoutManager().findViewByPosition(target);
        if (view == null || Math.abs(offsetFromCenter(view)) > 1) scrollToCenter(target);
    }

    private void scrollToCenter(int position) {
        if (getLayoutManager() == null || loopAdapter == null || position < 0 || position >= loopAdapter.getItemCount()) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * Moves to position at once and centres it after the next layout.
     */
    private void jumpTo(final int position) {
        jumped = position;
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
                if (view == null) return;
                int offset = offsetFromCenter(view);
                scrollBy(isHorizontal() ? offset : 0, isHorizontal() ? 0 : offset);
            }
        });
    }

    private boolean isHorizontal() {
        return getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
    }

    /**
     * How far the child's centre lies past the pager's centre (negative: left of it, or above).
     */
    private int offsetFromCenter(View child) {
        if (isHorizontal()) {
            return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
    }

    /**
     * Repeats the real adapter's items; any change to them recentres the pager on the same real
     * item.
     */
    @SuppressWarnings("unchecked")
    private class LoopAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;
        private int lastCount;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                int actual = getActualCurrentPosition();
                lastCount = adapter.getItemCount();
                notifyDataSetChanged();
                if (lastCount > 0) jumpTo(middle(actual < 0 || actual >= lastCount ? 0 : actual));
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };

        LoopAdapter(Adapter adapter) {
            this.adapter = adapter;
            lastCount = adapter.getItemCount();
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        int actualCount() {
            return lastCount;
        }

        int middle(int actual) {
            return lastCount == 0 ? 0 : Integer.MAX_VALUE / 2 / lastCount * lastCount + actual;
        }

        @Override
        public int getItemCount() {
            return lastCount == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position % lastCount);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, position % lastCount);
        }
    }
}
