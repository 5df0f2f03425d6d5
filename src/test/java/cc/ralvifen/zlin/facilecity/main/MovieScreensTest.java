/*
 * Walks the older film, theatre and concert screens against StandIn, with city 89 set before each
 * test. Static helpers open activities from intents, check the next started activity by class,
 * unwrap list adapters to read the bean names their rows hold, and find a shown alert by its
 * message. Each test follows one chain of clicks and opens the intent each click started as the
 * next activity. Extras such as ACTION and BEAN therefore pass along the chain as the app itself
 * passes them.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zlin.base.RootAdapter;
import zlin.view.CMG_AD;

/** Films, theatres and concerts of the older generation, from MainGroup's 电影演出 tile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class MovieScreensTest {

    @Before
    public void located() {
        // Each test starts with the server running and the city id and name set, before any screen
        // reads them.
        StandIn.start();
        UserInfo.setCityId("89");   // what MainActivity's location step stores
        UserInfo.setCityName("温州市");
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and any
        // load it starts there has already been sent.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity that a started, checked to be of class c. */
    static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the intent
        // started after it. The waits below use peekNextStartedActivity, which looks without
        // taking. If a started nothing, i is null and getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static RootAdapter<?> adapter(AdapterView<?> list) {
        Object a = list.getAdapter();
        // A list with header views wraps its adapter in a HeaderViewListAdapter. Unwrapping
        // reaches the RootAdapter, whose counts leave out the headers, while clickRow positions
        // still include them.
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        return (RootAdapter<?>) a;
    }

    /** Waits for the list's rows and returns the names they hold. */
    static List<String> names(AdapterView<?> list) {
        // The helper waits only for a first row; rows that arrive later are not awaited.
        StandIn.waitFor("rows", () -> adapter(list).getCount() > 0);
        List<String> names = new ArrayList<>();
        for (Object o : adapter(list).getDatas()) {
            // A row that is not a BaseListBean is cast to BaseDetailsBean, so any other row type
            // throws a ClassCastException.
            names.add(o instanceof BaseListBean ? ((BaseListBean) o).getName() : ((BaseDetailsBean) o).getName());
        }
        return names;
    }

    static void clickRow(ListView list, int position) {
        // No row view is passed, the position also serves as the id, and header rows count in the
        // position.
        list.performItemClick(null, position, position);
    }

    /** The shown alert that says msg. */
    static android.app.AlertDialog alert(String msg) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it is left out by name.
            // String.valueOf turns a null message into "null", which matches no real msg. Only
            // dialogs still showing are counted.
            if (d.isShowing() && d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog)
                    && msg.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) return (android.app.AlertDialog) d;
        }
        throw new AssertionError("no alert saying " + msg);
    }

    private MovieActivity movieHome() {
        MovieActivity home = open(MovieActivity.class, OlderMainTest.click(OlderMainTest.home(), R.id.main_btn_num2));   // tile 电影演出
        Button film = home.findViewById(R.id.movie_btn_film);
        // The button texts come from the server, so 电影院 on the film button marks the three kinds
        // as loaded.
        StandIn.waitFor("the three kinds", () -> "电影院".equals(film.getText().toString()));
        return home;
    }

    @Test
    public void filmsByCityFromTheMovieScreenToACinema() {
        MovieActivity home = movieHome();
        assertEquals("剧院", ((TextView) home.findViewById(R.id.movie_btn_theatre)).getText().toString());
        home.findViewById(R.id.movie_btn_film).performClick();
        Intent i = next(home, MovieFilmListActivity.class);
        // The film button passes ACTION 2, and the cinema detail opened later carries the same
        // value.
        assertEquals(2, i.getIntExtra("ACTION", 0));

        MovieFilmListActivity list = open(MovieFilmListActivity.class, i);
        assertEquals("电影", ((TextView) list.findViewById(R.id.header_btn_title)).getText().toString());
        assertEquals("电影院", ((RadioButton) list.findViewById(R.id.movie_film_list_radio_cinema)).getText().toString());
        ListView cinemas = list.findViewById(R.id.movie_film_list_lv_cinema);
        assertEquals(List.of("星光影城"), names(cinemas));
        clickRow(cinemas, 1);   // row 0 is the pull-down header
        Intent detail = next(list, DetailBaseExpressActivity.class);
        // The detail receives the clicked cinema's bean itself, so its name matches the list row.
        assertEquals("星光影城", ((BaseListBean) detail.getSerializableExtra("BEAN")).getName());
        assertEquals(2, detail.getIntExtra("ACTION", 0));
    }

    @Test
    public void filmsShowingAndComingToAFilmsCinemas() {
        // Opened directly with pid 21 and ACTION 2, skipping the movie home screen.
        MovieFilmListActivity list = open(MovieFilmListActivity.class,
                new Intent().putExtra("pid", "21").putExtra("ACTION", 2));
        ((RadioButton) list.findViewById(R.id.movie_film_list_radio_play_will)).performClick();
        // Clicking the coming tab loads that tab's own list, which names then waits for.
        assertEquals(List.of("未来之城"), names(list.findViewById(R.id.movie_film_list_lv_play_will)));
        ((RadioButton) list.findViewById(R.id.movie_film_list_radio_playing)).performClick();
        ListView playing = list.findViewById(R.id.movie_film_list_lv_playing);
        assertEquals(List.of("星际旅程", "江南往事"), names(playing));
        clickRow(playing, 0);
        Intent i = next(list, MovieFilmPlayingDetailActivity.class);

        MovieFilmPlayingDetailActivity film = open(MovieFilmPlayingDetailActivity.class, i);
        assertEquals("电影详情", ((TextView) film.findViewById(R.id.header_btn_title)).getText().toString());
        assertEquals("陈导", ((TextView) film.findViewById(R.id.movie_filmplaying_detail_header_tv_director)).getText().toString());
        ListView cinemas = film.findViewById(R.id.movie_playing_detail_lv_listview);
        assertEquals(List.of("星光影城"), names(cinemas));
        clickRow(cinemas, 3);   // three header views above the cinemas
        // The film screen starts the cinema's shop only after a delay, hence the wait. The BEAN it
        // passes carries the cinema's id 1004, and the film screen finishes itself.
        StandIn.waitFor("the cinema's shop", () -> shadowOf(film).peekNextStartedActivity() != null);
        Intent shop = next(film, DetailBaseExpressActivity.class);
        assertEquals("1004", ((BaseListBean) shop.getSerializableExtra("BEAN")).getId());
        assertEquals(2, shop.getIntExtra("ACTION", 0));
        assertTrue(film.isFinishing());
    }

    @Test
    public void concertsAndTheirPictures() {
        MovieActivity home = movieHome();
        home.findViewById(R.id.movie_btn_sing).performClick();
        MovieSingListActivity sing = open(MovieSingListActivity.class, next(home, MovieSingListActivity.class));
        ListView concerts = sing.findViewById(R.id.movie_sing_list_lv_main);
        StandIn.waitFor("concerts", () -> adapter(concerts).getCount() == 2);
        clickRow(concerts, 1);
        Intent i = next(sing, MovieSingGalleryActivity.class);
        // The concert row carries its three pictures as a string list, and the gallery shows one
        // item for each picture.
        assertEquals(3, i.getStringArrayListExtra("userList").size());
        MovieSingGalleryActivity gallery = open(MovieSingGalleryActivity.class, i);
        CMG_AD ad = gallery.findViewById(R.id.movie_sing_gallery);
        assertEquals(3, ((Gallery) ad.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void theatreListingsAndTheRulesTheyRestOn() {
        // theatres: ACTION 3 titles the list 剧院 and lists the theatres of the city
        MovieFilmListActivity list = open(MovieFilmListActivity.class, new Intent().putExtra("pid", "22").putExtra("ACTION", 3));
        assertEquals("剧院", ((TextView) list.findViewById(R.id.header_btn_title)).getText().toString());
        assertEquals(List.of("东南剧院"), names(list.findViewById(R.id.movie_film_list_lv_cinema)));
        // a play opened from the theatre list is a drama; its right tab shows the story in place of the theatres
        list.findViewById(R.id.movie_film_list_radio_playing).performClick();
        ListView plays = list.findViewById(R.id.movie_film_list_lv_playing);
        // names is called only to wait for the plays to load; its result is not used.
        names(plays);
        clickRow(plays, 1);
        MovieFilmPlayingDetailActivity play = open(MovieFilmPlayingDetailActivity.class, next(list, MovieFilmPlayingDetailActivity.class));
        assertEquals("戏剧详情", ((TextView) play.findViewById(R.id.header_btn_title)).getText().toString());
        ListView theatres = play.findViewById(R.id.movie_playing_detail_lv_listview);
        // The theatres must have loaded before the tabs are switched, so the counts below do not
        // race the load.
        names(theatres);
        play.findViewById(R.id.movie_playing_detail_radio_right).performClick();
        // The right tab empties the theatre list and shows the story instead. The left tab then
        // brings back the one theatre without a new wait.
        assertEquals(0, adapter(theatres).getCount());
        assertEquals("温州老城里三代人的故事。", ((TextView) play.findViewById(R.id.details_introduce)).getText().toString());
        play.findViewById(R.id.movie_playing_detail_radio_left).performClick();
        assertEquals(1, adapter(theatres).getCount());
        // a film detail opened without the list's ACTION tells of the fault and closes
        MovieFilmPlayingDetailActivity bad = open(MovieFilmPlayingDetailActivity.class,
                new Intent().putExtra("BEAN", new BaseDetailsBean()));
        // The intent carries a BEAN but no ACTION. Finding the alert by its message checks this
        // path; confirming it and running the looper finishes the screen, and no other screen is
        // started.
        android.app.AlertDialog alert = alert("数据出错 !");
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bad.isFinishing());
        assertNull(shadowOf(bad).getNextStartedActivity());
    }
}
