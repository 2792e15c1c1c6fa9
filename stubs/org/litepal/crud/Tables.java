// Stand-in for LitePal (not served by any registry here): table mapping helper behind LitePal and LitePalSupport, on Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Maps model classes to tables: one column per simple field, "id" is the INTEGER PRIMARY KEY. */
public final class Tables {
    private static SQLiteDatabase db;
    private static final Map<Class<?>, List<Field>> fields = new HashMap<>();

    private Tables() {
    }

    /** Opens litepal.db in the app's database directory, unless that very file is already open. */
    public static synchronized void open(Context context) {
        String path = context.getDatabasePath("litepal.db").getPath();
        if (db != null && db.isOpen() && db.getPath().equals(path)) return;
        if (db != null) {
            try {
                db.close();
            } catch (RuntimeException ignored) {
                // a handle to another (e.g. test) data directory that is already gone
            }
        }
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        fields.clear();
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The database, with the table of c created on first use. */
    public static synchronized SQLiteDatabase db(Class<?> c) {
        if (db == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        // Runs once per class per open database; a table already on disk is kept as it is, with no
        // columns added for new fields, unlike LitePal, which changes tables when its database
        // version goes up.
        if (!fields.containsKey(c)) {
            List<Field> list = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    String type = sqlType(f.getType());
                    if (type == null || (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    f.setAccessible(true);
                    list.add(f);
                    if (!f.getName().equalsIgnoreCase("id")) sql.append(", ").append(f.getName()).append(' ').append(type);
                }
            }
            db.execSQL(sql.append(')').toString());
            fields.put(c, list);
        }
        return db;
    }

    /**
     * Fields of any other type, such as java.util.Date or short, get no column and are neither
     * saved nor loaded, unlike LitePal, which stores them.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static Field idField(Class<?> c) {
        db(c);
        for (Field f : fields.get(c)) {
            if (f.getName().equalsIgnoreCase("id")) return f;
        }
        return null;
    }

    /** The object's column values; the id only when the object has a non-zero id and withId is set. */
    public static ContentValues values(Object o, boolean withId) {
        db(o.getClass());
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields.get(o.getClass())) {
                Object x = f.get(o);
                if (f.getName().equalsIgnoreCase("id")) {
                    if (withId && x != null && ((Number) x).longValue() != 0) v.put("id", ((Number) x).longValue());
                } else if (x == null) v.putNull(f.getName());
                else if (x instanceof Boolean) v.put(f.getName(), (Boolean) x ? 1 : 0);
                else if (x instanceof String) v.put(f.getName(), (String) x);
                else if (x instanceof Double || x instanceof Float) v.put(f.getName(), ((Number) x).doubleValue());
                else v.put(f.getName(), ((Number) x).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** Writes a new row id into the object's id field, if it has one. */
    public static void setId(Object o, long id) {
        Field f = idField(o.getClass());
        if (f == null) return;
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) f.set(o, id);
            else f.set(o, (int) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows matching where/args, ordered by id, each as a new instance of c. */
    public static <T> ArrayList<T> query(Class<T> c, String where, String[] args, String limit) {
        SQLiteDatabase d = db(c);
        ArrayList<T> out = new ArrayList<>();
        try (Cursor cur = d.query(table(c), null, where, args, null, null, "id ASC", limit)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) {
                T o = ctor.newInstance();
                for (Field f : fields.get(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0) continue;
                    Class<?> t = f.getType();
                    if (cur.isNull(i)) {
                        if (!t.isPrimitive()) f.set(o, null);
                    } else if (t == String.class) f.set(o, cur.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(o, cur.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(o, cur.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(o, cur.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(o, cur.getFloat(i));
                    else f.set(o, cur.getDouble(i));
                }
                out.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName(), e);
        }
        return out;
    }
}
