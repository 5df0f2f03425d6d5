/*
 * Builds an in-memory SQLite database from a bundled JSON asset on first use, then hands out
 * cached DAOs over its tables. getInstance creates the single instance, whose constructor reads
 * the asset, creates each table and inserts its rows. getDataHelper then makes each DAO once, by
 * reflection, over that same database. The database lives only in memory, so it is rebuilt from
 * the asset in every process.
 */
package cc.ralvifen.zlin.facilecity.main.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cc.ralvifen.zlin.facilecity.main.application.MineApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the local region database (provinces, cities, districts) and one DAO per class. The
 * database is an in-memory SQLite database built on first use from the asset regions.json, where
 * each table is {"columns": [...], "rows": [[...], ...]}.
 */
public class DaoManagerFactory {
    private static final String ASSET = "regions.json";

    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DaoManagerFactory INSTANCE;

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableDao<?>> daos = new HashMap<>();

    public static DaoManagerFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (DaoManagerFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DaoManagerFactory(MineApplication.getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    private DaoManagerFactory(Context context) {
        // A null path gives a database held only in memory, with no file on disk.
        db = SQLiteDatabase.create(null);
        try {
            load(new JSONObject(readAsset(context)));
        } catch (IOException | JSONException e) {
            // IOException and JSONException become an unchecked exception, so a missing or
            // malformed asset makes the first getInstance call fail. SQLite errors from table
            // creation or inserts are not caught here and pass out as well.
            throw new IllegalStateException("cannot load asset " + ASSET, e);
        }
    }

    /**
     * The DAO of the given class over the table of entityClass, made once.
     */
    public synchronized <D extends TableDao<T>, T> D getDataHelper(Class<D> daoClass, Class<T> entityClass) {
        // The cache is keyed by DAO class alone, so entityClass only matters on the first call for
        // that DAO class.
        TableDao<?> dao = daos.get(daoClass);
        if (dao == null) {
            try {
                // getConstructor finds only a public constructor taking exactly (SQLiteDatabase,
                // Class); a DAO without one ends in IllegalArgumentException.
                dao = daoClass.getConstructor(SQLiteDatabase.class, Class.class).newInstance(db, entityClass);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(daoClass.getName(), e);
            }
            daos.put(daoClass, dao);
        }
        return daoClass.cast(dao);
    }

    private static String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * One table per key; a column is INTEGER when the first row holds a number there, else TEXT.
     */
    private void load(JSONObject tables) throws JSONException {
        db.beginTransaction();
        try {
            Iterator<String> names = tables.keys();
            while (names.hasNext()) {
                String table = names.next();
                JSONArray columns = tables.getJSONObject(table).getJSONArray("columns");
                JSONArray rows = tables.getJSONObject(table).getJSONArray("rows");
                StringBuilder create = new StringBuilder("CREATE TABLE ").append(table).append(" (");
                for (int i = 0; i < columns.length(); i++) {
                    // The column type comes from the first row only; for example, a first row [11,
                    // "abc"] gives INTEGER and then TEXT. A table with no rows gets TEXT for every
                    // column.
                    boolean number = rows.length() > 0 && rows.getJSONArray(0).get(i) instanceof Number;
                    create.append(i > 0 ? ", " : "").append(columns.getString(i)).append(number ? " INTEGER" : " TEXT");
                }
                db.execSQL(create.append(')').toString());
                for (int r = 0; r < rows.length(); r++) {
                    JSONArray row = rows.getJSONArray(r);
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length(); i++) {
                        // Every value is stored in its string form, and SQLite's INTEGER affinity
                        // turns numeric text back into an integer. A row shorter than the column
                        // list throws JSONException.
                        values.put(columns.getString(i), row.getString(i));
                    }
                    db.insertOrThrow(table, null, values);
                }
            }
            // The load is marked successful only after every table has loaded, so any exception
            // makes endTransaction roll back the whole load.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
