/*
 * Typed DAO over the District table, made by DaoManagerFactory through reflection, so its
 * constructor signature must stay as it is.
 */
package cc.ralvifen.zlin.facilecity.main.sql;

import android.database.sqlite.SQLiteDatabase;

import cc.ralvifen.zlin.facilecity.main.entry.District;

/**
 * 县区 (District 表)
 */
public class DistrictDao extends TableDao<District> {

    public DistrictDao(SQLiteDatabase db, Class<District> entityClass) {
        super(db, entityClass);
    }
}
