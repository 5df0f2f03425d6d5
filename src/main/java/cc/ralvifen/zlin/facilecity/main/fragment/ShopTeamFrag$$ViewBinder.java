/*
 * Finds the team list in ShopTeamFrag's layout by id, casts it into the teamList field, and nulls
 * that field on unbind; findRequiredView fails if the layout lacks the id.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;

public class ShopTeamFrag$$ViewBinder<T extends ShopTeamFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_list, "field 'teamList'");
    target.teamList = finder.castView(view, R.id.team_list, "field 'teamList'");
  }

  @Override public void unbind(T target) {
    target.teamList = null;
  }
}
