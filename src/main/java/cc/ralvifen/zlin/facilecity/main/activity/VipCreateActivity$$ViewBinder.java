/*
 * Connects VipCreateActivity's bound fields and its click handler to the inflated layout. bind
 * looks up each required view by id and casts it into the matching field. For the seven clickable
 * ids it also sets a DebouncingOnClickListener that passes the clicked view to onViewClicked, so
 * quick repeated taps trigger the handler only once. unbind clears the view fields again but
 * leaves the listeners on the views.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class VipCreateActivity$$ViewBinder<T extends VipCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
        target.userPhone = (EditText) finder.castView(view, R.id.user_phone, "field 'userPhone'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (EditText) finder.castView(view, R.id.user_name, "field 'userName'");
        // The same view fills the field and receives the listener. onViewClicked gets the clicked
        // view, and its id drives that method's switch.
        view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex' and method 'onViewClicked'");
        target.userSex = (TextView) finder.castView(view, R.id.user_sex, "field 'userSex'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_bir, "field 'userBir' and method 'onViewClicked'");
        target.userBir = (TextView) finder.castView(view, R.id.user_bir, "field 'userBir'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_province, "field 'userProvince' and method 'onViewClicked'");
        target.userProvince = (TextView) finder.castView(view, R.id.user_province, "field 'userProvince'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_city, "field 'userCity' and method 'onViewClicked'");
        target.userCity = (TextView) finder.castView(view, R.id.user_city, "field 'userCity'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_district, "field 'userDistrict' and method 'onViewClicked'");
        target.userDistrict = (TextView) finder.castView(view, R.id.user_district, "field 'userDistrict'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back and sure have no fields; they only get a listener.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.userPhone = null;
        target.userName = null;
        target.userSex = null;
        target.userBir = null;
        target.userProvince = null;
        target.userCity = null;
        target.userDistrict = null;
    }
}
