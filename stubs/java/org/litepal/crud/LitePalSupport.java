// Stand-in for LitePal (org.litepal): the base of beans stored in SQLite, one table per class (see TableMapper).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

public class LitePalSupport {

    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the bean, or updates its row once saved; false when the database refuses it. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            TableMapper.ensureTable(db, getClass());
            ContentValues values = TableMapper.toValues(this);
            String table = TableMapper.table(getClass());
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table, null, values);
                baseObjId = id;
                TableMapper.setId(this, id);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save of " + getClass().getName() + " failed", e);
            return false;
        }
    }

    /** Deletes the bean's row; the number of rows deleted. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        TableMapper.ensureTable(db, getClass());
        int rows = db.delete(TableMapper.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
