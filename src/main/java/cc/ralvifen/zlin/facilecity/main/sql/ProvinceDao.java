/*
 * Province counterpart of CityDao. DaoManagerFactory looks up exactly this public (SQLiteDatabase,
 * Class) constructor, so changing it breaks creation.
 */
package cc.ralvifen.zlin.facilecity.main.sql;

import android.database.sqlite.SQLiteDatabase;

import cc.ralvifen.zlin.facilecity.main.entry.Province;

/**
 * 省份 (Province 表)
 */
public class ProvinceDao extends TableDao<Province> {

    public ProvinceDao(SQLiteDatabase db, Class<Province> entityClass) {
        super(db, entityClass);
    }
}
