// Replacement for the program's missing views.AddWidget: the -/count/+ control of a takeaway goods
// row and a cart row (item_out_goods, item_car).
package cc.ralvifen.zlin.facilecity.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.OutGoods;

/**
 * Changes the count on the OutGoods it shows, then tells the listener; the minus button and the
 * count hide while the count is 0.
 */
public class AddWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Both callbacks run after the count on the OutGoods has already changed and the widget has
     * redrawn, so a listener reads the new value.
     */
    public interface OnAddClick {
        /**
         * view is the plus button that was tapped.
         */
        void onAddClick(View view, OutGoods outGoods);

        void onSubClick(OutGoods outGoods);
    }

    private TextView sub;
    private TextView count;
    private TextView add;
    private OnAddClick onAddClick;
    private OutGoods outGoods;

    public AddWidget(Context context) {
        this(context, null);
    }

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_widget, this);
        sub = (TextView) findViewById(R.id.add_widget_sub);
        count = (TextView) findViewById(R.id.add_widget_count);
        add = (TextView) findViewById(R.id.add_widget_add);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
        // No goods are bound yet, so the widget shows 0 and minus and the count start hidden.
        showCount();
    }

    /**
     * The widget keeps no count of its own: each call swaps in the listener and goods and redraws
     * from the goods' current count.
     */
    public void setData(OnAddClick onAddClick, OutGoods outGoods) {
        this.onAddClick = onAddClick;
        this.outGoods = outGoods;
        showCount();
    }

    @Override
    public void onClick(View v) {
        // Taps before setData change nothing.
        if (outGoods == null) return;
        // Any other click is taken as minus, which does nothing at 0, so the count never goes
        // below 0; for example, 1 becomes 0 with one onSubClick call, and a further tap calls
        // nothing.
        if (v == add) {
            outGoods.setCount(outGoods.getCount() + 1);
            showCount();
            if (onAddClick != null) onAddClick.onAddClick(v, outGoods);
        } else if (outGoods.getCount() > 0) {
            outGoods.setCount(outGoods.getCount() - 1);
            showCount();
            if (onAddClick != null) onAddClick.onSubClick(outGoods);
        }
    }

    private void showCount() {
        int n = outGoods == null ? 0 : outGoods.getCount();
        // INVISIBLE rather than GONE keeps their space in the layout.
        sub.setVisibility(n > 0 ? VISIBLE : INVISIBLE);
        count.setVisibility(n > 0 ? VISIBLE : INVISIBLE);
        count.setText(String.valueOf(n));
    }
}
