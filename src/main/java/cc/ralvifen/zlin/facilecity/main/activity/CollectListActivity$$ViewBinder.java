/*
 * Binds the title text and the collection list of the favourites screen to fields of the activity
 * by id, and routes debounced clicks on the back view to onViewClicked. unbind clears both fields
 * but leaves the listener attached.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class CollectListActivity$$ViewBinder<T extends CollectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collect_list, "field 'collectList'");
    target.collectList = finder.castView(view, R.id.collect_list, "field 'collectList'");
    // The back view gets no field. It is looked up only so the click handler can be attached, and
    // its description names the method.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.collectList = null;
  }
}
