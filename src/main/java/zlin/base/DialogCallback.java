/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package zlin.base;

public interface DialogCallback
{
	void callback();
}
