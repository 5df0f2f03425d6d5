/*
 * Connects MineFrag's seven view fields and its click handler to views found by id in an inflated
 * layout, and releases those fields again. bind must run before the fragment reads any of the
 * fields, and unbind nulls them so the fragment no longer holds the views.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;

import cc.ralvifen.zlin.facilecity.main.R;

public class MineFrag$$ViewBinder<T extends MineFrag> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field and
        // method that needed the view, so the error points at the binding.
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_phone, "field 'minePhone'");
        target.minePhone = finder.castView(view, R.id.mine_phone, "field 'minePhone'");
        view = finder.findRequiredView(source, R.id.mine_addr, "field 'mineAddr'");
        target.mineAddr = finder.castView(view, R.id.mine_addr, "field 'mineAddr'");
        view = finder.findRequiredView(source, R.id.user_image_bg, "field 'userImageBg'");
        target.userImageBg = finder.castView(view, R.id.user_image_bg, "field 'userImageBg'");
        view = finder.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
        target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_grid, "field 'mineGrid'");
        target.mineGrid = finder.castView(view, R.id.mine_grid, "field 'mineGrid'");
        view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
        // The settings view has no field, so only its listener is set and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.mine_setting, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.userName = null;
        target.minePhone = null;
        target.mineAddr = null;
        target.userImageBg = null;
        target.userImage = null;
        target.mineGrid = null;
        target.topView = null;
    }
}
