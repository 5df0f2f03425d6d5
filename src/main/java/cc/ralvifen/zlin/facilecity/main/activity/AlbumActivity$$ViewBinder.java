package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * Binds AlbumActivity's title and grid and routes the back and confirm views to onViewClicked
 * (written by hand in the form ButterKnife 7 generates, as annotation processing is off).
 */
public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.album_list, "field 'albumList'");
    target.albumList = finder.castView(view, R.id.album_list, "field 'albumList'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.header_right, "method 'onViewClicked'");
    view.setOnClickListener(click);
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.albumList = null;
  }
}
