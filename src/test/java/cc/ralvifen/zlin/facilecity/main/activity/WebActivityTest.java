/*
 * Checks two screens built straight from intents. WebActivity loads the URL and title it is given,
 * and its WebViewClient decides for each link whether to load it in place or hand it to another
 * app as an ACTION_VIEW intent. PhotosActivity pages through a comma-separated image list,
 * starting at a given index, with a position title.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WebActivity as the Home tab's tiles open it, and the photo pager. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageHandsOtherSchemesAndApksOnAndCloses() {
        // StandIn.start() returns a base address, and appending an image path to it gives a page
        // the WebView can load.
        String page = StandIn.start() + "img/adfood_750X300.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("webUrl", page).putExtra("webTitle", "酒店");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("酒店", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Two non-http schemes and an http link ending in .apk: each must be claimed, returning
        // true, and passed on with the same URL as its data.
        for (String url : new String[]{"tmast://appdetails?pname=x", "mqqwpa://im/chat?uin=1", "http://down.example/app.apk"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent view = shadowOf(activity).getNextStartedActivity();
            // The URL is the failure message, so a failing case names its link.
            assertEquals(url, Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // an ordinary link stays in the page
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.ly.com/hotel/list"));
        assertEquals("https://m.ly.com/hotel/list", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        StandIn.click(activity.findViewById(R.id.close));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photosPageFromTheGivenIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class)
                .putExtra("images", "http://img.example/a.png,http://img.example/b.png,/sdcard/c.png").putExtra("index", 1);
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.images_view);
        TextView title = activity.findViewById(R.id.title);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is the one-based page over the count, so item 1 of 3 reads 2/3.
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2);
        // The title follows page changes: moving to item 2 gives 3/3.
        assertEquals("3/3", title.getText().toString());
        StandIn.click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
