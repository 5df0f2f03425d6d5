package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zlin.view.CML_UP;

/** The circle tab's list (14 shops, 10 a page): the footer loads page 2 and paging stops there; a pull-down on the CML_UP reloads page 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class OlderPagingTest {

	/** A slow finger drag (10 moves, 200 ms apart, so it ends idle, not in a fling) between two heights of the list. */
	static void drag(View list, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y0 = list.getHeight() * from, y1 = list.getHeight() * to;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, x, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void footerPagesToTheLastPageAndPullDownReloadsPageOne() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));   // the stand-in server logs each request here
		OlderMainTest.home();
		OlderMainTest.group.findViewById(R.id.footer_radio_business).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CircleListActivity circle = (CircleListActivity) OlderMainTest.group.getLocalActivityManager().getCurrentActivity();
		StandIn.waitFor("page 1", () -> circle.adapter.getDatas().size() == 10);
		CML_UP list = (CML_UP) circle.findViewById(R.id.conn_list);
		shadowOf(Looper.getMainLooper()).idle();

		// scroll up to the footer: page 2 (4 shops) is added; it is short, so scrolling on asks for no page 3
		for (int i = 0; i < 20 && !log.toString().contains("pageNo=[2]"); i++)
			drag(list, 0.8f, 0.1f);
		assertTrue(log.toString().contains("/allShop {cityId=[89], pageNo=[2]}"));
		StandIn.waitFor("page 2", () -> circle.adapter.getDatas().size() == 14);
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			drag(list, 0.8f, 0.1f);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertFalse(log.toString().contains("pageNo=[3]"));
		assertEquals(14, circle.adapter.getDatas().size());

		// back to the top, then pull down past the header: page 1 replaces the 14 rows
		for (int i = 0; i < 30 && list.getFirstVisiblePosition() > 0; i++)
			drag(list, 0.1f, 0.8f);
		drag(list, 0.1f, 0.8f);
		StandIn.waitFor("page 1 again", () -> circle.adapter.getDatas().size() == 10);
		assertEquals("1001", circle.adapter.getDatas().get(0).getId());
	}
}
