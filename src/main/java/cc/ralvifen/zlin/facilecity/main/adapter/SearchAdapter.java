/*
 * Shows each string of the list as the text of one search row.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import cc.ralvifen.zlin.facilecity.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String> {


    public SearchAdapter(List<String> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.search_name, item);
    }
}
