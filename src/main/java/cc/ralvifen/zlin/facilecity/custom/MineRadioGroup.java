/*
 * Makes the RadioButtons anywhere under this layout, including inside nested ViewGroups, behave as
 * one group with at most one tracked selection. A task posted from the constructor walks the tree
 * with init, so children added after construction are included; getRadios can force that walk
 * earlier. init maps each button by id and attaches a click handler that moves the selection and
 * notifies the listener. check and clearCheck change the selection without notifying anyone.
 */
package cc.ralvifen.zlin.facilecity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class MineRadioGroup extends LinearLayout {
	/**
	 * Buttons are keyed by view id, and a later button with the same id replaces the earlier one,
	 * so each button needs its own id to join the group.
	 */
	private SparseArray<RadioButton> radios_map = new SparseArray<RadioButton>();
	private OnCheckedChangeListener mOnCheckedChangeListener;
	/**
	 * Id of the checked button, or -1 when none is checked.
	 */
	private int mCheckedId;

	public MineRadioGroup(Context context) {
		super(context);
		mCheckedId = -1;
		post(new Runnable() {
			public void run() {
				init(MineRadioGroup.this);
			}
		});
	}

	public MineRadioGroup(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mCheckedId = -1;
		post(new Runnable() {
			public void run() {
				init(MineRadioGroup.this);
			}
		});
	}

	public SparseArray<RadioButton> getRadios() {
		// A server reply can ask for the buttons before the first post has run
		// (DetailBaseExpressActivity's categories): register them now; the later init only
		// registers the same buttons again.
		if (radios_map.size() == 0)
			init(this);
		return radios_map;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	/**
	 * Walks depth-first. The first checked button met while nothing is selected becomes the
	 * selection and is reported to the listener if one is set. Checked buttons found after it stay
	 * checked but are not tracked.
	 */
	public void init(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof RadioButton) {
				final RadioButton childRadio = (RadioButton) child;
				radios_map.put(childRadio.getId(), childRadio);
				if (mCheckedId == -1 && childRadio.isChecked()) {
					mCheckedId = childRadio.getId();
					setCheckedId(mCheckedId);
				}

				childRadio.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Tapping the button that is already selected changes nothing and sends no
						// notification.
						if (mCheckedId != childRadio.getId()) {
							if (mCheckedId != -1) {
								radios_map.get(mCheckedId).setChecked(false);
							}
							mCheckedId = childRadio.getId();
							radios_map.get(mCheckedId).setChecked(true);
							setCheckedId(mCheckedId);
						}
					}
				});
			} else if (child instanceof ViewGroup) {
				init((ViewGroup) child);
			}
		}
	}

	private void setCheckedId(int id) {
		if (mOnCheckedChangeListener != null) {
			mOnCheckedChangeListener.onCheckedChanged(MineRadioGroup.this, mCheckedId);
		}
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	public RadioButton getRadioButtonById(int id) {
		return radios_map.get(id);
	}

	/**
	 * Goes through the click handler, so the listener fires. The id must be registered, because
	 * SparseArray.get returns null for an unknown key.
	 */
	public void setCheckedPerform(int id) {
		getRadioButtonById(id).performClick();
	}

	public void clearCheck() {
		check(-1);
	}

	public void check(int id) {
		if (mCheckedId != -1) {
			radios_map.get(mCheckedId).setChecked(false);
		}
		RadioButton radioCheck = radios_map.get(id);
		if (radioCheck != null) {
			radioCheck.setChecked(true);
			mCheckedId = id;
		} else {
			mCheckedId = -1;// if the id not exist,reset the mCheckedId
		}
	}

	public interface OnCheckedChangeListener {
		public void onCheckedChanged(MineRadioGroup group, int checkedId);
	}
}
