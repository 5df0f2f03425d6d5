/*
 * Base for ListView-style adapters that keep a replaceable list and report its size as the count,
 * or 0 while no list is set; subclasses supply getView.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> listData;

    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
