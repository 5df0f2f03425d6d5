/*
 * Backs a ListView of cities grouped by the uppercased first letter of each city's domain name,
 * and implements SectionIndexer with that letter's char code as the section number. getView gets a
 * row's section from getSectionForPosition and the first row of that section from
 * getPositionForSection, and shows the letter header only when the two match.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.City;

import com.yimi.ymhttp.utils.ViewHolder;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<City> list = null;

    public SortAdapter(Context mContext, List<City> list) {
        this.context = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<City> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public City getItem(int position) {
        // Returns null when position equals the list size, rather than reading past the end.
        if (list != null && list.size() != position)
            return list.get(position);

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_listview, null);
        }
        TextView tvTitle = ViewHolder.get(view, R.id.title);
        LinearLayout linearLayout = ViewHolder.get(view, R.id.catalog_linear);
        TextView tvLetter = ViewHolder.get(view, R.id.catalog);
        City city = getItem(position);

        int section = getSectionForPosition(position);

        // For example, with domains "beijing", "baoding" and "chengdu", row 1 has section 'B',
        // whose first row is 0, so it gets no header; row 2 is the first 'C' and shows "C".
        if (position == getPositionForSection(section)) {
            //如果是第一次出现的首字母，则将linearlayout显示出来，并显示首字母在letter上
            linearLayout.setVisibility(View.VISIBLE);
            tvLetter.setText(city.getDomainName().substring(0, 1).toUpperCase());
        } else {//为了防止item重复加载，所以当不是第一次出现的时候，将linearlayout隐藏起来
            linearLayout.setVisibility(View.GONE);
        }

        tvTitle.setText(city.getCityName());
        return view;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        // Scans from the top, so the first matching row wins; returns -1 when no city starts with
        // that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getDomainName().substring(0, 1).toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Requires a non-empty domain name; the section is the char value itself, so 'B' gives 66.
        return list.get(position).getDomainName().substring(0, 1).toUpperCase().charAt(0);
    }

}
