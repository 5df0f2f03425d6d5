// Replacement for afinal (net.tsz.afinal): stores beans in SQLite, one table per class (@Table name,
// else the class name with '.' as '_'), one column per field of a simple type (String, numbers,
// boolean, Date); the key is the @Id field, else a field named id or _id. Callers' where clauses
// are SQL and are used as given.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FinalDb {

    private static final Map<String, FinalDb> OPEN = new HashMap<>();

    private final Context app;
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private FinalDb(Context app, String dbName) {
        this.app = app;
        db = new SQLiteOpenHelper(app, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    /** One open database per application and name; later calls get the same one. */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FinalDb finalDb = OPEN.get(dbName);
        if (finalDb == null || finalDb.app != app) {
            finalDb = new FinalDb(app, dbName);
            OPEN.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the bean; a row with the same key is replaced. A generated key is set on the bean. */
    public void save(Object entity) {
        TableInfo table = table(entity.getClass());
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        boolean generate = false;
        try {
            for (int i = 0; i < table.fields.size(); i++) {
                Field field = table.fields.get(i);
                Object value = field.get(entity);
                if (field == table.key && table.autoKey && (value == null || ((Number) value).longValue() == 0)) {
                    generate = true;
                    continue;
                }
                columns.add(quote(table.columns.get(i)));
                values.add(value);
            }
            StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(quote(table.name)).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ",").append(columns.get(i));
                marks.append(i == 0 ? "?" : ",?");
            }
            String text = columns.isEmpty() ? "INSERT INTO " + quote(table.name) + " DEFAULT VALUES"
                    : sql.append(") VALUES (").append(marks).append(")").toString();
            SQLiteStatement statement = db.compileStatement(text);
            try {
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 1, values.get(i));
                }
                long rowId = statement.executeInsert();
                if (generate && rowId != -1) {
                    Class<?> type = table.key.getType();
                    table.key.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + quote(table(clazz).name));
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, "SELECT * FROM " + quote(table(clazz).name) + " WHERE " + strWhere);
    }

    public void deleteAll(Class<?> clazz) {
        db.execSQL("DELETE FROM " + quote(table(clazz).name));
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.execSQL("DELETE FROM " + quote(table(clazz).name) + " WHERE " + strWhere);
    }

    private <T> List<T> query(Class<T> clazz, String sql) {
        TableInfo table = table(clazz);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (int i = 0; i < table.fields.size(); i++) {
                    int index = cursor.getColumnIndex(table.columns.get(i));
                    if (index >= 0 && !cursor.isNull(index)) {
                        Field field = table.fields.get(i);
                        field.set(bean, read(cursor, index, field.getType()));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return new Date(cursor.getLong(index));
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            statement.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    /** SQLite type of a stored field type, or null for types that are not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        return null;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /** The class's table description; the table is made on first use. */
    private synchronized TableInfo table(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            for (int i = 0; i < table.fields.size(); i++) {
                Field field = table.fields.get(i);
                sql.append(i == 0 ? "" : ",").append(quote(table.columns.get(i))).append(' ').append(sqlType(field.getType()));
                if (field == table.key) {
                    sql.append(table.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            if (table.fields.isEmpty()) {
                sql.append("_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            db.execSQL(sql.append(")").toString());
            tables.put(clazz, table);
        }
        return table;
    }

    private static class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;
        boolean autoKey;

        TableInfo(Class<?> clazz) {
            Table table = clazz.getAnnotation(Table.class);
            name = table != null ? table.name() : clazz.getName().replace('.', '_');
            // SQLite column names ignore case: of two fields that differ only in case, the one
            // met first (subclass before superclass, then declaration order) is stored.
            Map<String, Field> byColumn = new LinkedHashMap<>();
            Map<Field, String> columnOf = new HashMap<>();
            Field named = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    Id id = field.getAnnotation(Id.class);
                    String column = id != null && !id.column().isEmpty() ? id.column() : field.getName();
                    String lower = column.toLowerCase(Locale.ROOT);
                    if (byColumn.containsKey(lower)) {
                        continue;
                    }
                    field.setAccessible(true);
                    byColumn.put(lower, field);
                    columnOf.put(field, column);
                    if (id != null && key == null) {
                        key = field;
                    } else if (named == null && (lower.equals("id") || lower.equals("_id"))) {
                        named = field;
                    }
                }
            }
            if (key == null) {
                key = named;
            }
            for (Field field : byColumn.values()) {
                fields.add(field);
                columns.add(columnOf.get(field));
            }
            if (key != null) {
                Class<?> type = key.getType();
                autoKey = type == int.class || type == Integer.class || type == long.class || type == Long.class;
            }
        }
    }
}
