/*
 * Shows a two-pane takeout menu: categories on the left and goods on the right, filled with
 * generated sample data of 10 categories with 5 goods each. Tapping a category scrolls the goods
 * list to that category's first good through moveToPosition. When the target row is not yet laid
 * out, the move and index fields let onScrolled finish the scroll. Scrolling the goods list by
 * hand updates the sticky header text and the highlighted category. Add and subtract callbacks
 * from AddWidget go to dealCar, which edits the cart held statically by ShopDetailsActivity and
 * recomputes the badge, per-category counts and total price.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.OutGoodsAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.OutTypeAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.OutGoods;
import cc.ralvifen.zlin.facilecity.main.entry.OutType;
import cc.ralvifen.zlin.facilecity.main.views.AddWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the AddWidget.OnAddClick listener, because goodsAdapter is built with this fragment as
 * its second argument.
 */
public class ShopOutFrag extends Fragment implements AddWidget.OnAddClick {
    @Bind(R.id.type_list)
    RecyclerView typeList;
    @Bind(R.id.goods_list)
    RecyclerView goodsList;
    @Bind(R.id.stick_header)
    View stickHeader;
    @Bind(R.id.type_name)
    TextView typeName;
    private RxAppCompatActivity activity;
    private View rootView;
    private List<OutType> outTypeList = new ArrayList<>();
    private List<OutGoods> outGoodsList = new ArrayList<>();
    /**
     * Static, so the current adapter instance is shared with other code through the class; each new
     * fragment view creates its own, and it is cleared when that fragment is destroyed.
     */
    public static OutGoodsAdapter goodsAdapter;
    /**
     * Also static and replaced on each view creation, so dealCar and the listeners always reach
     * whichever adapter was created last.
     */
    public static OutTypeAdapter typeAdapter;
    //标记，目标项在滚动后还需再移动到 RecyclerView 的顶部
    private boolean move;
    /**
     * Must be the same manager that is set on goodsList, because moveToPosition and onScrolled
     * read visible positions from it.
     */
    private LinearLayoutManager linearLayoutManager;
    //要置顶的项在 RecyclerView 中的位置
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached rootView is returned as it is, so the sample lists are filled only once per
        // fragment instance and are never duplicated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_shop_out, container, false);
            ButterKnife.bind(this, rootView);
            for (int i = 0; i < 10; i++) {
                outTypeList.add(new OutType("分类是" + i));
            }
            for (OutType type : outTypeList) {
                for (int i = 0; i < 5; i++) {
                    // Goods are appended in category order, so category i's first good sits at
                    // index 5 * i; for example, the fourth category starts at 15.
                    outGoodsList.add(new OutGoods(type.getName() + ":goods" + i, type.getName()));
                }
            }
            // Fresh adapters are created for this view, so addData in initView starts from empty
            // rows.
            typeAdapter = new OutTypeAdapter(new ArrayList<OutType>(), typeList);
            goodsAdapter = new OutGoodsAdapter(new ArrayList<OutGoods>(), this);
            initView();

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟时间
        MobclickAgent.onPageStart("ShopOutFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟时间
        MobclickAgent.onPageEnd("ShopOutFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears a static adapter only while it is still attached to this fragment's list, so an
        // adapter created by a newer instance survives.
        if (typeList != null && typeList.getAdapter() == typeAdapter) {
            typeAdapter = null;
        }
        if (goodsList != null && goodsList.getAdapter() == goodsAdapter) {
            goodsAdapter = null;
        }
    }

    private void initView() {
        // Needs the bound views and the adapters from onCreateView, so it is called only after
        // ButterKnife.bind and adapter creation.
        typeList.setLayoutManager(new LinearLayoutManager(activity));
        typeList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.black_f2)));
        typeList.setAdapter(typeAdapter);
        typeAdapter.addData(outTypeList);
        typeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made while the goods list is dragging or settling are ignored, so a
                // category jump never competes with a fling.
                if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    typeAdapter.fromClick = true;
                    typeAdapter.setIndex(position);
                    // The tapped row's tag is compared with each good's type name, and the first
                    // match gives the section start; if nothing matches, the list does not move.
                    String tag = view.getTag().toString();
                    for (int i = 0; i < outGoodsList.size(); i++) {
                        if (outGoodsList.get(i).getTypeName().equals(tag)) {
                            index = i;
                            moveToPosition(index);
                            break;
                        }
                    }
                }
            }
        });
        // outTypeList holds 10 entries at this point, so get(0) always has a name to show.
        typeName.setText(outTypeList.get(0).getName());
        linearLayoutManager = new LinearLayoutManager(activity);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.black_f2)));
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.addData(outGoodsList);
        goodsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        goodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the goods list marks later category changes as scroll-driven;
                // returning false still lets RecyclerView handle the gesture.
                typeAdapter.fromClick = false;
                return false;
            }
        });
        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on the first scroll after moveToPosition scrolled to an off-screen row; for
                // example, index 15 with first visible 12 gives n = 3, and that child's top, say
                // 240, is scrolled away.
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，index是记录的要置顶项在RecyclerView中的位置
                    int n = index - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // Probes the row 5 px below the top, at the header's horizontal middle, and
                    // takes its content description as the current category name.
                    View chile1 = recyclerView.findChildViewUnder((float) (stickHeader.getMeasuredWidth() / 2), (float) 5);
                    Log.i("getContentDescription()", (chile1 != null ? chile1.getContentDescription() : null) + "");
                    if (chile1 != null && chile1.getContentDescription() != null) {
                        typeName.setText(String.valueOf(chile1.getContentDescription()));
                        typeAdapter.setType(String.valueOf(chile1.getContentDescription()));
                    }
                    // The second probe looks just below the header; this row's Integer tag decides
                    // how the header moves.
                    View chile = recyclerView.findChildViewUnder((float) (stickHeader.getMeasuredWidth() / 2), stickHeader.getMeasuredHeight() + 1);
                    if (chile != null && chile.getTag() != null) {
                        int tag = (int) chile.getTag();
                        int dif = chile.getTop() - stickHeader.getMeasuredHeight();
                        // With a header 60 px tall and a row tagged 2 at top 40, dif is -20, so
                        // the header slides up 20 px; once the row's top reaches 0 or less, the
                        // header snaps back to 0. Rows with other tags leave the translation
                        // unchanged.
                        if (tag == 2) {
                            if (chile.getTop() > 0) {
                                stickHeader.setTranslationY(dif);
                            } else {
                                stickHeader.setTranslationY(0);
                            }
                        } else if (tag == 3) {
                            stickHeader.setTranslationY(0);
                        }
                    }
                }
            }
        });
    }

    //滑动到指定位置
    private void moveToPosition(int n) {
        //先从缓存里找第一个和最后一个项
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        // Branches on where n lies relative to the visible range. A target above the first visible
        // row is aligned to the top by scrollToPosition. An on-screen target is scrolled up by its
        // own top. A target below the last visible row only reaches the bottom edge, so move is
        // set to finish the scroll in onScrolled.
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //在头上
            goodsList.scrollToPosition(n);
        } else if (n <= lastItem) {
            //已创建项
            int top = goodsList.getChildAt(n - firstItem).getTop();
            goodsList.scrollBy(0, top);
        } else {
            //未创建项
            goodsList.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * The add and subtract callbacks share dealCar, which reads outGoods.getCount() as the item's
     * new count.
     */
    @Override
    public void onAddClick(View view, OutGoods outGoods) {
        dealCar(outGoods);
    }

    @Override
    public void onSubClick(OutGoods outGoods) {
        dealCar(outGoods);
    }

    //    处理购物车
    private void dealCar(OutGoods outGoods) {
        // Walks the cart once. It replaces or marks for removal the entry whose name matches
        // outGoods, and sums count, per-type count and price over every entry, using outGoods'
        // values for the match. For example, a cart holding A (type X, count 2, price 3.0) plus a
        // new B (type X, count 1, price 5.0) gives badge 3, X = 3 and price 11.0.
        HashMap<String, Integer> amount = new HashMap<>();
        int badge = 0;
        float price = 0;
        int positionChanged = -1;
        boolean changed = false;
        // Refreshes every goods row while the bottom sheet is expanded.
        if (ShopDetailsActivity.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            goodsAdapter.notifyDataSetChanged();
        }
        List<OutGoods> carList = ShopDetailsActivity.carAdapter.getData();
        for (int j = 0; j < carList.size(); j++) {
            OutGoods outGoodsCar = carList.get(j);
            if (TextUtils.equals(outGoodsCar.getName(), outGoods.getName())) {
                changed = true;
                // A match whose count has dropped to 0 still goes through the sums, but adds
                // nothing, and is removed after the loop so indices stay valid while iterating.
                if (outGoods.getCount() == 0) {
                    positionChanged = j;
                    outGoodsCar = outGoods;
                } else {
                    ShopDetailsActivity.carAdapter.getData().set(j, outGoods);
                    ShopDetailsActivity.carAdapter.notifyItemChanged(j);
                    outGoodsCar = outGoods;
                }
            }
            badge = badge + outGoodsCar.getCount();
            if (amount.containsKey(outGoodsCar.getTypeName())) {
                amount.put(outGoodsCar.getTypeName(), amount.get(outGoodsCar.getTypeName()) + outGoodsCar.getCount());
            } else {
                amount.put(outGoodsCar.getTypeName(), outGoodsCar.getCount());
            }
            price = price + outGoodsCar.getPrice() * outGoodsCar.getCount();
        }
        if (positionChanged >= 0) {
            ShopDetailsActivity.carAdapter.remove(positionChanged);
        } else {
            // A name not yet in the cart is appended only with a positive count, and its totals
            // are added here because the loop never saw it.
            if (!changed && outGoods.getCount() > 0) {
                ShopDetailsActivity.carAdapter.getData().add(outGoods);
                ShopDetailsActivity.carAdapter.notifyDataSetChanged();
                if (amount.containsKey(outGoods.getTypeName())) {
                    amount.put(outGoods.getTypeName(), amount.get(outGoods.getTypeName()) + outGoods.getCount());
                } else {
                    amount.put(outGoods.getTypeName(), outGoods.getCount());
                }
                price = price + outGoods.getPrice() * outGoods.getCount();
                badge = badge + outGoods.getCount();
            }
        }

        // Pushes all three totals at once, so the badge, category counts and price stay
        // consistent.
        ShopDetailsActivity.carView.showBadge(badge);
        typeAdapter.updateBadge(amount);
        ShopDetailsActivity.carView.updateAmount(price);

    }
}
