/*
 * Inflates item_shop_team for each Team entry; convert binds no fields, so every row shows the
 * layout exactly as defined.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.Team;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述:团购
 */


public class ShopTeamAdapter extends BaseQuickAdapter<Team> {

    public ShopTeamAdapter(List<Team> list) {
        super(R.layout.item_shop_team, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Team team) {

    }
}
