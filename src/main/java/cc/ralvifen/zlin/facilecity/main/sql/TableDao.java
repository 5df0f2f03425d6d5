package cc.ralvifen.zlin.facilecity.main.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic DAO over one table of the local region database. The table is named after the entity
 * class and its columns after the entity's fields; a query template matches on the fields that are
 * set (a non-zero number, a non-empty text).
 */
public abstract class TableDao<T> {
    private final SQLiteDatabase db;
    private final Class<T> entityClass;
    private final List<Field> fields = new ArrayList<>();

    protected TableDao(SQLiteDatabase db, Class<T> entityClass) {
        this.db = db;
        this.entityClass = entityClass;
        for (Field field : entityClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
    }

    /**
     * One page (pageNo from 1) of the rows matching the template.
     */
    public List<T> queryList(T template, int pageSize, int pageNo) {
        return queryList(template, null, pageSize, pageNo);
    }

    /**
     * Like queryList(template, pageSize, pageNo), further narrowed by the caller's SQL condition
     * (e.g. "provinceId = 11"), used as it is.
     */
    public List<T> queryList(T template, String where, int pageSize, int pageNo) {
        StringBuilder selection = new StringBuilder();
        if (where != null && !where.isEmpty()) {
            selection.append('(').append(where).append(')');
        }
        List<String> args = new ArrayList<>();
        try {
            for (Field field : fields) {
                Object value = field.get(template);
                boolean set = value instanceof Number ? ((Number) value).doubleValue() != 0
                        : value != null && !value.toString().isEmpty();
                if (set) {
                    selection.append(selection.length() > 0 ? " AND " : "").append(field.getName()).append(" = ?");
                    args.add(value.toString());
                }
            }
            long offset = (long) Math.max(pageNo - 1, 0) * pageSize;
            List<T> list = new ArrayList<>();
            Cursor cursor = db.query(entityClass.getSimpleName(), null,
                    selection.length() > 0 ? selection.toString() : null, args.toArray(new String[args.size()]),
                    null, null, "rowid", offset + "," + pageSize);
            try {
                while (cursor.moveToNext()) {
                    list.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first row matching the template, or null.
     */
    public T queryObject(T template) {
        List<T> list = queryList(template, null, 1, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    private T read(Cursor cursor) throws ReflectiveOperationException {
        T row = entityClass.getDeclaredConstructor().newInstance();
        for (Field field : fields) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            if (field.getType() == long.class) {
                field.setLong(row, cursor.getLong(index));
            } else if (field.getType() == int.class) {
                field.setInt(row, cursor.getInt(index));
            } else {
                field.set(row, cursor.getString(index));
            }
        }
        return row;
    }
}
