/*
 * Builds LoadingActivity and runs its clock forward, then follows the intent it starts into
 * MainActivity. It waits for the Home tab's categories, banner and news, and checks that the tab's
 * texts include a category and the city. Finally it draws the whole window by hand into a bitmap.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.activity.LoadingActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as the README's start command runs it: the stand-in server, LoadingActivity's
 * countdown into MainActivity, and the Home tab filled from the server. It prints the texts that
 * the Home tab shows and writes a screenshot to target/home-tab.png, on a screen 360 dp (720 px) wide and
 * tall enough for the whole tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class AppStartTest {

    @Test
    public void countsDownIntoTheHomeTabFilledFromTheServer() throws Exception {
        StandIn.start();
        StandIn.locatedAtWumaStreet();

        // setup() runs the create, start, resume and visible steps at once, so StandIn must be
        // started and located before this line.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Moves the main looper's clock five seconds ahead, running the countdown's delayed posts
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Building from next hands MainActivity the same intent that LoadingActivity started it
        // with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        View home = main.findViewById(R.id.fun_list);
        // The cast assumes fun_list is a RecyclerView; its adapter count being above 0 is one of
        // the three conditions of the wait.
        RecyclerView categories = (RecyclerView) home;
        StandIn.waitFor("categories, banner and news", () ->
                categories.getAdapter().getItemCount() > 0
                        && main.findViewById(R.id.banner).getVisibility() == View.VISIBLE
                        && StandIn.texts(main.findViewById(R.id.news_view)).contains("五马街步行街夜市今晚开市"));
        // Texts are gathered from the whole content view, so a category or city name shown
        // anywhere on the tab counts.
        List<String> shown = StandIn.texts(main.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("美食"));
        assertTrue(shown.toString(), shown.contains("温州"));

        System.out.println("Home tab shows: " + shown);
        View root = main.getWindow().getDecorView();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // Measured at the exact screen size, 720 px wide at xhdpi (360 dp × 2), because the decor
        // view is laid out and drawn by hand here.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // The NATIVE graphics mode set on the class makes this Canvas draw real pixels into the
        // bitmap.
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        File png = new File("target/home-tab.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
