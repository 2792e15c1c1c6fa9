// Stand-in for LitePal (not served by any registry here): the chained query object, on Android's SQLite.
package org.litepal;

import android.database.DatabaseUtils;

import java.util.List;

import org.litepal.crud.Tables;

public class FluentQuery {
    String where;
    String[] args;
    int limit = -1;
    int offset = -1;

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(Tables.db(modelClass), Tables.table(modelClass), where, args);
    }

    /** Matching rows ordered by id; the list is a java.util.ArrayList. */
    public <T> List<T> find(Class<T> modelClass) {
        String lim = null;
        if (limit >= 0 || offset >= 0) {
            lim = (offset > 0 ? offset + "," : "") + (limit >= 0 ? limit : Long.MAX_VALUE);
        }
        return Tables.query(modelClass, where, args, lim);
    }
}
