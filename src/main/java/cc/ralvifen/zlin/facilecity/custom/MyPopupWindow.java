/*
 * Shows full-width wheel pickers in a PopupWindow anchored to the bottom of the parent's window,
 * and reports the chosen positions through a callback. In showWheelTwo the two wheels are linked:
 * moving the left wheel reloads the right one from the matching row of rightDatas. showWheelOne
 * shows a single list. In both, the confirm button reads the current positions, hands them to the
 * Location callback and dismisses the popup, while cancel only dismisses. The popup is returned
 * already showing, so callers can also dismiss it themselves.
 */
package cc.ralvifen.zlin.facilecity.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.widget.ArrayWheelAdapter;
import cc.ralvifen.zlin.facilecity.widget.OnWheelChangedListener;
import cc.ralvifen.zlin.facilecity.widget.WheelView;

public class MyPopupWindow {
	@SuppressLint("InflateParams")
	public static PopupWindow showWheelTwo(Context context, View parent,
			final String[] leftDatas, final String[][] rightDatas,
			final Location_2 location) {
		View v = View.inflate(context, R.layout.wheellayout_2, null);
		final PopupWindow pop2 = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop2.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		final WheelView wheelLeft = (WheelView) v.findViewById(R.id.wheel_left);
		wheelLeft.setVisibleItems(5);
		wheelLeft.setAdapter(new ArrayWheelAdapter<String>(leftDatas));
		final WheelView wheelRight = (WheelView) v
				.findViewById(R.id.wheel_right);
		wheelRight.setVisibleItems(5);
		// The right wheel is stored in the left wheel's tag so the change listener can reach it
		// from the wheel argument alone.
		wheelLeft.setTag(wheelRight);
		wheelLeft
				.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						WheelView wheelRight = (WheelView) wheel.getTag();
						// Replaces the right list with the row that matches the new left index, so
						// rightDatas needs at least as many rows as leftDatas has entries. The
						// right wheel then starts centred; for example, a row of 7 labels lands on
						// 7 / 2 = 3.
						wheelRight.setAdapter(new ArrayWheelAdapter<String>(
								rightDatas[newValue]));
						wheelRight.setCurrentItem(rightDatas[newValue].length / 2);
					}
				});

		// The right should show on create
		wheelLeft.setCurrentItem(0);

		Button cancel = (Button) v.findViewById(R.id.btn_wheel_cancel);
		cancel.setTag(pop2);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PopupWindow pop2 = (PopupWindow) v.getTag();
				pop2.dismiss();
			}
		});
		Button sure = (Button) v.findViewById(R.id.btn_wheel_sure);
		// Keyed tags must use resource ids, which is why string resources serve as keys. Each key
		// holds one object that the click handler reads back.
		sure.setTag(R.string.key_1, wheelLeft);
		sure.setTag(R.string.key_2, wheelRight);
		sure.setTag(R.string.key_3, pop2);
		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WheelView wheelLeft = (WheelView) v.getTag(R.string.key_1);
				WheelView wheelRight = (WheelView) v.getTag(R.string.key_2);
				// Indices, not labels, are reported, so callers look them up in the arrays they
				// passed in.
				location.where_2(wheelLeft.getCurrentItem(),
						wheelRight.getCurrentItem());
				PopupWindow pop2 = (PopupWindow) v.getTag(R.string.key_3);
				pop2.dismiss();
			}
		});
		return pop2;
	}

	@SuppressLint("InflateParams")
	public static PopupWindow showWheelOne(Context context, View parent,
			String[] wheelDatas, final Location_1 location) {
		View v = View.inflate(context, R.layout.wheellayout_1, null);
		final PopupWindow pop1 = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		final WheelView wheel = (WheelView) v.findViewById(R.id.wheel);
		wheel.setVisibleItems(5);
		wheel.setAdapter(new ArrayWheelAdapter<String>(wheelDatas));

		Button cancel = (Button) v.findViewById(R.id.btn_wheel_cancel);
		cancel.setTag(pop1);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PopupWindow pop1 = (PopupWindow) v.getTag();
				pop1.dismiss();
			}
		});
		Button sure = (Button) v.findViewById(R.id.btn_wheel_sure);
		sure.setTag(R.string.key_1, wheel);
		sure.setTag(R.string.key_2, pop1);
		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WheelView wheel = (WheelView) v.getTag(R.string.key_1);
				PopupWindow pop1 = (PopupWindow) v.getTag(R.string.key_2);
				location.where_1(wheel.getCurrentItem());
				pop1.dismiss();
			}
		});
		return pop1;
	}

	/**
	 * Receives the left and right wheel positions from the confirm button of showWheelTwo.
	 */
	public interface Location_2 {
		void where_2(int index_1, int index_2);
	}

	public interface Location_1 {
		void where_1(int index);
	}
}
