// Replacement for the program's missing views.MaxHeightRecyclerView: the cart list, which grows with
// its rows up to half the screen height and scrolls beyond that.
package cc.ralvifen.zlin.facilecity.main.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            int size = View.MeasureSpec.getSize(heightSpec);
            heightSpec = View.MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, max) : max, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
