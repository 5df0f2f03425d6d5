/*
 * Runs the user-info settings screen end to end under Robolectric. Before each test, two images
 * are downloaded from the address StandIn.start returns into the device's public Pictures folder,
 * and an empty text file is added beside them, so AlbumActivity has real files to list. The main
 * test logs in and opens the settings from the Mine tab. It uploads a picked picture, renames the
 * user through a popup and changes the password, checking each validation toast, then hands the
 * result back to MainActivity. The second test uses the same pictures to check the pick order when
 * several are allowed.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.StandIn.click;
import static cc.ralvifen.zlin.facilecity.main.activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;

import com.yimi.ymhttp.utils.PreferenceUtil;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** SetUserInfoActivity from the Mine tab: a picture from AlbumActivity uploaded, the nickname, the password. */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {

    /**
     * The copied images in copy order; index 0 is a_80X60.png and index 1 is b_60X80.png, and both
     * tests compare album results against their absolute paths.
     */
    private File[] pictures;

    @Before
    public void picturesOnTheDevice() throws Exception {
        // The returned string is the base of the image URLs below, so this call has to come before
        // the downloads.
        String base = StandIn.start();
        // Granted on the application's shadow so no runtime permission request interrupts the
        // album or the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet in a fresh environment; the boolean result is ignored, so a
        // folder that is already there is fine.
        folder.mkdirs();
        pictures = new File[]{new File(folder, "a_80X60.png"), new File(folder, "b_60X80.png")};
        for (File f : pictures) {
            // Each file is fetched under its own name, e.g. base + "img/a_80X60.png";
            // REPLACE_EXISTING lets a repeated setup overwrite the earlier copy.
            try (InputStream in = new URL(base + "img/" + f.getName()).openStream()) {
                Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // A non-image file in the same folder; the later count of 2 album rows shows it is left
        // out of the list.
        new File(folder, "notes.txt").createNewFile();
    }

    @Test
    public void changesPictureNameAndPasswordAndTheTabShowsThem() throws Exception {
        // The login comes before MainActivity is built, so the Mine tab starts with a session.
        StandIn.login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.mine_setting));
        // The settings screen is started for a result; this intent is kept so the final result can
        // be fed back into main.
        ShadowActivity.IntentForResult toSettings = shadowOf(main).getNextStartedActivityForResult();
        SetUserInfoActivity settings = Robolectric.buildActivity(SetUserInfoActivity.class, toSettings.intent).setup().get();
        // The phone is shown masked: 13800000000 becomes 138****0000, with the middle four digits
        // hidden.
        assertEquals("138****0000", ((TextView) settings.findViewById(R.id.user_phone)).getText().toString());

        // picture: the album lists the device's pictures, one is picked, PhotoManager uploads it
        click(settings.findViewById(R.id.add_image));
        ShadowActivity.IntentForResult toAlbum = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().visible().get();
        RecyclerView list = album.findViewById(R.id.album_list);
        // Two rows, one per copied image; notes.txt does not appear.
        assertEquals(2, list.getAdapter().getItemCount());
        // Confirming with nothing picked only raises a toast; the album stays open.
        click(album.findViewById(R.id.header_right));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Opened from settings the album allows one picture, so the second pick is refused with
        // the limit toast and only position 0 stays selected.
        pick(list, 0);
        pick(list, 1);
        assertEquals("已选取了1张图片，无法继续添加", ShadowToast.getTextOfLatestToast());
        click(album.findViewById(R.id.header_right));
        assertTrue(album.isFinishing());
        // A single pick comes back as the "imagePath" string extra, whereas the multi-pick test
        // reads "imagePaths".
        Intent picked = shadowOf(album).getResultIntent();
        assertEquals(pictures[0].getAbsolutePath(), picked.getStringExtra("imagePath"));
        // Delivering the album result to settings starts an upload that runs asynchronously, so
        // waitFor polls the stored UserInfo until its head logo URL contains /upload/.
        shadowOf(settings).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), picked);
        UserInfoDb db = new UserInfoDb(Realm.getDefaultInstance());
        StandIn.waitFor("upload", () -> db.getUserInfo("13800000000").getHeadLogo().contains("/upload/"));
        String url = db.getUserInfo("13800000000").getHeadLogo();
        // Reading one byte shows the uploaded picture is actually served at that URL.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }

        // nickname through the EditPW popup
        click(settings.findViewById(R.id.name_relative));
        // The nickname editor is the latest PopupWindow the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pw_edit)).setText("阿易");
        click(popup.getContentView().findViewById(R.id.pw_sure));
        StandIn.waitFor("nickname", () -> "阿易".equals(db.getUserInfo("13800000000").getNickName()));
        // Settings now holds result code 1; main receives it at the end to refresh the tab.
        assertEquals(1, shadowOf(settings).getResultCode());

        // password: the checks, then the change; the new password logs in
        click(settings.findViewById(R.id.pass_relative));
        Intent toPass = shadowOf(settings).getNextStartedActivity();
        ModifyPassActivity pass = Robolectric.buildActivity(ModifyPassActivity.class, toPass).setup().get();
        // Each row is old password, new password, repeat and the expected toast. The rows follow
        // the order of the checks, each case fixing the previous error, so only the next check
        // fails; e.g. {"123456","12345",""} passes the old-password check and fails on the
        // six-character minimum.
        String[][] cases = {{"", "", "", "请输入原密码"}, {"111111", "", "", "原密码输入错误"}, {"123456", "", "", "请输入新密码"},
                {"123456", "123456", "", "新密码和原密码一样"}, {"123456", "12345", "", "请输入至少6位有效新密码"},
                {"123456", "abcdef", "", "请再次输入新密码"}, {"123456", "abcdef", "abcdeg", "两次新密码不一样"}};
        // All three fields are retyped each round so no value carries over from the previous case.
        for (String[] c : cases) {
            type(pass, R.id.old_pass_word, c[0]);
            type(pass, R.id.new_pass_word, c[1]);
            type(pass, R.id.re_new_pass_word, c[2]);
            click(pass.findViewById(R.id.modify_pass));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Only the repeat changes; old 123456 and new abcdef stay from the last case, so every
        // check now passes.
        type(pass, R.id.re_new_pass_word, "abcdef");
        click(pass.findViewById(R.id.modify_pass));
        // The change finishes asynchronously; the activity finishing marks its end.
        StandIn.waitFor("password change", pass::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // The saved login password is replaced, so a later automatic login uses the new one.
        assertEquals("abcdef", PreferenceUtil.readStringValue(pass, "loginPass"));

        // back on the tab: the new name, with the phone still shown
        settings.finish();
        // Passing settings' result code to main makes the Mine tab reload the user; no data intent
        // is needed.
        shadowOf(main).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), null);
        assertEquals("阿易", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.mine_phone)).getText().toString());
        // A fresh login with the new password yields a session id, showing the server accepted the
        // change.
        StandIn.login("13800000000", "abcdef");
        assertFalse(BaseActivity.sessionId.isEmpty());
    }

    @Test
    public void albumReturnsAsManyPicturesAsAskedFor() {
        // The "number" extra of 2 allows two picks; the paths come back in pick order, 1 then 0,
        // and the test expects result code 2.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("number", 2)).setup().visible().get();
        RecyclerView list = album.findViewById(R.id.album_list);
        pick(list, 1);
        pick(list, 0);
        click(album.findViewById(R.id.header_right));
        assertEquals(2, shadowOf(album).getResultCode());
        ArrayList<String> paths = shadowOf(album).getResultIntent().getStringArrayListExtra("imagePaths");
        assertArrayEquals(new String[]{pictures[1].getAbsolutePath(), pictures[0].getAbsolutePath()}, paths.toArray());
    }

    /**
     * RecyclerView creates row views only during layout, so waitFor polls until the row at
     * position exists before clicking its site_image view.
     */
    private static void pick(RecyclerView list, int position) {
        StandIn.waitFor("album row", () -> list.getLayoutManager().findViewByPosition(position) != null);
        click(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.site_image));
    }
}
