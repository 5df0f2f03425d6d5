/*
 * Binds a list of categories to rows and highlights the one row whose adapter position equals the
 * stored index; callers move the highlight with setIndex, which redraws every row.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NearbyTypeAdapter extends BaseQuickAdapter<SysCategory> {

    /**
     * Position of the highlighted row; the first row is highlighted until set.
     */
    private int index = 0;

    public NearbyTypeAdapter(List<SysCategory> data) {
        super(R.layout.item_nearby_type, data);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SysCategory item) {
        LinearLayout typeLinear = helper.getView(R.id.type_linear);
        TextView typeName = helper.getView(R.id.type_name);
        TextView typeLine = helper.getView(R.id.type_line);
        // Selected state and a text size of 20 instead of 15 both follow the same index test, so
        // only the matching position looks highlighted.
        typeLinear.setSelected(index == helper.getAdapterPosition());
        typeName.setText(item.getCategoryName());
        typeLine.setText(item.getCategoryName());
        typeName.setTextSize(index == helper.getAdapterPosition() ? 20f: 15f);
    }
}
