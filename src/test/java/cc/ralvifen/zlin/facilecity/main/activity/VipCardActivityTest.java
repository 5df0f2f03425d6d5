/*
 * Logs in, opens the card pack from position 3 of the Mine tab's grid and checks the user's single
 * card: its name, text colour and two-colour background gradient. It then opens the card's details
 * and checks the shop, discount, expiry, usage notice, the dial intent, the code popup with its QR
 * image and the link to the card's shop. start and text come from CardListActivityTest. The class
 * runs under Robolectric's native graphics mode, under which the colour and QR image checks are
 * made.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.activity.CardListActivityTest.start;
import static cc.ralvifen.zlin.facilecity.main.activity.CardListActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Member cards: the Mine tab's card pack in the cards' colours, and a card's details with its code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipCardActivityTest {

    @Test
    public void showsTheUsersCardsAndAnExpiredCardsDetailsWithItsCode() {
        StandIn.start();
        // The permissions are granted before the card screens start.
        CardListActivityTest.grantPermissions();
        StandIn.login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        StandIn.click(main.findViewById(R.id.tab_mine));
        StandIn.tapRow(main.findViewById(R.id.mine_grid), 3);
        VipCardActivity pack = start(VipCardActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView cards = pack.findViewById(R.id.card_list);
        // Exactly one card row is expected; the row is read only after it has been laid out.
        StandIn.waitFor("the user's cards", () -> cards.getChildCount() == 1);
        View row = cards.getChildAt(0);
        assertEquals("名剪金卡", text(row, R.id.card_name));
        // The card's text colour and gradient come from its data; getColors returns the gradient's
        // start and end colours in that order.
        assertEquals(Color.parseColor("#3A2A00"), ((TextView) row.findViewById(R.id.card_name)).getCurrentTextColor());
        assertArrayEquals(new int[]{Color.parseColor("#F6D365"), Color.parseColor("#C79A2E")},
                ((GradientDrawable) row.findViewById(R.id.card_linear).getBackground()).getColors());

        StandIn.tapRow(cards, 0);
        VipCardDetailsActivity card = start(VipCardDetailsActivity.class, shadowOf(pack).getNextStartedActivity());
        StandIn.waitFor("the card's shop", () -> text(card, R.id.shop_name).equals("名剪造型"));
        assertEquals("名剪金卡", text(card, R.id.card_name));
        assertEquals("7.5", text(card, R.id.vip_zhe));
        // joined 200 days ago, a 180-day card: expired
        assertEquals("已过期", text(card, R.id.due_date));
        assertEquals("烫染项目可用", text(card, R.id.use_notice));
        assertTrue(text(card, R.id.shop_addr).length() > 0);
        StandIn.click(card.findViewById(R.id.phone_linear));
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number is taken from the shown shop phone, so the intent must match whatever
        // the screen displays.
        assertEquals("tel:" + text(card, R.id.shop_phone), dial.getDataString());

        StandIn.click(card.findViewById(R.id.vip_code));
        PopupWindow code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(code.isShowing());
        // The popup shows a code of exactly ten digits and an image in pw_qr.
        assertTrue(((TextView) code.getContentView().findViewById(R.id.pw_code)).getText().toString().matches("\\d{10}"));
        assertNotNull(((ImageView) code.getContentView().findViewById(R.id.pw_qr)).getDrawable());

        StandIn.click(card.findViewById(R.id.shop_relative));
        Intent shop = shadowOf(card).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The card belongs to shop 7, which the shop row opens as a long shopId extra.
        assertEquals(7L, shop.getLongExtra("shopId", 0));
    }
}
