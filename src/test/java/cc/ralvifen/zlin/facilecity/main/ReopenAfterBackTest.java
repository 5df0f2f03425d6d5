/*
 * Checks that the app still works after the user leaves with Back and opens it again in the same
 * JVM. open() goes through LoadingActivity, takes the intent it starts, builds MainActivity from
 * it and waits for the category list to fill. The test opens the app once, finishes and destroys
 * that instance, then opens it again. On the second instance it taps the city name, search box,
 * first category and house shortcut, and checks the screen each one starts.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.activity.CityActivity;
import cc.ralvifen.zlin.facilecity.main.activity.LoadingActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;
import cc.ralvifen.zlin.facilecity.main.activity.SearchActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopListForTypeActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;
import cc.ralvifen.zlin.facilecity.main.fragment.HomeFrag;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Leaving the app with Back and opening it again in the same process: a new Home tab that works. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReopenAfterBackTest {

    /**
     * The five seconds of idle let LoadingActivity's delayed work run, so that it starts its next
     * activity before getNextStartedActivity is read.
     */
    private static ActivityController<MainActivity> open() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(loading).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        RecyclerView categories = main.get().findViewById(R.id.fun_list);
        // Waits on the adapter rather than the view, because the categories arrive from the server
        // after setup.
        StandIn.waitFor("categories", () -> categories.getAdapter().getItemCount() > 0);
        return main;
    }

    private static void opens(ShadowActivity shadow, Class<?> screen) {
        assertEquals(screen.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabWorksAgainAfterBackAndReopen() {
        StandIn.start();
        StandIn.locatedAtWumaStreet();
        ActivityController<MainActivity> first = open();
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        // Runs the rest of the first instance's lifecycle, so the second open starts with that
        // activity destroyed while statics of the process remain.
        first.pause().stop().destroy();

        MainActivity main = open().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the banner turns its pages
        // The identity check below proves that this fragment's view holds the very fun_list that
        // main shows, so taps on home reach the live screen.
        View home = HomeFrag.newInstance().getView();
        assertTrue(main.findViewById(R.id.fun_list) == home.findViewById(R.id.fun_list));
        ShadowActivity shadow = shadowOf(main);
        StandIn.click(home.findViewById(R.id.city_name));
        // The city screen is started for a result, so it is read from the result queue and not
        // from getNextStartedActivity.
        assertEquals(CityActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        StandIn.click(home.findViewById(R.id.search_linear));
        opens(shadow, SearchActivity.class);
        // Row 0 is tapped with real touch events through StandIn.tapRow instead of performClick,
        // so the RecyclerView's own touch handling is exercised.
        StandIn.tapRow(home.findViewById(R.id.fun_list), 0);
        opens(shadow, ShopListForTypeActivity.class);
        StandIn.click(home.findViewById(R.id.fun_house));
        opens(shadow, WebActivity.class);
    }
}
