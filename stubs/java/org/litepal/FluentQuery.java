// Stand-in for LitePal (org.litepal): a query over a bean class's table: where (clause with ? and its values),
// order, limit and offset, then find/findFirst/findLast/count.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.TableMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects where, order, limit and offset, and builds one SELECT from them. find and findLast use
 * the limit that was set, and findFirst falls back to a limit of 1 when none was set. An offset
 * without a limit is written as LIMIT -1, which SQLite reads as no limit. count ignores order,
 * limit and offset.
 */
public class FluentQuery {

    private String[] conditions;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    FluentQuery() {
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? "" : " WHERE " + conditions[0];
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, limit);
    }

    private <T> List<T> find(Class<T> modelClass, Integer rowLimit) {
        SQLiteDatabase db = LitePal.getDatabase();
        TableMapper.ensureTable(db, modelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableMapper.table(modelClass)).append(clause(conditions));
        if (orderBy != null && !orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (rowLimit != null || offset != null) {
            sql.append(" LIMIT ").append(rowLimit == null ? -1 : rowLimit);
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args(conditions));
        try {
            while (cursor.moveToNext()) {
                result.add(TableMapper.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first match, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = find(modelClass, limit == null ? Integer.valueOf(1) : limit);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last match, or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        TableMapper.ensureTable(db, modelClass);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TableMapper.table(modelClass) + clause(conditions), args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
