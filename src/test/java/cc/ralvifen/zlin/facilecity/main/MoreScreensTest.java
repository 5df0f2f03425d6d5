/*
 * Exercises the More tab's pages and several Mine menu screens against StandIn, and every test
 * starts logged out. Most clicks are checked through the activity they start. Screens that load
 * data are polled with StandIn.waitFor until their lists or texts fill. Screens that need a login
 * are tested both ways: after login they list, open and change the user's messages and collected
 * shops, and without login they show an alert whose positive button starts the login screen.
 */
package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.error;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.login;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.nextAlert;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.open;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.set;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.started;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.allText;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.clickRow;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.rows;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older More tab and its pages, the messages, city news and collected shops of the Mine tab, InformActivity. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() {
        // Restarts the server and clears the user before each test. Tests that need a user log in
        // themselves, and collectsAskForALogin relies on there being none.
        StandIn.start();
        MineAccountTest.resetUser();
    }

    @Test
    public void moreOpensItsPagesAndWebPages() {
        MoreActivity more = open(MoreActivity.class);
        // pages and screens are parallel arrays: the entry at index i is clicked and must start
        // screens[i], so the two arrays must keep the same length and order.
        int[] pages = {R.id.more_layout_update, R.id.more_layout_license, R.id.more_layout_share, R.id.more_layout_suggestion};
        Class<?>[] screens = {MoreUpdateActivity.class, MoreLegalActivity.class, MoreShareActivity.class, MoreFeedbackActivity.class};
        for (int i = 0; i < pages.length; i++) {
            more.findViewById(pages[i]).performClick();
            started(more, screens[i]);
        }
        // These three entries open a WebViewActivity instead, and each page is told apart by its
        // header title, matched by index in titles.
        int[] web = {R.id.more_layout_about, R.id.more_layout_assigned, R.id.more_layout_join};
        String[] titles = {"关于我们", "商家入驻", "招商加盟"};
        for (int i = 0; i < web.length; i++) {
            more.findViewById(web[i]).performClick();
            WebViewActivity page = open(WebViewActivity.class, started(more, WebViewActivity.class));
            assertEquals(titles[i], text(page, R.id.header_btn_title));
            // The page must load exactly the url extra it was started with.
            String url = shadowOf((WebView) page.findViewById(R.id.conn_webview)).getLastLoadedUrl();
            assertEquals(page.getIntent().getStringExtra("url"), url);
        }
        // Opened directly with no extra from More, the legal page still sets its own title.
        assertEquals("法律责任", text(open(MoreLegalActivity.class), R.id.header_btn_title));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        MoreFeedbackActivity a = open(MoreFeedbackActivity.class);
        // Submitting an empty form sets an error on the text field, read through the error helper.
        a.findViewById(R.id.more_feed_back_btn_suggestion).performClick();
        assertEquals("亲，您还没输入反馈信息呢！", error(a, R.id.morefeed_back_et));
        set(a, R.id.morefeed_back_et, "希望增加更多商家");
        a.findViewById(R.id.more_feed_back_btn_suggestion).performClick();
        // Submitting with text shows a thank-you alert. Its positive button finishes the screen
        // once the main looper runs.
        assertEquals("感谢您的反馈，我们会尽快处理", nextAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSendsTheTextBySmsAndTheShareStandInCancels() {
        MoreShareActivity a = open(MoreShareActivity.class);
        // This entry sends by SMS with no recipient: the data is just smsto: and the message goes
        // in the sms_body extra.
        a.findViewById(R.id.more_share_linearLayout2).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("大家都在使用"));
        a.findViewById(R.id.more_share_linearLayout3).performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateShowsTheServersNewerVersion() {
        MoreUpdateActivity a = open(MoreUpdateActivity.class);
        // The latest-version text stays empty until the server answers, so any text in it marks
        // the reply.
        StandIn.waitFor("version", () -> text(a, R.id.more_update_tv_latest).length() > 0);
        assertEquals("当前版本：1.0", text(a, R.id.more_update_tv_current));
        assertEquals("最新版本：2.1.0", text(a, R.id.more_update_tv_latest));
        assertTrue(text(a, R.id.more_update_tv_content).contains("景点门票"));
        // The download button starts a VIEW intent whose address ends with the APK name for the
        // latest version, 2.1.0, not the current 1.0.
        a.findViewById(R.id.more_update_btn_download).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString(), download.getDataString().endsWith("download/facilecity-2.1.0.apk"));
    }

    @Test
    public void informShowsTheTextItIsGivenAndCloses() {
        // The inform screen shows whatever the data extra holds, unchanged.
        InformActivity a = open(InformActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformActivity.class).putExtra("data", "今晚八点五马街夜市开市"));
        assertEquals("今晚八点五马街夜市开市", text(a, R.id.inform_content));
        a.findViewById(R.id.inform_finish).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void messagesAreListedOpenedAndMarkedRead() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_message).performClick();
        MessageActivity list = open(MessageActivity.class, started(mine, MessageActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.message_list_main);
        StandIn.waitFor("messages", () -> rows(lv) == 2);
        clickRow(lv, 0);
        MessageDetailsActivity d = open(MessageDetailsActivity.class, started(list, MessageDetailsActivity.class));
        assertEquals("五马街美食节优惠券已发放", text(d, R.id.message_details_title));
        assertEquals("易城市", text(d, R.id.message_details_sender));

        MineActivity again = open(MineActivity.class);
        // After one of the two messages is opened, a fresh MineActivity shows an unread count of
        // 1.
        StandIn.waitFor("one unread", () -> "1".equals(text(again, R.id.mine_menu_message_num)));
    }

    @Test
    public void cityNewsOpensTheArticle() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_city).performClick();
        MineCityInfoActivity news = open(MineCityInfoActivity.class, started(mine, MineCityInfoActivity.class));
        ListView lv = (ListView) news.findViewById(R.id.mine_informaiton_list);
        // Any article will do. The checks below only need the first row to open a WebActivity that
        // shows its header and a non-empty title.
        StandIn.waitFor("news", () -> rows(lv) > 0);
        clickRow(lv, 0);
        WebActivity article = open(WebActivity.class, started(news, WebActivity.class));
        assertEquals("易城咨询", text(article, R.id.header_btn_title));
        assertEquals(View.VISIBLE, article.findViewById(R.id.web_layout_header).getVisibility());
        assertFalse(text(article, R.id.web_tv_title).isEmpty());
    }

    @Test
    public void collectedShopsAreListedOpenedAndRemoved() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_collect).performClick();
        BookmarkListActivity marks = open(BookmarkListActivity.class, started(mine, BookmarkListActivity.class));
        ListView lv = (ListView) marks.findViewById(R.id.mine_book_lv_mark);
        // The user has two collects. Row 0 holds the shop checked next, and clicking row 1 starts
        // a hotel detail with ACTION 5. The start comes after a delay, hence the wait on
        // peekNextStartedActivity.
        StandIn.waitFor("collects", () -> lv.getAdapter().getCount() == 2);
        assertTrue(allText(lv.getAdapter().getView(0, null, lv)).contains("西湖楼外楼"));
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        StandIn.waitFor("hotel detail", () -> shadowOf(marks).peekNextStartedActivity() != null);
        Intent hotel = started(marks, DetailBaseExpressActivity_hotel.class);
        assertEquals(5, hotel.getIntExtra("ACTION", 0));

        // The long-click listener is called directly with row 1's view, which raises the delete
        // question for that row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除该收藏 ?", shadowOf(ask).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();   // the delete is sent; row 0 is long-pressed before the reply
        // The second question, for row 0, is cancelled with the negative button, so only row 1 is
        // removed. The wait then sees one row left, and it holds row 0's shop.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIn.waitFor("removed", () -> lv.getAdapter().getCount() == 1);
        assertTrue(allText(lv.getAdapter().getView(0, null, lv)).contains("西湖楼外楼"));
        // A fresh list loads again from the server, which shows the delete was kept there and not
        // only in the old adapter.
        BookmarkListActivity again = open(BookmarkListActivity.class);
        ListView lv2 = (ListView) again.findViewById(R.id.mine_book_lv_mark);
        StandIn.waitFor("one collect left", () -> lv2.getAdapter().getCount() == 1);
        assertTrue(allText(lv2.getAdapter().getView(0, null, lv2)).contains("西湖楼外楼"));
    }

    @Test
    public void collectsAskForALogin() {
        // Without a login, the list screen opens straight onto an alert instead of its list.
        BookmarkListActivity marks = open(BookmarkListActivity.class);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请登录之后再查看", shadowOf(ask).getMessage().toString());
        // Confirming the alert starts the login screen, which is checked through the activity
        // marks started.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(marks, MineLoginActivity.class);
    }
}
