package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Test helper: the stand-in backend in this JVM, and waiting for its replies on the main looper. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in server once per JVM and points both generations of the app at it. */
    public static synchronized String start() {
        String url = System.getProperty("facilecity.baseUrl");
        if (url == null) {
            try {
                url = StandInServer.start(0).baseUrl();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("facilecity.baseUrl", url);
            System.setProperty("facilecity.oldBaseUrl", url);
        }
        return url;
    }

    /** The device at 五马街, 温州 for the location stand-ins, with the permissions that the start asks for granted. */
    public static void locatedAtWumaStreet() {
        System.setProperty("facilecity.location.latitude", "28.0006");
        System.setProperty("facilecity.location.longitude", "120.6994");
        System.setProperty("facilecity.location.province", "浙江省");
        System.setProperty("facilecity.location.city", "温州市");
        System.setProperty("facilecity.location.district", "鹿城区");
        System.setProperty("facilecity.location.address", "浙江省温州市鹿城区五马街");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** A user's tap on a view: the click, then idle (ButterKnife ignores a second click in the same frame). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the user would: LoginActivity's fields and button, then waits until it closes. */
    public static void login(String phone, String password) {
        org.robolectric.android.controller.ActivityController<cc.ralvifen.zlin.facilecity.main.activity.LoginActivity> c =
                org.robolectric.Robolectric.buildActivity(cc.ralvifen.zlin.facilecity.main.activity.LoginActivity.class).setup();
        android.app.Activity login = c.get();
        ((android.widget.EditText) login.findViewById(R.id.login_name)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.login_pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor("login", login::isFinishing);
        c.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds: replies come back on it from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the row at position as a finger would: DOWN and UP at the row's centre, to the RecyclerView. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            fail("row " + position + " of " + list.getAdapter().getItemCount() + " is not laid out");
        }
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
