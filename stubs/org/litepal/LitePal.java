// Stand-in for LitePal (not served by any registry here): a small working replacement on Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import org.litepal.crud.Tables;

public class LitePal {
    /** Opens (creating if needed) the database file litepal.db in the app's database directory. */
    public static void initialize(Context context) {
        Tables.open(context);
    }

    public static FluentQuery where(String conditions, String... args) {
        FluentQuery q = new FluentQuery();
        q.where = conditions;
        q.args = args;
        return q;
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Tables.db(modelClass).update(Tables.table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String conditions, String... args) {
        return Tables.db(modelClass).delete(Tables.table(modelClass), conditions, args);
    }
}
