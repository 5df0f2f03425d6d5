/*
 * Callback that the scroll listeners in RootAdapter and TypeAdapter fire when an idle list shows
 * its last row.
 */
package zlin.base;

public interface ListFooterCallBack
{
	void callBack();
}
