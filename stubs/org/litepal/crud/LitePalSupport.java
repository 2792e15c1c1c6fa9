// Stand-in for LitePal (not served by any registry here): base class of stored models, on Android's SQLite.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {
    /** Inserts this object (with its id when non-zero, replacing that row) and writes the row id back. */
    public boolean save() {
        long row = Tables.db(getClass()).insertWithOnConflict(Tables.table(getClass()), null,
                Tables.values(this, true), SQLiteDatabase.CONFLICT_REPLACE);
        if (row == -1) return false;
        Tables.setId(this, row);
        return true;
    }

    /** Writes this object's fields to the row with the given id; returns the number of rows changed. */
    public int update(long id) {
        return Tables.db(getClass()).update(Tables.table(getClass()), Tables.values(this, false),
                "id = ?", new String[]{String.valueOf(id)});
    }
}
