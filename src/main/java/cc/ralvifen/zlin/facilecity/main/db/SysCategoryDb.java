/*
 * Realm-backed store for SysCategory rows, like the index variant, with extra lookups by parentId
 * and by parentId plus shopCategoryId. Each call runs its query between beginTransaction and
 * commitTransaction.
 */
package cc.ralvifen.zlin.facilecity.main.db;

import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 系统分类 数据库实例类
 */
public class SysCategoryDb extends BaseDao {

    public SysCategoryDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存分类
     *
     * @param sysCategory
     */
    public void saveSysCategory(SysCategory sysCategory) {
        beginTransaction();
        realm.insertOrUpdate(sysCategory);
        commitTransaction();
    }

    /**
     * Returns live Realm objects whose parentId equals the argument, valid only while the Realm
     * stays open; the list is empty when none match.
     */
    public List<SysCategory> getSysCategories(long parentId) {
        List<SysCategory> list = new ArrayList<>();
        beginTransaction();
        RealmResults<SysCategory> results = realm.where(SysCategory.class)
                .equalTo("parentId", parentId)
                .findAll();
        list.addAll(results);
        commitTransaction();
        return list;
    }

    /**
     * Both fields must match; returns the first such row as a live object, or null when none
     * exists.
     */
    public SysCategory getSysCategory(long parentId, long shopCategoryId) {
        SysCategory sysCategory = null;
        beginTransaction();
        sysCategory = realm.where(SysCategory.class)
                .equalTo("parentId", parentId)
                .equalTo("shopCategoryId", shopCategoryId)
                .findFirst();
        commitTransaction();
        return sysCategory;
    }

    /**
     * When several categories share a name, only the first match is returned; null when none.
     */
    public SysCategory getSysCategory(String categoryName) {
        SysCategory sysCategory = null;
        beginTransaction();
        sysCategory = realm.where(SysCategory.class)
                .equalTo("categoryName", categoryName)
                .findFirst();
        commitTransaction();
        return sysCategory;
    }

    /**
     * 获取分类类型id
     *
     * @param categoryName
     */
    public long getCategoryId(String categoryName) {
        beginTransaction();
        SysCategory sysCategory = realm.where(SysCategory.class)
                .equalTo("categoryName", categoryName)
                .findFirst();
        commitTransaction();
        // Yields 0 when the name is not found, unlike getSysCategory, which yields null.
        return sysCategory == null ? 0 : sysCategory.getShopCategoryId();
    }

    /**
     * 删除所有分类数据
     */
    public void deleteCategories() {
        beginTransaction();
        RealmResults<SysCategory> results = realm.where(SysCategory.class).findAll();
        // Delete all matches
        if (results.size() > 0) {
            results.deleteAllFromRealm();
        }
        commitTransaction();
    }

}
