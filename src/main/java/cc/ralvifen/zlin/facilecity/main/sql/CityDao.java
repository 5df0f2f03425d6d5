/*
 * Typed DAO over the City table; DaoManagerFactory builds it by reflection through this public
 * two-argument constructor.
 */
package cc.ralvifen.zlin.facilecity.main.sql;

import android.database.sqlite.SQLiteDatabase;

import cc.ralvifen.zlin.facilecity.main.entry.City;

/**
 * 地市 (City 表)
 */
public class CityDao extends TableDao<City> {

    public CityDao(SQLiteDatabase db, Class<City> entityClass) {
        super(db, entityClass);
    }
}
