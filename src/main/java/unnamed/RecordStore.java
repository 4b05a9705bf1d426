/*
 * Maps record classes to SQLite tables by reflection and creates each table on first use from the
 * class's own declared fields. init opens the one shared database and must run before find or
 * save, which otherwise throw IllegalStateException. find builds records row by row through a
 * public no-argument constructor. save writes every field back, inserting when id is null and
 * updating by id otherwise.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small SQLite record store. A subclass is a table (UserData -> USER_DATA), its declared
 * non-static fields are columns (adminName -> ADMIN_NAME), and {@link #id} is the row id.
 */
public class RecordStore {
    private static SQLiteDatabase db;
    /**
     * Types whose CREATE TABLE has already run on the current database; init clears it so that a
     * new database gets its tables.
     */
    private static final Set<Class<?>> created = ConcurrentHashMap.newKeySet();

    /**
     * Null until the first save inserts a row; find fills it from the ID column.
     */
    public Long id;

    /** Opens the database; called once when the app starts. */
    public static synchronized void init(Context context) {
        if (db != null) {
            db.close();
        }
        created.clear();
        db = context.openOrCreateDatabase("records.db", Context.MODE_PRIVATE, null);
    }

    public static <T extends RecordStore> List<T> listAll(Class<T> type) {
        return find(type, (String) null);
    }

    /** Records whose row matches {@code where}, with {@code args} bound to its '?' marks. */
    public static <T extends RecordStore> List<T> find(Class<T> type, String where, String... args) {
        List<T> records = new ArrayList<>();
        try (Cursor c = table(type).query(name(type.getSimpleName()), null, where, args, null, null, "ID")) {
            while (c.moveToNext()) {
                // getConstructor needs a public no-argument constructor; otherwise the reflective
                // failure is rethrown as IllegalStateException.
                T record = type.getConstructor().newInstance();
                record.id = c.getLong(c.getColumnIndexOrThrow("ID"));
                for (Field f : fields(type)) {
                    // A field added after its table exists gets no column, because CREATE TABLE IF
                    // NOT EXISTS keeps the old table, and this lookup then throws.
                    int i = c.getColumnIndexOrThrow(name(f.getName()));
                    Class<?> t = f.getType();
                    // A NULL column leaves a primitive field at its default, since a primitive
                    // field can't be set to null.
                    if (c.isNull(i)) {
                        if (!t.isPrimitive()) {
                            f.set(record, null);
                        }
                    } else if (t == String.class) {
                        f.set(record, c.getString(i));
                    } else if (t == boolean.class) {
                        f.set(record, c.getInt(i) != 0);
                    } else if (t == int.class) {
                        f.set(record, c.getInt(i));
                    } else {
                        // Only long and Long reach this branch, because table() rejects every
                        // other type first.
                        f.set(record, c.getLong(i));
                    }
                }
                records.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /** Inserts this record (setting id) or updates its row by id. */
    public void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                String column = name(f.getName());
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else if (v instanceof Boolean) {
                    // Stored as 1 or 0, which matches the != 0 test in find.
                    values.put(column, (Boolean) v ? 1 : 0);
                } else {
                    values.put(column, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // table() checks the field types after the values are gathered but before anything is
        // written.
        SQLiteDatabase database = table(getClass());
        String table = name(getClass().getSimpleName());
        if (id == null) {
            // insertOrThrow returns the new row id, so later saves update this row.
            id = database.insertOrThrow(table, null, values);
        } else {
            database.update(table, values, "ID = ?", new String[] {String.valueOf(id)});
        }
    }

    /** camelCase to UPPER_SNAKE. */
    private static String name(String camel) {
        // adminName becomes ADMIN_NAME, while a run of capitals stays joined, so URLValue becomes
        // URLVALUE.
        return camel.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            // getDeclaredFields lists only the class's own fields, so inherited fields, id among
            // them, are left out.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The database, with the table of {@code type} created if missing. */
    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase database = db;
        if (database == null) {
            throw new IllegalStateException("RecordStore.init was not called");
        }
        if (!created.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(name(type.getSimpleName()))
                    .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) {
                Class<?> t = f.getType();
                // Only String, boolean, int, long and Long map to a column; Integer or Boolean
                // fields are rejected.
                String sqlType = t == String.class ? "TEXT"
                        : t == boolean.class || t == int.class || t == long.class || t == Long.class ? "INTEGER"
                        : null;
                if (sqlType == null) {
                    throw new IllegalArgumentException("Unsupported field type: " + f);
                }
                sql.append(", ").append(name(f.getName())).append(' ').append(sqlType);
            }
            database.execSQL(sql.append(')').toString());
            // Added only after execSQL succeeds, so a failed create is tried again on the next
            // call.
            created.add(type);
        }
        return database;
    }
}
