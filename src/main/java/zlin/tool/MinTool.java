/*
 * Fetches the telephony system service from a Context, cast to TelephonyManager.
 */
package zlin.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MinTool
{
	public static TelephonyManager getTelephonyManager( Context context )
	{
		return (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
	}
}
