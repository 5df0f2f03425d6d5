/*
 * Binds product spec groups to rows, each with a name and a grid of values. Each bind inflates a
 * fresh row and builds a new SpecValueAdapter for that row's grid, filled with the group's value
 * list.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.ProductSpecBean;
import cc.ralvifen.zlin.facilecity.main.CateBuyActivity;
import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.util.MyGridView;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 规格类别适配器
 * 
 */
public class SpecAdapter extends RootAdapter<ProductSpecBean> {

	public SpecAdapter(RootActivity baseActivity, AbsListView prograssList) {
		super(baseActivity, prograssList);
	}

	private SpecValueAdapter adapter;

	private class Holder {
		TextView specName;
		MyGridView specValue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductSpecBean ps = datas.get(position);

		Holder holder = new Holder();

		// convertView is ignored and a row is inflated on every call, so each grid gets its own
		// value adapter and its own button list.
		convertView = inflater.inflate(R.layout.item_spec, null);

		holder.specName = (TextView) convertView.findViewById(R.id.item_spec_name);
		holder.specValue = (MyGridView) convertView.findViewById(R.id.item_spec_value);

		holder.specName.setText(ps.getName());

		// The cast requires the hosting activity to be a CateBuyActivity. The adapter field keeps
		// only the adapter of the row bound most recently.
		adapter = new SpecValueAdapter((CateBuyActivity)context, holder.specValue);
		adapter.setDatas(ps.getSpecValueList());

		return convertView;
	}

}
