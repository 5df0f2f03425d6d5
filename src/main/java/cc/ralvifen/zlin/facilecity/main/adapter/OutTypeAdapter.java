/*
 * Drives the type column of two linked lists: it highlights one type, shows a count badge per type
 * and keeps the highlight in step with the content list. After a tap the caller sets fromClick,
 * and setType ignores the type names it is fed until the tapped type arrives. Otherwise setType
 * moves the highlight to the named type and scrolls this list to keep that type visible.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.OutType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class OutTypeAdapter extends BaseQuickAdapter<OutType> {

    private int index = 0;

    private RecyclerView typeList;

    /**
     * Name of the highlighted type, kept in step with index by the constructor and setIndex;
     * setType compares incoming names against it.
     */
    private String typeStr = "";  // 左右联动的解决方案，关键之处 ！！！

    /**
     * Badge counts keyed by type name; a missing key or a count of zero or less hides the badge.
     */
    private HashMap<String, Integer> badges = new HashMap<>();

    public boolean fromClick; //判断是不是点击的

    public OutTypeAdapter(List<OutType> data, RecyclerView typeList) {
        super(R.layout.item_out_type, data);
        this.typeList = typeList;
        if (data.size() > 0) {
            typeStr = getData().get(0).getName();
        }
    }

    public void setIndex(int index) {
        this.index = index;
        typeStr = getData().get(index).getName();
        notifyDataSetChanged();
    }

    public void updateBadge(HashMap<String, Integer> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OutType item) {
        TextView typeName = helper.getView(R.id.type_name);
        typeName.setText(item.getName());
        typeName.setSelected(index == helper.getAdapterPosition());
        helper.setTag(R.id.type_main, item.getName());
        if (!badges.containsKey(item.getName()) || badges.get(item.getName()) <= 0) {
            helper.setVisible(R.id.item_badge, false);
        } else {
            helper.setVisible(R.id.item_badge, true).setText(R.id.item_badge, String.valueOf(badges.get(item.getName())));
        }
    }

    public void setType(String type) {
        if (fromClick) {
            // Stays true until the tapped type is reported, then clears so that later names move
            // the highlight again.
            fromClick = !type.equals(typeStr);
        } else {
            if (type.equals(typeStr)) return;// 如果已经处于当前选中项则不需要再处理
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getName().equals(type) && i != index) {
                    setIndex(i);
                    moveToPosition(i);
                    break;
                }
            }
        }
    }

    private void moveToPosition(int pos) {
        LinearLayoutManager manager = (LinearLayoutManager) typeList.getLayoutManager();
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // With more than five types the lower bound is pulled up three rows, so a target near the
        // bottom still scrolls; visible rows 0 to 9 give a bound of 6, so position 7 scrolls.
        if (getItemCount() > 5) {
            lastItem = lastItem - 3;
        }
        if (pos <= firstItem) {
            typeList.scrollToPosition(pos);
        } else if (pos > lastItem) {
            typeList.scrollToPosition(pos);
            //这里这个变量是用在RecyclerView滚动到某个Item的时候
            int movePosition = pos - manager.findFirstVisibleItemPosition();
            if (movePosition >= 0 && movePosition < typeList.getChildCount()) {
                int top = typeList.getChildAt(movePosition).getTop();
                typeList.smoothScrollBy(0, top);
            }
        }

    }
}
