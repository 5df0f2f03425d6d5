/*
 * Looks up the four views that ShopOutFrag uses by their ids and stores them in the fragment's
 * bound fields, then clears those fields on unbind. bind must run on the inflated root before any
 * of these fields is read. findRequiredView fails when the layout lacks an id, and the description
 * string names the field in that failure.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;

public class ShopOutFrag$$ViewBinder<T extends ShopOutFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_list, "field 'typeList'");
    target.typeList = finder.castView(view, R.id.type_list, "field 'typeList'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.stick_header, "field 'stickHeader'");
    // stickHeader is declared as a plain View, so the found view is stored directly without
    // castView.
    target.stickHeader = view;
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
  }

  /**
   * Nulling all four fields stops the fragment from keeping references to a view hierarchy that
   * has been torn down.
   */
  @Override public void unbind(T target) {
    target.typeList = null;
    target.goodsList = null;
    target.stickHeader = null;
    target.typeName = null;
  }
}
