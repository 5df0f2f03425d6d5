/*
 * Lists ticket options as BaseDetailsBean rows in item_trip_policy, with a name and a price.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 景点门票（DetailBaseExpressActivity_trip）：票名与价格，点行预订
 */
public class TripPolicyAdapter extends RootAdapter<BaseDetailsBean> {

	public TripPolicyAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_trip_policy, null);
		// A null price shows as empty. Otherwise 元 is appended to the raw string, e.g. "80"
		// becomes "80元".
		BaseDetailsBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_trip_policy_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.item_trip_policy_price)).setText(bean.getPrice() == null ? "" : bean.getPrice() + "元");
		return convertView;
	}
}
