/*
 * Runs a table booking form. The user picks a party size in a SelectNumPW popup, picks a date and
 * time in a DatePickDialog, and may type a remark. The date dialog stores the chosen Date in
 * selectDate and shows a shorter form of it in selectTime. The submit branch then checks time,
 * date and party size in that order before showing a TextPW confirmation popup. The layout is
 * inflated and bound once and reused, and page views are reported to MobclickAgent on resume and
 * pause.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.windows.SelectNumPW;
import cc.ralvifen.zlin.facilecity.main.windows.TextPW;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.DateUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.Date;

/**
 * @desc 订座
 */

public class ShopDingFrag extends Fragment {

    @Bind(R.id.select_time)
    TextView selectTime;
    @Bind(R.id.select_num)
    TextView selectNum;
    @Bind(R.id.remark)
    EditText remark;

    /**
     * Set by casting the host in onCreate, so the host must be an RxAppCompatActivity or a
     * ClassCastException is thrown; the popups and toasts all use it as their context.
     */
    private RxAppCompatActivity activity;
    private View rootView;
    /**
     * Stays null until the date dialog's sure callback runs, and that callback is also the only
     * place that fills selectTime.
     */
    private Date selectDate = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached rootView is returned on later onCreateView calls, so ButterKnife binds only
        // once and the picked values survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_shop_ding, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so that Umeng counts the time spent on this page.
        MobclickAgent.onPageStart("ShopDingFrag");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDingFrag");
    }

    /**
     * A single handler serves all three ids; the generated binder calls it through debouncing
     * listeners.
     */
    @OnClick({R.id.sure, R.id.select_num, R.id.select_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_num:
                new SelectNumPW(activity, view, new SelectNumPW.CallBack() {
                    @Override
                    public void sure(String s) {
                        // The popup's chosen string becomes selectNum's text, which is exactly
                        // what the submit check reads.
                        selectNum.setText(s);
                    }
                });
                break;
            case R.id.select_time:
                DatePickDialog dialog = new DatePickDialog(activity);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMDHM);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        selectDate = date;
                        // The displayed text drops the year, while selectDate keeps the full Date;
                        // the submit check validates selectDate, not this text.
                        selectTime.setText(DateUtil.dateToStr(date, "MM-dd HH:mm"));
                    }
                });
                dialog.show();
                break;
            case R.id.sure:
                // Checking for an empty time first ensures selectDate has been set by the dialog
                // before it is formatted on the next check.
                if (selectTime.getText().toString().trim().isEmpty()) {
                    SCToastUtil.showToast(activity, "请选择预订时间");
                    return;
                }
                // Formats both the selected date and the current time as yyyy-MM-dd HH:mm:ss and
                // asks DateUtil for a count between them; any negative result stops submission
                // with a toast asking for a correct date.
                if (DateUtil.getDateCount(DateUtil.dateToStr(
                        selectDate, "yyyy-MM-dd HH:mm:ss"),
                        DateUtil.getNow("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss",
                        8.64E07F) < 0) {
                    SCToastUtil.showToast(activity, "请选择正确的日期");
                    return;
                }
                if (selectNum.getText().toString().trim().isEmpty()) {
                    SCToastUtil.showToast(activity, "请选择人数");
                    return;
                }
                // Appears only after all three checks pass; its sure callback has an empty body,
                // so this popup is the only effect of submitting.
                new TextPW(activity, view, "预订", "您的预约已提交成功，商家可能需要10分钟确认，收到确认短信才代表预约成功。" +
                        "如果着急，您可以自行致电商家确认。", new TextPW.CallBack() {
                    @Override
                    public void sure() {

                    }
                });
                break;
        }
    }
}
