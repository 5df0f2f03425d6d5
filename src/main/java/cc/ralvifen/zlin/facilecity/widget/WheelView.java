/*
 * Draws the adapter's items as rows centred on the current item, between two guide lines. A
 * vertical drag shifts the rows by the raw finger distance. On release the wheel snaps to the
 * nearest whole step through setCurrentItem, which clamps the index and tells the listeners.
 */
package cc.ralvifen.zlin.facilecity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后停在最近的一项
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/**
	 * Pixels dragged since touch down that have not yet been turned into steps; reset to 0 on
	 * release.
	 */
	private float offset = 0;
	private float lastY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Keeps the current index inside the new list without telling listeners; an empty adapter
		// leaves 0. adapter must not be null.
		if (currentItem >= adapter.getItemsCount())
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// Clamps into range: with 10 items, 15 becomes 9 and -2 becomes 0.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, currentItem);
		}
		// Redraws even when nothing changed, so the drag offset cleared on release is shown.
		invalidate();
	}

	private float itemHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight();
		float center = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
		if (adapter == null)
			return;
		// Draws one extra row past each edge, so a row sliding in during a drag is already there.
		// Indexes out of range give null and are skipped.
		for (int i = currentItem - visibleItems / 2 - 1; i <= currentItem + visibleItems / 2 + 1; i++) {
			String text = adapter.getItem(i);
			if (text == null)
				continue;
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			float y = center + (i - currentItem) * h + offset + paint.getTextSize() / 3;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops the parent from taking over the drag as a scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			break;
		default:
			// With 36px text (scaledDensity 2), rows are 72px. A 100px downward drag rounds to 1
			// step and moves to the previous item, so current 4 becomes 3.
			int steps = Math.round(offset / itemHeight());
			offset = 0;
			setCurrentItem(currentItem - steps);
			break;
		}
		return true;
	}
}
