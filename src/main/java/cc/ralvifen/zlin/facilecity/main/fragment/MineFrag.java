/*
 * Shows a profile header with the user's avatar, phone and nickname, or a sign-in prompt when the
 * session id is empty, above a three-column grid of seven shortcuts. onCreateView builds the view
 * once per instance and caches it in rootView, opens UserInfoDb on the default Realm and then
 * calls updateDefault or updateUserInfo. onDestroy closes that database and drops the static
 * instance that newInstance hands out. Grid taps and clicks on the avatar, name or settings view
 * go through isLogin, which opens the login screen when there is no session, before any
 * member-only screen is started.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CardListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CollectListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.LoginActivity;
import cc.ralvifen.zlin.facilecity.main.activity.OrderListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.SetUserInfoActivity;
import cc.ralvifen.zlin.facilecity.main.activity.VipCardActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.FunctionAdapter;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.MineFunction;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.GlideCircleTransform;
import com.yimi.ymhttp.utils.GridSpacingItemDecoration;
import com.yimi.ymhttp.utils.PreferenceUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MineFrag extends Fragment {

    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.mine_phone)
    TextView minePhone;
    @Bind(R.id.mine_addr)
    TextView mineAddr;
    @Bind(R.id.user_image_bg)
    ImageView userImageBg;
    @Bind(R.id.user_image)
    ImageView userImage;
    @Bind(R.id.mine_grid)
    RecyclerView mineGrid;
    @Bind(R.id.top_view)
    TextView topView;
    /**
     * Cached by newInstance so every caller gets the same fragment object until it is destroyed.
     */
    private static MineFrag fragment;
    private RxAppCompatActivity activity;
    private View rootView;
    private List<MineFunction> mineFunctions = new ArrayList<>();
    private FunctionAdapter adapter;
    private UserInfo userInfo;
    private UserInfoDb userInfoDb;

    /**
     * Returns the cached instance when one exists; once onDestroy has cleared the field, the next
     * call builds a new fragment.
     */
    public static MineFrag newInstance() {

        if (fragment == null) {
            fragment = new MineFrag();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an RxAppCompatActivity or this cast throws; the stored activity is used
        // for Glide, intents and preferences in every later method.
        activity = (RxAppCompatActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once per instance; later calls return the cached
        // rootView, so the seven shortcuts are not appended to mineFunctions a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_mine, container, false);
            ButterKnife.bind(this, rootView);

            // Giving topView the status bar height from BaseActivity reserves that strip at the
            // top of the layout.
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            lp.height = BaseActivity.statusBarHeight;
            topView.setLayoutParams(lp);

            // The drawable ids double as keys, because the grid click handler below switches on
            // getRes, so each shortcut's icon must stay unique.
            mineFunctions.add(new MineFunction("我的收藏", R.drawable.mine_collect_ico, 0));
            mineFunctions.add(new MineFunction("优惠券", R.drawable.mine_card_ico, 0));
            mineFunctions.add(new MineFunction("我的订单", R.drawable.mine_order_ico, 0));
            mineFunctions.add(new MineFunction("会员卡包", R.drawable.mine_ka_ico, 0));
            mineFunctions.add(new MineFunction("加盟合作", R.drawable.mine_cooperation_ico, 0));
            mineFunctions.add(new MineFunction("关于我们", R.drawable.mine_us_ico, 0));
            mineFunctions.add(new MineFunction("联系客服", R.drawable.mine_service_ico, 0));

            // Sizes are scaled from a 1080px-wide design
            ViewGroup.LayoutParams vl = userImageBg.getLayoutParams();
            // With W = 720 the ring is 720 * 178 / 1080 = 118.67, truncated to 118 px square, and
            // the avatar below becomes 112 px, 6 px smaller.
            vl.height = (int) (BaseActivity.W * 178.0f / 1080.0f);
            vl.width = (int) (BaseActivity.W * 178.0f / 1080.0f);
            userImageBg.setLayoutParams(vl);
            vl = userImage.getLayoutParams();
            vl.height = (int) (BaseActivity.W * 168.0f / 1080.0f);
            vl.width = (int) (BaseActivity.W * 168.0f / 1080.0f);
            userImage.setLayoutParams(vl);

            // The ring behind the avatar is a fixed drawable cropped to a circle; the avatar
            // itself is loaded later by updateDefault or updateUserInfo.
            Glide.with(activity).load(R.drawable.type_red).centerCrop().transform(new GlideCircleTransform(activity)).into(userImageBg);

            // Both sizes scale the same way: at W = 1080 they are 88 and 73 px, and at W = 720
            // they become 58 and 48 px after truncation.
            adapter = new FunctionAdapter(mineFunctions, (int) (BaseActivity.W * 88.0f / 1080.0f), (int) (BaseActivity.W * 73.0f / 1080.0f), R.color.black_65);
            mineGrid.setLayoutManager(new GridLayoutManager(activity, 3));
            // The column count of 3 here matches the span count of the GridLayoutManager above.
            mineGrid.addItemDecoration(new GridSpacingItemDecoration(3, 150, false));
            mineGrid.setAdapter(adapter);
            mineGrid.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read through the fragment's adapter field, not the listener's
                    // parameter. The switch keys on the icon id, so an item whose icon is not
                    // listed does nothing.
                    MineFunction item = (MineFunction) MineFrag.this.adapter.getItem(position);
                    Intent intent;
                    switch (item.getRes()) {
                        case R.drawable.mine_collect_ico:
                            // The four account screens open only when isLogin returns true;
                            // otherwise isLogin has already started the login screen and this tap
                            // opens nothing else.
                            if (isLogin())
                                activity.startActivity(new Intent(activity, CollectListActivity.class));
                            break;
                        case R.drawable.mine_card_ico:
                            if (isLogin())
                                activity.startActivity(new Intent(activity, CardListActivity.class));
                            break;
                        case R.drawable.mine_order_ico:
                            if (isLogin())
                                activity.startActivity(new Intent(activity, OrderListActivity.class));
                            break;
                        case R.drawable.mine_ka_ico:
                            if (isLogin())
                                activity.startActivity(new Intent(activity, VipCardActivity.class));
                            break;
                        case R.drawable.mine_cooperation_ico:
                            // The three web entries need no session: WebActivity receives the page
                            // address under webUrl and the title under webTitle.
                            intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("webUrl", "https://www.citysite.example/cooperate.html");
                            intent.putExtra("webTitle", "加盟合作");
                            activity.startActivity(intent);
                            break;
                        case R.drawable.mine_us_ico:
                            intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("webUrl", "https://www.citysite.example/h5/buyer_about_us.html");
                            intent.putExtra("webTitle", "关于我们");
                            activity.startActivity(intent);
                            break;
                        case R.drawable.mine_service_ico:
                            intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("webUrl", "https://www.citysite.example/h5/buyer_customer_service_info.html");
                            intent.putExtra("webTitle", "联系客服");
                            activity.startActivity(intent);
                            break;
                    }
                }
            });

            // The database handle is opened only on the first onCreateView and is closed in
            // onDestroy.
            userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
            // An empty session id counts as signed out, the same rule that isLogin applies.
            if (TextUtils.equals(BaseActivity.sessionId, "")) {
                updateDefault();
            } else {
                updateUserInfo();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name, so the analytics library can
        // pair them to time each visible period.
        MobclickAgent.onPageStart("MineFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran; nulling the field
        // makes any later updateUserInfo call return early.
        if (userInfoDb != null) {
            userInfoDb.close();
            userInfoDb = null;
        }
        // Clearing the static cache makes newInstance create a fresh fragment instead of handing
        // back a destroyed one.
        fragment = null;
    }

    /**
     * When signed out, it starts LoginActivity through the host activity, so the result for code
     * 105 goes to the activity's onActivityResult, not this fragment's.
     */
    private boolean isLogin() {
        if (TextUtils.equals(BaseActivity.sessionId, "")) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 105);
            return false;
        }
        return true;
    }

    @OnClick({R.id.mine_setting, R.id.user_image, R.id.user_name})
    public void onViewClicked(View view) {
        // All three ids share one branch: when signed in, the activity starts SetUserInfoActivity
        // with request code 104.
        switch (view.getId()) {
            case R.id.mine_setting:
            case R.id.user_image:
            case R.id.user_name:
                if (isLogin())
                    activity.startActivityForResult(new Intent(activity, SetUserInfoActivity.class), 104);
                break;
        }
    }

    /**
     * Resets the header to the bundled logo, a fixed tagline and a sign-in prompt; it needs the
     * views that onCreateView binds.
     */
    public void updateDefault() {
        Glide.with(activity).load(R.drawable.mine_logo).centerCrop().transform(new GlideCircleTransform(activity)).into(userImage);
        minePhone.setText("易城市 吃喝 玩乐");
        userName.setText("点击登录");
    }

    public void updateUserInfo() {
        // Returns without changing anything while no database is open, that is before the first
        // onCreateView or after onDestroy.
        if (null == userInfoDb) {
            return;
        }
        // The record is looked up under the user name saved in preferences.
        userInfo = userInfoDb.getUserInfo(PreferenceUtil.readStringValue(activity, "userName"));
        // A missing record falls back to the signed-out header. Otherwise an empty head logo loads
        // the bundled logo instead of a URL, and the phone and nickname are shown as stored.
        if (userInfo == null) {
            updateDefault();
        } else {
            // Request the 430x430 variant of the avatar image
            Glide.with(activity)
                    .load(userInfo.getHeadLogo().isEmpty() ? R.drawable.mine_logo : userInfo.getHeadLogo().replace("YM0000", "430X430"))
                    .centerCrop().transform(new GlideCircleTransform(activity)).into(userImage);
            minePhone.setText(userInfo.getPhoneNum());
            userName.setText(userInfo.getNickName());
        }
    }
}
