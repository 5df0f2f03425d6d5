/*
 * Lets the signed-in user see and change their avatar and nickname, open the password screen, and
 * log out. onCreate reads the cached UserInfo for the stored userName from Realm. If there is
 * none, it falls back to a UserInfoApi request, and the reply is cached before setUserInfo fills
 * the views. A new avatar goes from the permission check to AlbumActivity, back through
 * onActivityResult into PhotoManager, and the upload listener then calls ModifyMyInfoApi.
 * appLogoUrl and the userName text view hold the values sent on every update, so a change to
 * either submits both.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.LoginOutApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ModifyMyInfoApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.UserInfoApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.utils.uploadImage.PhotoFile;
import cc.ralvifen.zlin.facilecity.main.utils.uploadImage.PhotoManager;
import cc.ralvifen.zlin.facilecity.main.windows.EditPW;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GlideCircleTransform;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetUserInfoActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.add_image)
    ImageView addImage;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_name)
    TextView userName;
    private UserInfoDb userInfoDb;
    private UserInfo userInfo;
    /**
     * The avatar URL last loaded or uploaded; ModifyMyInfoApi always sends it, so a name change
     * resubmits the current avatar too.
     */
    private String appLogoUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_user_info);
        ButterKnife.bind(this);
        title.setText("用户管理");
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
        // The lookup is keyed by the userName saved in preferences; a null result means nothing is
        // cached yet and the network is asked instead.
        userInfo = userInfoDb.getUserInfo(PreferenceUtil.readStringValue(context, "userName"));

        ViewGroup.LayoutParams params = addImage.getLayoutParams();
        // Width and height are the same fraction of W, so the circular crop stays round.
        params.width = (int) (W * 0.1388889f);
        params.height = (int) (W * 0.1388889f);
        addImage.setLayoutParams(params);
        if (userInfo == null) {
            UserInfoApi();
        } else {
            setUserInfo();
        }
        // Created after the first profile load. Its onSuccess makes the joined URL from
        // photoManager the avatar, shows it round-cropped and saves the profile; upload errors are
        // ignored.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                appLogoUrl = photoManager.jointWebUrl(",");
                Glide.with(SetUserInfoActivity.this).load(appLogoUrl.replace("YM0000", "430X430")).centerCrop().transform(new GlideCircleTransform(SetUserInfoActivity.this)).into(addImage);
                ModifyMyInfoApi();
            }

            @Override
            public void onError(PhotoFile error) {

            }
        });

    }

    private void UserInfoApi() {
        UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo o) {
                // Cached before it is shown, so the next visit takes the local branch in onCreate.
                userInfoDb.saveUserInfo(o);
                userInfo = o;
                setUserInfo();
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void setUserInfo() {
        appLogoUrl = userInfo.getHeadLogo();
        // An empty headLogo falls back to the add-image drawable.
        Glide.with(this).load(appLogoUrl.isEmpty() ? R.drawable.add_image_ico : appLogoUrl.replace("YM0000", "430X430")).centerCrop().transform(new GlideCircleTransform(this)).into(addImage);
        userName.setText(userInfo.getNickName());
        // Keeps characters 0 to 2 and 7 to 10, so the number needs at least 11 characters:
        // "12345678901" becomes "123****8901".
        userPhone.setText(userInfo.getPhoneNum().substring(0, 3) + "****" + userInfo.getPhoneNum().substring(7, 11));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SetUserInfoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SetUserInfoActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoDb.close();
        userInfoDb = null;
    }

    @OnClick({R.id.back, R.id.add_image, R.id.image_relative, R.id.name_relative, R.id.pass_relative,
            R.id.login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_image:
            case R.id.image_relative:
                getPermissions();
                break;
            case R.id.name_relative:
                // Confirming the dialog writes the new text into userName first, because
                // ModifyMyInfoApi reads the nickname from that view.
                new EditPW(this, userName, "名字", new EditPW.CallBack() {
                    @Override
                    public void sure(String s) {
                        userName.setText(s);
                        ModifyMyInfoApi();
                    }
                });
                break;
            case R.id.pass_relative:
                startActivity(new Intent(this, ModifyPassActivity.class));
                break;
            case R.id.login_out:
                LoginOutApi();
                break;
        }
    }

    private void ModifyMyInfoApi() {
        ModifyMyInfoApi api = new ModifyMyInfoApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Result 1 tells the caller the profile changed. The cached record is replaced by
                // a new UserInfo with the avatar, the nickname, the stored userName and the phone.
                setResult(1);
                UserInfo user = new UserInfo();
                user.setHeadLogo(appLogoUrl);
                user.setNickName(userName.getText().toString().trim());
                user.setUserName(PreferenceUtil.readStringValue(context, "userName"));
                user.setPhoneNum(userInfo.getPhoneNum());
                userInfoDb.saveUserInfo(user);
            }
        }, this);
        api.setHeadLogo(appLogoUrl);
        api.setNickName(userName.getText().toString().trim());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void LoginOutApi() {

        LoginOutApi api = new LoginOutApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Clears the stored userId and sessionId and the cached profile, then finishes
                // with result 11. The userName preference itself is kept.
                PreferenceUtil.saveLongValue(context, "userId", 0L);
                PreferenceUtil.saveStringValue(context, "sessionId", "");
                userInfoDb.deleteUserInfo(PreferenceUtil.readStringValue(context, "userName"));
                update(SetUserInfoActivity.this);
                setResult(11);
                finish();
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @TargetApi(23)
    private void getPermissions() {
        // On API 23 and up, only the permissions not yet granted are requested, under code 127.
        // When all three are already held, or on older versions, the album opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (list.size() > 0) {
                requestPermissions(list.toArray(new String[list.size()]), 127);
            } else {
                gotoAlbum();
            }
        } else {        // 如果是6.0以下的手机，ignore
            gotoAlbum();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;//有权限没有通过
        // Any entry of -1 (PERMISSION_DENIED) shows a toast instead of opening the album, so every
        // requested permission must be granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == -1) {
                hasPermissionDismiss = true;
            }
        }
        if (hasPermissionDismiss) {//如果有没有被允许的权限
            SCToastUtil.showToast(context, "使用相册需开通此权限");
        } else {
            gotoAlbum();
        }
    }

    private void gotoAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        // Asks the album for one picture; request code 1 is what onActivityResult checks for.
        intent.putExtra("number", 1);
        startActivityForResult(intent, 1);
    }

    private PhotoManager photoManager;
    private File mfile = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 returns one path in "imagePath". Result code 2 returns a list in
        // "imagePaths", and only its first entry is used.
        if (requestCode == 1 && resultCode == 1 || requestCode == 1 && resultCode == 2) {
            photoManager.deleteAllFile();

            switch (resultCode) {
                case 1:
                    String imagePath = data.getStringExtra("imagePath");

                    Log.e("imagePath", imagePath);
                    mfile = new File(imagePath);
                    break;
                case 2:
                    List<String> stringArrayListExtra = data.getStringArrayListExtra("imagePaths");
                    // With an empty list, mfile keeps its earlier value, which is null if no
                    // picture was picked before.
                    if (stringArrayListExtra.size() > 0) {
                        mfile = new File(stringArrayListExtra.get(0));
                    }
                    break;
            }
            // After compression, the upload outcome reaches the OnUpLoadImageListener given in
            // onCreate.
            photoManager.addFile(-1, mfile, true, new PhotoManager.CompressOver() {
                @Override
                public void success() {
                    photoManager.reUploadByUnSuccess();
                }
            });
        }
    }
}
