/*
 * Lists share buttons from two parallel arrays, drawable resource ids in indexs and labels in
 * names, with one button for each entry of indexs. getView reuses or inflates a row, sizes the
 * icon to an eighth of the width in BaseActivity.W and sets the icon's background and label.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;

import com.yimi.ymhttp.utils.ViewHolder;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private int[] indexs;
    private String[] names;

    public ShareAdapter(Context context, int[] indexs, String[] names) {
        this.context = context;
        this.indexs = indexs;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from indexs alone, so names needs at least as many entries.
        return indexs.length;
    }

    @Override
    public Integer getItem(int i) {
        // Returns the drawable resource id that getView sets as the button background.
        return indexs[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        }
        ImageView shareBtn = ViewHolder.get(convertView, R.id.share_btn);
        TextView shareBtnName = ViewHolder.get(convertView, R.id.share_btn_name);
        ViewGroup.LayoutParams params = shareBtn.getLayoutParams();
        // With W = 1080 the icon is 135 pixels square.
        params.height = BaseActivity.W / 8;
        params.width = BaseActivity.W / 8;
        shareBtn.setLayoutParams(params);
        shareBtn.setBackgroundResource(getItem(i));
        shareBtnName.setText(names[i]);
        return convertView;
    }
}
