/*
 * Stores, lists, looks up and deletes SysCategory rows through the Realm held by BaseDao, running
 * each operation between beginTransaction and commitTransaction.
 */
package cc.ralvifen.zlin.facilecity.main.db;

import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 系统分类 数据库实例类(首页)
 */
public class IndexSysCategoryDb extends BaseDao {

    public IndexSysCategoryDb(Realm realm) {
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
     * The list holds live Realm objects, not copies, so it is usable only while the Realm stays
     * open; it is empty when no rows exist.
     */
    public List<SysCategory> getSysCategories() {
        List<SysCategory> list = new ArrayList<>();
        beginTransaction();
        RealmResults<SysCategory> results = realm.where(SysCategory.class)
                .findAll();
        list.addAll(results);
        commitTransaction();
        return list;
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
        // Yields 0 when no category has that name, so a result of 0 cannot be told apart from a
        // stored id of 0.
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
