/*
 * Binds spec values to buttons in a grid and makes them act as a single choice. Each bound button
 * is recorded by position in a shared list. A click clears the selected state on all recorded
 * buttons and selects the clicked one. It then asks the CateBuyActivity to load goods for that
 * value's id.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import cc.ralvifen.zlin.facilecity.bean.SpecValeBean;
import cc.ralvifen.zlin.facilecity.main.CateBuyActivity;
import cc.ralvifen.zlin.facilecity.main.R;

import java.util.ArrayList;
import java.util.List;

import zlin.base.RootAdapter;

/**
 * 规格值适配器
 *
 */
public class SpecValueAdapter extends RootAdapter<SpecValeBean> {

	public SpecValueAdapter(CateBuyActivity baseActivity,
			AbsListView prograssList) {
		super(baseActivity, prograssList);
		context = baseActivity;
	}

	/**
	 * Buttons indexed by position. A rebound position replaces its entry. A new position is added
	 * at its own index, which List.add allows only when that index equals the current size, so
	 * first binds must arrive in position order.
	 */
	private List<Button> selects = new ArrayList<Button>();
	public CateBuyActivity context;
	
	
	private class Holder {
		Button select;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		SpecValeBean ps = datas.get(position);

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.item_spec_value, null);

			holder.select = (Button) convertView.findViewById(R.id.spec_value_select);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.select.setText(ps.getValue());
		// The value id is kept on the button as an Integer and read back in onClick to pass to
		// getGoods.
		holder.select.setTag(Integer.valueOf(ps.getId()));

		if(position >= selects.size()){
			selects.add(position,holder.select);
		}else{
			selects.set(position, holder.select);
		}
		
		holder.select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<selects.size();i++){
					selects.get(i).setSelected(false);
				}
				
				v.setSelected(true);
				
				context.getGoods((Integer) v.getTag());
			}
		});
		
		return convertView;
	}

}
