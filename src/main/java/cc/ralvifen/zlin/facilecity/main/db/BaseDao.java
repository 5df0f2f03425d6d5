/*
 * Base for the Realm data-access classes: it holds one Realm passed in by the caller and wraps its
 * transactions. A static helper copies one page of query results into detached objects.
 */
package cc.ralvifen.zlin.facilecity.main.db;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BaseDao {
    protected Realm realm;

    public BaseDao(Realm realm) {
        this.realm = realm;
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        // The guard turns a nested call into a no-op, and commitTransaction then commits whichever
        // transaction is open, including one the caller began.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
    }

    /**
     * 提交事务
     */
    public void commitTransaction() {
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }


    /**
     * 关闭
     */
    public void close() {
        realm.close();
    }

    /**
     * 分页查询，取分页子集
     *
     * @param objects         查询结果
     * @param offset          起始偏移量
     * @param limit           需要获取的条数
     */
    public static <E extends RealmModel> List<E> getLimitList(final RealmResults<E> objects, final int offset, final int limit) {
        // Opens and closes its own default Realm; for offset 10 and limit 5 over 12 results, it
        // copies items 10 and 11.
        List<E> limitList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        if (objects.size() == 0) {
            realm.close();
            return limitList;
        }
        for (int i = offset; i < offset + limit && i < objects.size(); i++) {
            limitList.add(realm.copyFromRealm(objects.get(i)));
        }
        realm.close();
        return limitList;
    }

}
