/*
 * Builds layout parameter objects for several Android container types from a width and height in
 * which 1 and 0 serve as shorthands. Each getter first calls initialWH, which translates the
 * shorthands and stores the results in the static fields w and h. The getter then reads those
 * fields back into the matching LayoutParams constructor.
 */
package zlin.tool;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsHelper
{
	/**
	 * Holds the last width written by initialWH. All getters share it, and it holds a getter's
	 * value only right after that getter's own initialWH call.
	 */
	private static int w = 0;
	private static int h = 0;

	public static ViewGroup.LayoutParams getLayoutParams(Context context, int w, int h)
	{
		initialWH(w, h);
		// For example, getLayoutParams(ctx, 1, 120) yields width MATCH_PARENT (-1) and height 120
		// pixels.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	public static LinearLayout.LayoutParams getLinearParams(Context context, int w, int h)
	{
		initialWH(w, h);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	public static RelativeLayout.LayoutParams getRelativeParams(Context context, int w, int h)
	{
		initialWH(w, h);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	public static AbsListView.LayoutParams getListViewParams(Context context, int w, int h)
	{
		initialWH(w, h);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	/**
	 * Builds the same AbsListView parameters as getListViewParams.
	 */
	public static AbsListView.LayoutParams getGridViewParams(Context context, int w, int h)
	{
		initialWH(w, h);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	public static Gallery.LayoutParams getGalleryParams(Context context, int w, int h)
	{
		initialWH(w, h);
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	public static FrameLayout.LayoutParams getFrameParams(Context context, int w, int h)
	{
		initialWH(w, h);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParamsHelper.w, LayoutParamsHelper.h);
		return layoutParams;
	}

	// 1 stands for match_parent, 0 for wrap_content; other values are kept as they are
	public static void initialWH(int w, int h)
	{
		// Once 1 has become MATCH_PARENT (-1), the 0 test below cannot also match, so each value
		// is translated at most once.
		if (w == 1)
		{
			w = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (w == 0)
		{
			w = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if (h == 1)
		{
			h = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		// A constant passed in directly, such as WRAP_CONTENT (-2), falls through unchanged.
		if (h == 0)
		{
			h = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		// Writes the translated values to the shared static fields that the getters read.
		LayoutParamsHelper.w = w;
		LayoutParamsHelper.h = h;

	}

}
