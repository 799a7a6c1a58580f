// Stand-in for LitePal (org.litepal): the app's SQLite database ("litepal.db" in the app's databases folder),
// queries (where/order) and deleteAll over the tables of LitePalSupport beans.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.TableMapper;

public final class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static Context sContext;
    private static Context sOpenedFor;
    private static SQLiteDatabase sDatabase;

    private LitePal() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The open database; without initialize() it opens in the running Application. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = sContext != null ? sContext : currentApplication();
        if (sDatabase == null || !sDatabase.isOpen() || sOpenedFor != context) {
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close(); // an earlier Application's database (a test host starts one per test)
            }
            sDatabase = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            sOpenedFor = context;
        }
        return sDatabase;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal.initialize(context) was not called", e);
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Deletes the rows matching conditions (clause with ?, then its values), or all rows without any. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        TableMapper.ensureTable(db, modelClass);
        return db.delete(TableMapper.table(modelClass),
                conditions == null || conditions.length == 0 ? null : conditions[0], FluentQuery.args(conditions));
    }
}
