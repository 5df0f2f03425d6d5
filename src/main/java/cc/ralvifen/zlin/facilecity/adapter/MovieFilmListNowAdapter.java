/*
 * Shows films from BaseDetailsBean in move_filmlist_item rows, filling the image, name, type,
 * director, lead actors, language, running time and release date. The isFilm flag decides which
 * info lines a row shows. When it is false, the release date container is shown and the language
 * and running time containers are hidden. That choice is made only when a row is inflated, so
 * setFilm has to be called before the list creates its rows.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 电影正在上映pager中的列表
 */
public class MovieFilmListNowAdapter extends RootAdapter<BaseDetailsBean>{
	
	/**
	 * Defaults to false, so without setFilm(true) rows show the date line instead of the language
	 * and running time.
	 */
	private boolean isFilm = false;//是否走的film接口

	public MovieFilmListNowAdapter(RootActivity context, AbsListView listView) {
		super(context, listView);
	}
	
	/**
	 * Changing the flag has no effect on rows already inflated, because recycled views keep the
	 * visibility they were built with.
	 */
	public void setFilm(boolean isFilm){
		this.isFilm =isFilm;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseDetailsBean bean = datas.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.move_filmlist_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.move_film_listnow_img);//电影图片
			holder.name = (TextView) convertView.findViewById(R.id.move_film_listnow_filmname);//电影名称
			holder.type = (TextView) convertView.findViewById(R.id.lmove_film_listnow_type);//类型
			holder.dector = (TextView) convertView.findViewById(R.id.move_film_listnow_dector);//导演
			holder.leading = (TextView) convertView.findViewById(R.id.move_film_listnow_leading);//主演
			holder.langue = (TextView) convertView.findViewById(R.id.move_film_listnow_langue);//语言
			holder.hours = (TextView) convertView.findViewById(R.id.move_film_listnow_hours);//时间
			holder.date = (TextView) convertView.findViewById(R.id.lmove_film_listnow_date);//日期
			holder.date_container = convertView.findViewById(R.id.lmove_film_listnow_date_container);//容器
			holder.langue_container = convertView.findViewById(R.id.move_film_listnow_langue_container);
			holder.hours_container = convertView.findViewById(R.id.move_film_listnow_hours_container);
			// When isFilm is true no visibility is set here, so the containers keep whatever the
			// layout declares.
			if(!isFilm){
				holder.date_container.setVisibility(View.VISIBLE);
				holder.langue_container.setVisibility(View.GONE);
				holder.hours_container.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every text is written whatever the flag, including texts inside hidden containers.
		context.imageLoad(holder.img, bean.getImage());
		holder.name.setText(bean.getName());
		holder.type.setText(bean.getMovieType());
		holder.dector.setText(bean.getDirector());
		holder.hours.setText(bean.getMovieLong());
		holder.langue.setText(bean.getLanguage());
		holder.leading.setText(bean.getMainActor());
		holder.date.setText(bean.getReleaseDate());
		return convertView;
	}

	private class Holder {
		ImageView img;//电影图片
		TextView name;//电影名称
		TextView type;//类型
		TextView dector;//导演
		TextView leading;//主演
		TextView langue;//语言
		TextView hours;//时间
		TextView date;//日期
		View date_container;
		View langue_container;
		View hours_container;
	}
	
}
