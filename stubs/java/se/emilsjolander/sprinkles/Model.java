// Stand-in for Sprinkles' Model: a row of the model's @Table, its @Column fields read and written by
// reflection; save() updates the row with the same @Key values or inserts a new one.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

public abstract class Model {

    protected void beforeSave() {}

    /**
     * Returns nothing and calls only beforeSave here, unlike Sprinkles, whose save() returns a
     * boolean and also checks isValid() and calls its other lifecycle hooks.
     */
    public void save() {
        beforeSave();
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String column = f.getAnnotation(Column.class).value();
                if (v == null) values.putNull(column);
                else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(column, ((Date) v).getTime());
                else if (v instanceof Double || v instanceof Float) values.put(column, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(column, ((Number) v).longValue());
                else values.put(column, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        List<String> keyArgs = new ArrayList<>();
        String where = keyWhere(keyArgs);
        String table = table(getClass());
        if (where.isEmpty() || Sprinkles.db().update(table, values, where, keyArgs.toArray(new String[0])) == 0) {
            Sprinkles.db().insertOrThrow(table, null, values);
        }
    }

    public void delete() {
        List<String> keyArgs = new ArrayList<>();
        String where = keyWhere(keyArgs);
        Sprinkles.db().delete(table(getClass()), where, keyArgs.toArray(new String[0]));
    }

    /** "a=? AND b=?" over the @Key columns, with their values added to args. */
    private String keyWhere(List<String> args) {
        StringBuilder where = new StringBuilder();
        try {
            for (Field f : columns(getClass())) {
                if (!f.isAnnotationPresent(Key.class)) continue;
                if (where.length() > 0) where.append(" AND ");
                where.append(f.getAnnotation(Column.class).value()).append("=?");
                args.add(String.valueOf(f.get(this)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return where.toString();
    }

    static String table(Class<?> type) { return type.getAnnotation(Table.class).value(); }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(Column.class)) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** Runs a query and builds one model per row; NULL columns leave their fields at the default. */
    static <T extends Model> List<T> read(Class<T> type, String sql, Object[] args) {
        String[] sqlArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) sqlArgs[i] = String.valueOf(args[i]);
        List<T> models = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor c = Sprinkles.db().rawQuery(sql, sqlArgs)) {
            while (c.moveToNext()) {
                T model = type.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).value());
                    if (i >= 0 && !c.isNull(i)) f.set(model, value(c, i, f.getType()));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    private static Object value(Cursor c, int i, Class<?> t) {
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getString(i);
    }
}
