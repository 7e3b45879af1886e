/*
 * Maps plain objects to SQLite rows by reflection: each class has one table named by name(), and
 * each field that fields() admits becomes a column, with a field named id as the primary key.
 * Reads and writes call table() first, which issues CREATE TABLE IF NOT EXISTS, so no schema step
 * is needed before a class is first used. values() turns an object into ContentValues for writes,
 * and findAllByWhere() reverses the mapping through read(), building one new instance per row.
 */
package com.torsadex.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的对象-SQLite映射: 一个类对应一张表, 非static/transient字段对应列, 字段id为主键
 */
public class FinalDb {
    /**
     * Java field type to SQLite column type; fields of any other type are neither stored nor read,
     * so TYPES.get in table() never returns null.
     */
    private static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();

    static {
        TYPES.put(String.class, "TEXT");
        for (Class<?> c : new Class<?>[]{int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class})
            TYPES.put(c, "INTEGER");
        for (Class<?> c : new Class<?>[]{double.class, Double.class, float.class, Float.class})
            TYPES.put(c, "REAL");
    }

    private final SQLiteDatabase db;

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        // onCreate is empty because table() makes tables on demand; calling getWritableDatabase
        // here means opening, creating or upgrading the file happens inside create().
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null)
                    listener.onUpgrade(db, oldVersion, newVersion);
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName, int dbVersion, DbUpdateListener listener) {
        return new FinalDb(context, dbName, dbVersion, listener);
    }

    public void save(Object entity) {
        // Writes the id too, so a duplicate id makes insertOrThrow throw on the primary-key
        // constraint.
        db.insertOrThrow(table(entity.getClass()), null, values(entity, true));
    }

    /** 按主键id更新 */
    public void update(Object entity) {
        // values(entity, false) leaves id out of the SET list, so the key never changes.
        db.update(table(entity.getClass()), values(entity, false), "id = ?", idArg(entity));
    }

    /** 按条件更新, 主键id不变 */
    public void update(Object entity, String where) {
        // A null or empty where becomes null, which updates every row.
        db.update(table(entity.getClass()), values(entity, false), blank(where), null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        List<T> list = new ArrayList<T>();
        // Because table() runs first, a class that was never saved gives an empty list, not a
        // missing-table error.
        Cursor cursor = db.query(table(clazz), null, blank(where), null, null, null, blank(orderBy));
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    // A column absent from the table, or NULL in this row, leaves the field at its
                    // default: 0, false or null.
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i))
                        f.set(entity, read(cursor, i, f.getType()));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            // Reached for a class with no no-argument constructor, such as a non-static inner
            // class; finally still closes the cursor.
            throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 按主键id删除 */
    public void delete(Object entity) {
        db.delete(table(entity.getClass()), "id = ?", idArg(entity));
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz), blank(where), null);
    }

    public void dropTable(Class<?> clazz) {
        // Uses name() rather than table(), so dropping does not first create the table; the next
        // write recreates it.
        db.execSQL("DROP TABLE IF EXISTS " + name(clazz));
    }

    /** 删除库中所有表 */
    public void dropDb() {
        List<String> tables = new ArrayList<String>();
        // LIKE treats _ as a wildcard, so it is escaped; SQLite's internal tables and
        // android_metadata survive.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name != 'android_metadata'", null);
        try {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        // The DROPs run only after the cursor over sqlite_master is closed, so the schema does not
        // change while it is being read.
        for (String t : tables)
            db.execSQL("DROP TABLE IF EXISTS \"" + t + "\"");
    }

    //表名: 类全名, 用时建表
    private String table(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(clazz)).append(" (");
        String sep = "";
        for (Field f : fields(clazz)) {
            sql.append(sep).append('"').append(f.getName()).append("\" ").append(TYPES.get(f.getType()));
            if ("id".equals(f.getName()))
                sql.append(" PRIMARY KEY");
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
        return name(clazz);
    }

    private static String name(Class<?> clazz) {
        // Nested class a.b.C$D maps to table a_b_C_D.
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    //支持的基本类型字段, 其他类型不入库
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields sees only this class, so inherited fields never become columns;
        // setAccessible lets private fields be read and set.
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && TYPES.containsKey(f.getType())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static ContentValues values(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            if (!withId && "id".equals(f.getName()))
                continue;
            String key = '"' + f.getName() + '"';   //列名加引号, 字段名可为SQL关键字
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null)
                values.putNull(key);
            else if (v instanceof Boolean)
                values.put(key, (Boolean) v);
            else if (v instanceof Double || v instanceof Float)
                values.put(key, ((Number) v).doubleValue());
            else if (v instanceof Number)
                values.put(key, ((Number) v).longValue());
            else
                values.put(key, (String) v);
        }
        return values;
    }

    //主键值作参数; 没有id或id为null时绑定出错
    private static String[] idArg(Object entity) {
        // The id is converted the way values() stores it, so a long id of 1L << 40 binds as
        // 1099511627776.
        Object id = values(entity, true).get("\"id\"");
        return new String[]{id == null ? null : id.toString()};
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class)
            return cursor.getString(i);
        if (type == int.class || type == Integer.class)
            return cursor.getInt(i);
        if (type == long.class || type == Long.class)
            return cursor.getLong(i);
        if (type == double.class || type == Double.class)
            return cursor.getDouble(i);
        if (type == float.class || type == Float.class)
            return cursor.getFloat(i);
        // Only boolean and Boolean fields reach here; any nonzero integer reads as true.
        return cursor.getInt(i) != 0;
    }

    private static String blank(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
