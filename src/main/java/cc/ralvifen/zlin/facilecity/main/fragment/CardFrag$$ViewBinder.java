/*
 * Fills CardFrag's two @Bind fields from an inflated view tree: bind looks up each id as a
 * required view and casts it to the field's type, and unbind clears both fields. CardFrag calls
 * ButterKnife.bind on the inflated frag_card, so both ids must exist in that layout.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.views.blurredview.BlurredView;
import cc.ralvifen.zlin.facilecity.main.views.looprecyclerview.LoopRecyclerViewPager;

public class CardFrag$$ViewBinder<T extends CardFrag> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.blur_view, "field 'blurView'");
    target.blurView = (BlurredView) finder.castView(view, R.id.blur_view, "field 'blurView'");

    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mRecyclerViewPager'");
    target.mRecyclerViewPager = (LoopRecyclerViewPager) finder.castView(view, R.id.viewpager, "field 'mRecyclerViewPager'");

  }

  @Override
  public void unbind(T target) {

    // Dropping these references lets the views be released while the fragment object lives on.
    target.blurView = null;
    target.mRecyclerViewPager = null;

  }
}
