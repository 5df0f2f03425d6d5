/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package cc.ralvifen.zlin.facilecity.util;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
