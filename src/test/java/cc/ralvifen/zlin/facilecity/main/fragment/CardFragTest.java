/*
 * Starts MainActivity, waits for the discount data, switches to the Card tab, and checks the
 * looping pager, the blurred background drawn from the centred card, and the shop that card opens.
 * Native graphics mode makes bitmaps real, which the size check on the blurred image relies on.
 * Main-looper time is moved forward by hand with idleFor wherever the screens wait on timed work.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity;
import cc.ralvifen.zlin.facilecity.main.views.blurredview.BlurredView;
import cc.ralvifen.zlin.facilecity.main.views.looprecyclerview.LoopRecyclerViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Card tab: the server's discounts in a looping carousel over the centred card's blurred picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardFragTest {

    @Test
    public void cardTabLoopsTheDiscountsOverABlurredBackgroundAndOpensTheShop() {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the tab's discounts load while Home shows; the user turns to the Card tab a while later
        StandIn.waitFor("the discounts", () -> ((LoopRecyclerViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        // Two seconds of main-looper time pass, standing for the user's pause before turning to
        // the Card tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.tab_card).performClick();
        LoopRecyclerViewPager pager = main.findViewById(R.id.viewpager);
        StandIn.waitFor("the discount carousel", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // four discounts, repeated without end: the centred card is the first, with cards either side
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getActualCurrentPosition());
        // A raw position above 4 means the pager starts well past the first copy of the four, so
        // there are cards on both sides of the centred one.
        assertTrue(pager.getCurrentPosition() > 4);

        ImageView background = (ImageView) ((BlurredView) main.findViewById(R.id.blur_view)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.waitFor("the blurred background", () -> background.getDrawable() != null);
        // The blurred picture is at most 64 pixels wide, a scaled-down copy of the card image.
        assertTrue(((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() <= 64);

        // The centred card is found by its adapter position, not by child index, because the
        // pager's children include the cards on either side.
        View centred = pager.getLayoutManager().findViewByPosition(pager.getCurrentPosition());
        centred.findViewById(R.id.image).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The first discount belongs to shop 1, and the details screen must then load that shop's
        // name.
        assertEquals(1L, shop.getLongExtra("shopId", 0));
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, shop).setup().get();
        TextView name = details.findViewById(R.id.shop_name);
        StandIn.waitFor("the shop", () -> name.getText().toString().equals("老码头火锅(五马街店)"));
    }
}
