/*
 * Wraps an array for WheelView. Out-of-range or null-array lookups give null, and WheelView's
 * drawing skips those rows.
 */
package cc.ralvifen.zlin.facilecity.widget;

/**
 * 以数组为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public String getItem(int index) {
		return (index >= 0 && index < getItemsCount()) ? String.valueOf(items[index]) : null;
	}
}
