/*
 * Binds the flash-sale screen's views to fields of the activity. bind looks up each view by id in
 * the source through the finder, casts it to the field's type and assigns it, then attaches a
 * click handler on the back view that calls onViewClicked. unbind clears the same eight fields so
 * the activity drops its view references, but it leaves the click listener in place.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class CitySeckillActivity$$ViewBinder<T extends CitySeckillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field that is reported when no view with this id exists in
    // the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time_list, "field 'timeList'");
    target.timeList = finder.castView(view, R.id.time_list, "field 'timeList'");
    view = finder.findRequiredView(source, R.id.seckill_list, "field 'seckillList'");
    target.seckillList = finder.castView(view, R.id.seckill_list, "field 'seckillList'");
    view = finder.findRequiredView(source, R.id.tag_text_one, "field 'tagTextOne'");
    target.tagTextOne = finder.castView(view, R.id.tag_text_one, "field 'tagTextOne'");
    view = finder.findRequiredView(source, R.id.tag_text_two, "field 'tagTextTwo'");
    target.tagTextTwo = finder.castView(view, R.id.tag_text_two, "field 'tagTextTwo'");
    view = finder.findRequiredView(source, R.id.time_hh, "field 'timeHh'");
    target.timeHh = finder.castView(view, R.id.time_hh, "field 'timeHh'");
    view = finder.findRequiredView(source, R.id.time_mm, "field 'timeMm'");
    target.timeMm = finder.castView(view, R.id.time_mm, "field 'timeMm'");
    view = finder.findRequiredView(source, R.id.time_ss, "field 'timeSs'");
    target.timeSs = finder.castView(view, R.id.time_ss, "field 'timeSs'");
    // The back view has no field of its own; it is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight bound fields are cleared, and no listener is removed.
    target.title = null;
    target.timeList = null;
    target.seckillList = null;
    target.tagTextOne = null;
    target.tagTextTwo = null;
    target.timeHh = null;
    target.timeMm = null;
    target.timeSs = null;
  }
}
