// Shared body of the program's list popups (ProvinceListPW, CityListPW, DistrictListPW,
// StringListPW, SelectNumPW, CashPW): a titled list rising from the bottom, with a cancel row.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

import java.util.List;

abstract class ListPW extends BasePW {

    ListPW(Activity activity, String title, ListAdapter adapter) {
        super(activity, R.layout.pw_list);
        ((TextView) find(R.id.pw_title)).setText(title);
        find(R.id.pw_cancel).setOnClickListener(dismissOnClick());
        ListView list = (ListView) find(R.id.pw_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first: a pick may open the next popup.
                dismiss();
                onPick(position);
            }
        });
    }

    ListPW(Activity activity, String title, List<String> items) {
        this(activity, title, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }

    abstract void onPick(int index);
}
