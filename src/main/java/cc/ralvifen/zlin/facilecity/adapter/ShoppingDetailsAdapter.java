/*
 * Binds product details to rows showing a logo, name, current price and struck-through original
 * price. Rows are reused through a ViewHolder tag, and images load through the hosting activity
 * with a shared default bitmap. The integer part of the current price is drawn larger, and the
 * original price is shown only when it is not zero.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.util.DisplayUtils;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * ShoppingActivity的Adapter
 *
 */
public class ShoppingDetailsAdapter extends RootAdapter<BaseDetailsBean>{

	@SuppressWarnings("deprecation")
	public ShoppingDetailsAdapter(RootActivity baseActivity,AbsListView abs_list_shopp){
		super(baseActivity,abs_list_shopp);
	}
	/**
	 * Decoded once per adapter. This field initializer runs after the super call in the
	 * constructor, so it reads the context field as the base constructor left it.
	 */
	Bitmap default_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon_shot);//默认图片
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseDetailsBean bean = datas.get(position);
		ViewHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.conn_shopping_list,null);
			holder = new ViewHolder();
			holder.ivLogo = (ImageView)convertView.findViewById(R.id.product_cell_image);
			holder.tvName = (TextView)convertView.findViewById(R.id.product_cell_name);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.product_price);
			holder.tvOrigin = (TextView)convertView.findViewById(R.id.product_origin);//原价
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		//加载图片
		context.imageLoad(holder.ivLogo,bean.getImage(), default_bitmap);
		//分类名称
		holder.tvName.setText(bean.getName());
		//现价
		String price = "￥ "+ bean.getPrice();
		// The size span runs from index 1 up to the first '.'. For example, "￥ 12.50" has its dot
		// at 4, so " 12" is drawn at 20dip. A price text with no '.' gives -1, and setSpan rejects
		// that range.
		int num_Point = price.indexOf(".");//第一个点的位置
		Spannable wordtoSpan = new SpannableString(price);
		wordtoSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.getIntDip(20)),1, num_Point, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvPrice.setText(wordtoSpan);
		//原价
		String origin = bean.getValue()+"";
		// A value that prints as "0.0" counts as no original price and clears the text. Otherwise
		// the strike covers the symbol and all digits, e.g. "38.0" has length 4, so the span 0 to
		// 5 strikes all of "￥38.0".
		if(!"0.0".equals(origin)){
			Spannable originSpan =new SpannableString("￥"+origin);
			int index = origin.length();
			originSpan.setSpan(new StrikethroughSpan(), 0, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvOrigin.setText(originSpan);
		}else {
			holder.tvOrigin.setText("");
		}
		return convertView;
	}
	class ViewHolder {
		ImageView ivLogo;
		TextView tvName;//分类名称
		TextView tvPrice;//现价
		TextView tvOrigin;//原价
	}

}
