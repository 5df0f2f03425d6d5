/*
 * Starts the app with the usual fix but with its reported city name set to one the city list
 * lacks. It then checks that the header shows the city its stored id stands for and that the fix's
 * latitude is still saved.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.LoadingActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;

import com.yimi.ymhttp.utils.PreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A first start with the fix in a city that the city list lacks (own class: the tabs are held statically). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragUnlistedCityTest {

    @Test
    public void theHeaderShowsTheCityItsIdStandsForAndTheFixIsKept() {
        StandIn.start();
        StandIn.locatedAtWumaStreet();
        // Only the fix's city name is changed by this property; the coordinates stay those set by
        // locatedAtWumaStreet, as the stored latitude shows.
        System.setProperty("facilecity.location.city", "南通市");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds of main-looper time let LoadingActivity's countdown end and record the
        // MainActivity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity())
                .setup().visible().get();
        TextView cityName = HomeFrag.newInstance().getView().findViewById(R.id.city_name);
        // Polls until selectCity is saved and non-empty, then runs the looper so the header
        // catches up.
        StandIn.waitFor("the fix", () -> PreferenceUtil.readStringValue(main, "selectCity").length() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Despite the unlisted reported name, the header and the static cityId show 温州 and 89.
        assertEquals("温州", cityName.getText().toString());
        assertEquals(89, BaseActivity.cityId);
        assertEquals("28.0006", PreferenceUtil.readStringValue(main, "latitude"));
    }
}
