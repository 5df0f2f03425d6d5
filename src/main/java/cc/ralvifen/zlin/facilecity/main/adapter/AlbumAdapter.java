/*
 * Shows a grid of square picture tiles the user ticks, keeping the ticked tiles' adapter positions
 * in selectList and refusing a new tick once number of them are held. An item equal to photo_ico
 * at position 0 becomes an add tile, and its clicks go to the adapter's child-click listener. Set
 * number before picking starts, because it starts at 0 and 0 blocks every tick. Read the result
 * through getSelectList.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<String> {
    /**
     * Tile edge is a quarter of BaseActivity.W, so a W of 1080 gives 270 by 270 tiles.
     */
    private int size;
    private List<Integer> selectList;
    /**
     * Cap on ticked tiles. A value of 0 shows the full-upload toast and blocks any tick.
     */
    private int number;

    public AlbumAdapter(List<String> list) {
        super(R.layout.item_image2, list);
        size = BaseActivity.W / 4;
        selectList = new ArrayList<>();
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    /**
     * Keeps the caller's list itself, so later ticks change that list. It then rebinds every tile
     * to redraw the ticks.
     */
    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        // The position is read once per bind and kept by the click listener, so the whole list is
        // rebound after each change.
        final int position = holder.getAdapterPosition();
        RelativeLayout addRelative = holder.getView(R.id.add_relative);
        final ImageView siteImage = holder.getView(R.id.site_image);
        final ImageView selectImage = holder.getView(R.id.select_image);
        ViewGroup.LayoutParams layoutParams = addRelative.getLayoutParams();
        // The same params object is also set on siteImage, so the add tile and the picture get one
        // square size.
        layoutParams.width = layoutParams.height = size;
        addRelative.setLayoutParams(layoutParams);
        siteImage.setLayoutParams(layoutParams);
        // All three views are hidden first so a recycled holder keeps no visibility from the item
        // it showed before.
        addRelative.setVisibility(View.GONE);
        siteImage.setVisibility(View.GONE);
        selectImage.setVisibility(View.GONE);
        if (TextUtils.equals(bean, "photo_ico") && position == 0) {
            addRelative.setVisibility(View.VISIBLE);
            siteImage.setImageResource(R.drawable.photo_ico);
            holder.addOnClickListener(R.id.add_relative);
        } else {
            siteImage.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bean)
                    .centerCrop()
                    .into(siteImage);
            selectImage.setSelected(selectList.contains(position));
            siteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectImage.isSelected()) {
                        selectImage.setSelected(false);
                        // Walks with an iterator and removes the first entry equal to position,
                        // whereas selectList.remove(position) would remove by index instead.
                        for (Iterator<Integer> iter = selectList.iterator(); iter.hasNext(); ) {
                            int p = iter.next();
                            // 删除当前的Integer元素
                            if (position == p) {
                                iter.remove();
                                break;
                            }
                        }
                    } else {
                        if (number == 0) {
                            SCToastUtil.showToast(mContext, "图片已传满，请删除后继续添加");
                            return;
                        } else if (selectList.size() == number) {
                            SCToastUtil.showToast(mContext, "已选取了" + number + "张图片，无法继续添加");
                            return;
                        } else {
                            selectImage.setSelected(true);
                            selectList.add(position);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
