// Stand-in for LitePal (org.litepal): maps a LitePalSupport bean class to its SQLite table (one per class, named
// after it, with an auto id and a column per stored field) and rows to beans. Stored fields: String, the
// primitive types and their boxes, Date (as ms), and lists of those (as JSON text); static and transient
// fields are left out, and a field named id holds the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps bean classes to SQLite tables by reflection and caches each class's stored fields.
 * ensureTable runs once per table for each database object: it creates the table with an id column
 * and adds columns for new fields, leaving removed or retyped fields' columns as they are.
 * toValues and fromCursor convert between fields and columns: booleans as 0/1, Date as epoch
 * milliseconds and collections as Gson JSON; a NULL column leaves a primitive field at its
 * default. setId writes the row id into an INTEGER-mapped field named id (any case), cast to int
 * for int or Integer fields.
 */
public final class TableMapper {

    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<String> CHECKED = new HashSet<>();
    private static SQLiteDatabase checkedIn;

    private TableMapper() {
    }

    public static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    static synchronized List<Field> fields(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id") && sqlType(field).equals("INTEGER");
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class || t == char.class || t == Character.class || Collection.class.isAssignableFrom(t)) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** Creates the class's table, or adds the columns of fields it lacks, once per opened database. */
    public static synchronized void ensureTable(SQLiteDatabase db, Class<?> type) {
        if (checkedIn != db) {
            checkedIn = db;
            CHECKED.clear();
        }
        String table = table(type);
        if (!CHECKED.add(table)) {
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(type)) {
            if (!isId(field) && !existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field));
            }
        }
    }

    static ContentValues toValues(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                if (isId(field)) {
                    continue;
                }
                String name = field.getName();
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Collection) {
                    values.put(name, GSON.toJson(value));
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static void setId(Object bean, long id) {
        try {
            for (Field field : fields(bean.getClass())) {
                if (isId(field)) {
                    Class<?> t = field.getType();
                    field.set(bean, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bean of the cursor's current row. */
    public static <T> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            if (bean instanceof LitePalSupport) {
                ((LitePalSupport) bean).baseObjId = id;
            }
            setId(bean, id);
            for (Field field : fields(type)) {
                int index = cursor.getColumnIndex(field.getName());
                if (isId(field) || index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(bean, null);
                    }
                } else if (t == String.class) {
                    field.set(bean, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(bean, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(bean, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(bean, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(bean, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(bean, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(bean, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(bean, cursor.getFloat(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    field.set(bean, s.isEmpty() ? '\0' : s.charAt(0));
                } else if (t == Date.class) {
                    field.set(bean, new Date(cursor.getLong(index)));
                } else {
                    field.set(bean, GSON.fromJson(cursor.getString(index), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read " + type.getName(), e);
        }
    }
}
