/*
 * Binds YcsCity items to list_item rows, showing each city name and an optional section header
 * above it. The first ten positions form a common-cities block whose header appears only on row 0;
 * later rows get a letter header whenever their short form differs from the previous row's.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.YcsCity;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

public class CityAdapter extends RootAdapter<YcsCity> {

	public CityAdapter(RootActivity context, AbsListView listView) {
		super(context, listView);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.tv_alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.tv_name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		YcsCity ycsCity = datas.get(position);
		holder.tv_name.setText(ycsCity.getCityName());
		
		// Example: rows 10 and 11 both with short form "b" put header "B" on row 10 only, provided
		// row 9's short form is not "b"; rows 1 to 9 never show a header.
		if (position == 0){
			holder.tv_alpha.setVisibility(View.VISIBLE);
			holder.tv_alpha.setText("常用城市");
		}else if(position > 9) {
			
			//大于常用城市的
			String currentStr = ycsCity.getForshort();
			String previewStr;
			if((position - 1) >= 0){
				previewStr = datas.get(position - 1).getForshort();
			}else{
				previewStr = " ";
			}
			
			if (!previewStr.equals(currentStr)) {
				holder.tv_alpha.setVisibility(View.VISIBLE);
				holder.tv_alpha.setText((currentStr).toUpperCase());
			} else {
				
				holder.tv_alpha.setVisibility(View.GONE);
			}
		}else {
			holder.tv_alpha.setVisibility(View.GONE);
			
		}
		return convertView;
	}
	private class Holder {
		TextView tv_alpha;
		TextView tv_name;
	}
}
