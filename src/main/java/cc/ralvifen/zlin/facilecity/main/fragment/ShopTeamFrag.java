/*
 * Shows a vertical list of ten default Team entries through ShopTeamAdapter, separated by item
 * decorations. The list is built once per fragment instance because rootView and the adapter are
 * cached. Page start and end are reported to analytics on resume and pause.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.ShopTeamAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Team;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopTeamFrag extends Fragment {
    @Bind(R.id.team_list)
    RecyclerView teamList;
    private RxAppCompatActivity activity;
    private View rootView;
    private List<Team> teams = new ArrayList<>();
    private ShopTeamAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When rootView is already set, the same view is returned, so teams keeps its ten entries
        // instead of growing on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_shop_team, container, false);
            ButterKnife.bind(this, rootView);
            if (adapter == null) {
                // Ten Team objects built with the no-argument constructor fill the list.
                for (int i = 0; i < 10; i++) {
                    teams.add(new Team());
                }

                adapter = new ShopTeamAdapter(teams);
                teamList.setLayoutManager(new LinearLayoutManager(activity));
                teamList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.black_e)));
                teamList.setAdapter(adapter);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Must be matched by onPageEnd with the same page name in onPause, or analytics cannot
        // close the page visit.
        super.onResume();
        //友盟时间
        MobclickAgent.onPageStart("ShopTeamFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟时间
        MobclickAgent.onPageEnd("ShopTeamFrag");
    }
}
