/*
 * Connects a HomeFrag's annotated view fields to the views of its inflated layout, and sends taps
 * on eleven of those views to the fragment's onViewClicked. bind finds each id through the Finder,
 * casts the view to the field's declared type and stores it on the target. Ids that also carry a
 * method get a click listener on the same view. unbind later clears the same eighteen fields, so
 * bind must run after the layout exists and before any of those fields is read.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * Generic over T so one binder serves HomeFrag and any subclass, with every field write going
 * through the target's package-visible fields.
 */
public class HomeFrag$$ViewBinder<T extends HomeFrag> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that findRequiredView searches. Each lookup is required: an id
     * missing from the layout stops binding with an error that quotes the description string. That
     * string names the field, or the method, that needed the view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each castView call takes the view found just
        // before it.
        View view;
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.top_bg, "field 'topBg'");
        target.topBg = finder.castView(view, R.id.top_bg, "field 'topBg'");
        view = finder.findRequiredView(source, R.id.bg_text, "field 'bgText'");
        target.bgText = finder.castView(view, R.id.bg_text, "field 'bgText'");
        // For an id bound to both a field and onViewClicked, the field is assigned first, and then
        // the listener goes on that same view object.
        view = finder.findRequiredView(source, R.id.city_name, "field 'cityName' and method 'onViewClicked'");
        target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has
        // been handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            // The tapped view is passed through unchanged, so onViewClicked can tell the sources
            // apart by view id.
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.fun_list, "field 'funList'");
        target.funList = finder.castView(view, R.id.fun_list, "field 'funList'");
        view = finder.findRequiredView(source, R.id.city_news_relative, "field 'cityNewsRelative' and method 'onViewClicked'");
        target.cityNewsRelative = finder.castView(view, R.id.city_news_relative, "field 'cityNewsRelative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.news_view, "field 'newsView'");
        target.newsView = finder.castView(view, R.id.news_view, "field 'newsView'");
        view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
        target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
        view = finder.findRequiredView(source, R.id.fun_dd, "field 'funDD' and method 'onViewClicked'");
        target.funDD = finder.castView(view, R.id.fun_dd, "field 'funDD'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_house, "field 'funHouse' and method 'onViewClicked'");
        target.funHouse = finder.castView(view, R.id.fun_house, "field 'funHouse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_scenic, "field 'funScenic' and method 'onViewClicked'");
        target.funScenic = finder.castView(view, R.id.fun_scenic, "field 'funScenic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_car, "field 'funCar' and method 'onViewClicked'");
        target.funCar = finder.castView(view, R.id.fun_car, "field 'funCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_movie, "field 'funMovie' and method 'onViewClicked'");
        target.funMovie = finder.castView(view, R.id.fun_movie, "field 'funMovie'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_tourism, "field 'funTourism' and method 'onViewClicked'");
        target.funTourism = finder.castView(view, R.id.fun_tourism, "field 'funTourism'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_insurance, "field 'funInsurance' and method 'onViewClicked'");
        target.funInsurance = finder.castView(view, R.id.fun_insurance, "field 'funInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view = finder.findRequiredView(source, R.id.fun_train, "field 'funTrain' and method 'onViewClicked'");
        target.funTrain = finder.castView(view, R.id.fun_train, "field 'funTrain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        // search_linear gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.search_linear, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    }

    /**
     * Nulls each bound field so the fragment stops holding the old view tree; the click listeners
     * stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
      target.sv = null;
      target.topBg = null;
      target.bgText = null;
      target.cityName = null;
      target.more = null;
      target.banner = null;
      target.funList = null;
      target.cityNewsRelative = null;
      target.newsView = null;
      target.cityList = null;
      target.funDD = null;
      target.funHouse = null;
      target.funScenic = null;
      target.funCar = null;
      target.funMovie = null;
      target.funTourism = null;
      target.funInsurance = null;
      target.funTrain = null;
    }
  }
