// Replacement for com.yimi.ymhttp (the app's HTTP helper library): the list-row view cache; finds a
// child of a recycled row once and keeps it in a SparseArray stored as the row's tag.
package com.yimi.ymhttp.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
