/*
 * Saves, fetches and deletes UserInfo rows keyed by userName through the Realm held by BaseDao,
 * each inside a transaction.
 */
package cc.ralvifen.zlin.facilecity.main.db;

import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;

import io.realm.Realm;

/**
 * Description: 用户信息 数据库实例类
 */
public class UserInfoDb extends BaseDao {

    public UserInfoDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存账号
     *
     * @param userInfo
     */
    public void saveUserInfo(UserInfo userInfo) {
        beginTransaction();
        realm.insertOrUpdate(userInfo);
        commitTransaction();
    }

    /**
     * Returns the first row with that userName as a live Realm object, or null; the object becomes
     * invalid once the Realm is closed.
     */
    public UserInfo getUserInfo(String userName) {
        UserInfo userInfo = null;
        beginTransaction();
        userInfo = realm.where(UserInfo.class)
                .equalTo("userName", userName)
                .findFirst();
        commitTransaction();
        return userInfo;
    }

    /**
     * 删除该账号的用户信息
     *
     * @param userName
     */
    public void deleteUserInfo(String userName) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userName", userName).findFirst();
        // Delete the first match
        if (userInfo != null) {
            userInfo.deleteFromRealm();
        }
        commitTransaction();
    }

}
