/*
 * Converts dip to pixels with the system display density, rounded to nearest.
 */
package cc.ralvifen.zlin.facilecity.util;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DisplayUtils {

	/** dip 转为像素 */
	public static int getIntDip(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
