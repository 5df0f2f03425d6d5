/*
 * Binds BaseDetailsBean films to rows that show poster, name, type, lead actors and the show times
 * of each screening format, and opens a dialog listing those times when a row's more button is
 * tapped. For each row getView joins every ItemBean's times into one space-separated string,
 * writes it into that format's block and into a five-slot array. The time field is state shared by
 * getView and showTimes: getView replaces it on every bind, so each button keeps its own array and
 * puts it back into the field before calling showTimes, which reads only that field.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.ItemBean;
import cc.ralvifen.zlin.facilecity.main.R;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 电影列表
 */
public class ConnDetailFilmListAdapter extends RootAdapter<BaseDetailsBean> {
	/**
	 * Decodes the placeholder bitmap once per adapter; it is passed with each poster URL to
	 * imageLoad.
	 */
	public ConnDetailFilmListAdapter(RootActivity context, AbsListView lv_list) {
		super(context, lv_list);
		default_bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_icon_shot);
	}

	Bitmap default_bitmap;
	/**
	 * Show times by format: 0 is IMAX, 1 is 4D, 2 is 3D, 3 is 2D and 4 is 数字. Each bound row gets
	 * a fresh array, and the row's more button puts that array back before showing the dialog.
	 */
	String[] time = new String[5];

	/**
	 * Binds one film row. All format blocks are hidden first, then those the film has are made
	 * visible.
	 */
	public View getView(int position, View convertView,ViewGroup parent) {
		final BaseDetailsBean bean = datas.get(position);

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.conn_detail_list_film_item, null);
			holder.imageurl = (ImageView) convertView
					.findViewById(R.id.conn_detai_listfilm_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_name);
			holder.type = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_type);
			holder.leading = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_leading);
			holder.lay_imax = (LinearLayout) convertView
					.findViewById(R.id.caiping_list_cell_IMAX);
			holder.lay_4d = (LinearLayout) convertView
					.findViewById(R.id.caiping_list_cell_4D);
			holder.lay_3d = (LinearLayout) convertView
					.findViewById(R.id.caiping_list_cell_3D);
			holder.lay_2d = (LinearLayout) convertView
					.findViewById(R.id.caiping_list_cell_2D);
			holder.lay_shuzi = (LinearLayout) convertView
					.findViewById(R.id.caiping_list_cell_shuzi);
			holder.txt_imax = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_imax);
			holder.txt_4d = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_4d);
			holder.txt_3d = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_3d);
			holder.txt_2d = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_2d);
			holder.txt_shuzi = (TextView) convertView
					.findViewById(R.id.conn_detai_listfilm_shuzi);
			holder.btn_more = (Button) convertView
					.findViewById(R.id.movie_filmlist_btn_more);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		context.imageLoad(holder.imageurl, bean.getImage(), default_bitmap);
		holder.name.setText(bean.getName());
		holder.type.setText(bean.getMovieType());
		holder.leading.setText(bean.getMainActor());
		holder.lay_imax.setVisibility(View.GONE);
		holder.lay_4d.setVisibility(View.GONE);
		holder.lay_3d.setVisibility(View.GONE);
		holder.lay_2d.setVisibility(View.GONE);
		holder.lay_shuzi.setVisibility(View.GONE);
		// A new array per bind keeps one row's slots from mixing with another's; the field alone
		// would be left holding whichever row was bound last.
		time = new String[5];
		// Final local copy that the click listener captures, since the field itself changes on
		// later binds.
		final String[] rowTime = time;

		TypeToken<List<String>> token = new TypeToken<List<String>>() {
		};
		// Each ItemBean is one screening format; an empty list leaves every format block hidden
		// and all five slots null.
		List<ItemBean> item = bean.getItemList();
		for (int i = 0; i < item.size(); i++) {
			ItemBean itm = item.get(i);
			// The item's times are handed as a string to httpFormatList with a Gson TypeToken for
			// List<String> and the result cast to that type; a list of "10:00" and "12:30" becomes
			// "10:00 12:30 " in buf, trimmed to "10:00 12:30".
			List<String> movieBeans = (List<String>) context.httpFormatList(
					itm.getTimes().toString(), token);
			// buf is a field reused by every item, so it is reset here or times from the previous
			// format would carry over.
			buf = new StringBuffer();
			for (int s = 0; s < movieBeans.size(); s++) {
				buf.append(movieBeans.get(s) + " ");
			}

			// Types are matched exactly; any other type adds nothing, and a repeated type
			// overwrites its slot and text, so the last one wins.
			if (itm.getType().equals("IMAX")) {
				holder.lay_imax.setVisibility(View.VISIBLE);
				time[0] = buf.toString().trim();
				holder.txt_imax.setText(buf.toString().trim());
			} else if (itm.getType().equals("4D")) {
				holder.lay_4d.setVisibility(View.VISIBLE);
				time[1] = buf.toString().trim();
				holder.txt_4d.setText(buf.toString().trim());
			} else if (itm.getType().equals("3D")) {
				holder.lay_3d.setVisibility(View.VISIBLE);
				time[2] = buf.toString().trim();
				holder.txt_3d.setText(buf.toString().trim());
			} else if (itm.getType().equals("2D")) {
				holder.lay_2d.setVisibility(View.VISIBLE);
				time[3] = buf.toString().trim();
				holder.txt_2d.setText(buf.toString().trim());
			} else if (itm.getType().equals("数字")) {
				holder.lay_shuzi.setVisibility(View.VISIBLE);
				time[4] = buf.toString().trim();
				holder.txt_shuzi.setText(buf.toString().trim());
			}
		}

		// The button restores this row's time array, then shows the dialog with it.
		holder.btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restoring the captured array makes showTimes read this row's times even after
				// other rows were bound.
				time = rowTime;
				showTimes();
			}
		});

		return convertView;
	}

	private class Holder {
		TextView name;
		TextView type;
		TextView leading;
		ImageView imageurl;
		LinearLayout lay_imax;
		LinearLayout lay_4d;
		LinearLayout lay_3d;
		LinearLayout lay_2d;
		LinearLayout lay_shuzi;
		TextView txt_imax;
		TextView txt_4d;
		TextView txt_3d;
		TextView txt_2d;
		TextView txt_shuzi;
		Button btn_more;
	}

	/**
	 * Scratch buffer for joining one format's times; it holds no meaning between getView calls.
	 */
	StringBuffer buf;

	/**
	 * Builds the dialog from details_dialog_ticket_more and fills one block for each non-null slot
	 * of time, so it must be called only after time holds the intended row's array, as the more
	 * button arranges.
	 */
	public void showTimes() {
		final Dialog dialog = new Dialog(context, R.style.dialog_remove_edge);
		LayoutInflater inflater = context.getLayoutInflater();
		View layout = inflater.inflate(
				R.layout.details_dialog_ticket_more, null);
		dialog.setContentView(layout);
		dialog.dismiss();
		LinearLayout root = (LinearLayout) dialog.findViewById(R.id.dialog);

		LinearLayout lay_imax = (LinearLayout) dialog
				.findViewById(R.id.layout_imax);
		LinearLayout lay_4d = (LinearLayout) dialog
				.findViewById(R.id.layout_4d);
		LinearLayout lay_3d = (LinearLayout) dialog
				.findViewById(R.id.layout_3d);
		LinearLayout lay_2d = (LinearLayout) dialog
				.findViewById(R.id.layout_2d);
		LinearLayout lay_shuzi = (LinearLayout) dialog
				.findViewById(R.id.layout_shuzi);

		TextView txt_imax = (TextView) dialog.findViewById(R.id.txt_imax);
		TextView txt_4d = (TextView) dialog.findViewById(R.id.txt_4d);
		TextView txt_3d = (TextView) dialog.findViewById(R.id.txt_3d);
		TextView txt_2d = (TextView) dialog.findViewById(R.id.txt_2d);
		TextView txt_shuzi = (TextView) dialog.findViewById(R.id.txt_shuzi);

		// A null slot means the row had no such format; its dialog block is left as the layout
		// sets it.
		if (time[0] != null) {
			lay_imax.setVisibility(View.VISIBLE);
			txt_imax.setText(time[0]);
		}

		if (time[1] != null) {
			lay_4d.setVisibility(View.VISIBLE);
			txt_4d.setText(time[1]);
		}

		if (time[2] != null) {
			lay_3d.setVisibility(View.VISIBLE);
			txt_3d.setText(time[2]);
		}

		if (time[3] != null) {
			lay_2d.setVisibility(View.VISIBLE);
			txt_2d.setText(time[3]);
		}

		if (time[4] != null) {
			lay_shuzi.setVisibility(View.VISIBLE);
			txt_shuzi.setText(time[4]);
		}

		// Tapping anywhere on the dialog's root, or outside the dialog as set below, cancels it.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
