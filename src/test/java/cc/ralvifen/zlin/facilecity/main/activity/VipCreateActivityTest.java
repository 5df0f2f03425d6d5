/*
 * Drives one logged-in user from a shop's details screen through the member-card intro and the
 * sign-up form to the card pack, checking each screen on the way. Each screen is built by hand
 * from the intent the screen before it recorded, so the steps must run in order: the intro exists
 * only after the shop's click, and the form only after the intro's button. The pick helper works
 * the list popups that the sex and region fields open. Its index arguments depend on the order of
 * the items in those popups.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.activity.CardListActivityTest.start;
import static cc.ralvifen.zlin.facilecity.main.activity.CardListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's member card: its intro, the form (each required field, the pickers, the regions), the card made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 px wide: the card pack's rows overlap by 170 px
public class VipCreateActivityTest {

    @Test
    public void getsAShopsMemberCardThroughTheForm() {
        StandIn.start();
        CardListActivityTest.grantPermissions();
        // The user logs in before the shop screen starts, which is what lets the form fill in the
        // phone number by itself.
        StandIn.login("13800000000", "123456");
        ShopDetailsActivity shop = start(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", 1L));
        StandIn.waitFor("the shop's member card", () -> shop.findViewById(R.id.get_vip_linear).isShown());
        StandIn.click(shop.findViewById(R.id.get_vip_linear));
        // The click starts the intro only after an asynchronous answer, so the test polls until
        // the shop's shadow has recorded a started activity.
        StandIn.waitFor("not yet a member", () -> shadowOf(shop).peekNextStartedActivity() != null);
        VipIntroActivity intro = start(VipIntroActivity.class, shadowOf(shop).getNextStartedActivity());
        assertEquals("老码头会员卡", text(intro, R.id.card_name));
        assertEquals("8.8", text(intro, R.id.vip_zhe));
        StandIn.click(intro.findViewById(R.id.btn_get));
        // The intro closes itself as it hands on to the form, so the form is built from the
        // intro's recorded intent.
        assertTrue(intro.isFinishing());
        VipCreateActivity form = start(VipCreateActivity.class, shadowOf(intro).getNextStartedActivity());

        // the phone comes from the logged-in user; each required field left empty is refused
        EditText phone = form.findViewById(R.id.user_phone);
        assertEquals("13800000000", phone.getText().toString());
        // The phone is already filled at this point, so this refusal can only come from the empty
        // name.
        StandIn.click(form.findViewById(R.id.sure));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.user_name)).setText("张三");
        // The name is now set and the phone is cleared, so the next refusal must come from the
        // phone check.
        phone.setText("");
        StandIn.click(form.findViewById(R.id.sure));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");

        StandIn.click(form.findViewById(R.id.user_sex));
        pick(1);
        assertEquals("男", text(form, R.id.user_sex));
        StandIn.click(form.findViewById(R.id.user_bir));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field shows 1990-05-06.
        date.updateDate(1990, 4, 6);
        StandIn.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-06", text(form, R.id.user_bir));
        // province, then its cities, then the city's districts, from the shipped regions
        StandIn.click(form.findViewById(R.id.user_province));
        // Each pick opens the popup for the next level (province, then city, then district), so
        // the three calls must run in this order; the indexes are positions in the shipped region
        // lists.
        assertEquals("浙江", pick(3));
        assertEquals("温州", pick(2));
        assertEquals("鹿城区", pick(0));
        assertEquals("浙江", text(form, R.id.user_province));
        assertEquals("温州", text(form, R.id.user_city));
        assertEquals("鹿城区", text(form, R.id.user_district));

        StandIn.click(form.findViewById(R.id.sure));
        // The form finishes only after the card request succeeds, so the test polls for that
        // before reading the toast.
        StandIn.waitFor("the card made", form::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // the card pack now holds it, newest first
        VipCardActivity pack = Robolectric.buildActivity(VipCardActivity.class).setup().visible().get();
        RecyclerView cards = pack.findViewById(R.id.card_list);
        // Two rows means the new card plus the one the user already held; newest first puts the
        // new card at index 0.
        StandIn.waitFor("the new card", () -> cards.getChildCount() == 2);
        assertEquals("老码头会员卡", text(cards.getChildAt(0), R.id.card_name));
        StandIn.tapRow(cards, 0);
        VipCardDetailsActivity card = start(VipCardDetailsActivity.class, shadowOf(pack).getNextStartedActivity());
        // The due date is filled in only when the card's details arrive, and it must have a
        // four-digit year, slash-separated.
        StandIn.waitFor("the card", () -> text(card, R.id.due_date).matches("\\d{4}/\\d\\d/\\d\\d"));
    }

    /** Picks the item at index of the list popup showing now; returns its text. */
    private static String pick(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.pw_list);
        // The adapter builds a fresh row, with no view to reuse, so the item's text can be read
        // before the click.
        String item = ((TextView) list.getAdapter().getView(index, null, list)).getText().toString();
        // The item click is sent with no row view, using the index as both position and id.
        list.performItemClick(null, index, index);
        StandIn.waitFor("the pick", () -> true);
        return item;
    }
}
