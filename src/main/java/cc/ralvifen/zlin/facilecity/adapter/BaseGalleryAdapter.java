/*
 * Feeds a Gallery with one ImageView per image address in the inherited datas list, reusing a
 * recycled view when one is given and handing each address to context.imageLoad.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 图片画廊（数据为图片地址）
 */
public class BaseGalleryAdapter extends RootAdapter<String> {

	public BaseGalleryAdapter(RootActivity context, Gallery gallery) {
		super(context, gallery);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		// A view is built only when nothing is recycled. Scale type, bounds adjustment and the
		// wrap-width, full-height gallery params are set once here and kept when the view is
		// reused.
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
		}
		context.imageLoad(iv, datas.get(position));
		return iv;
	}
}
