// Stand-in for ActiveAndroid (not on Maven Central), over Android's SQLite: the models listed in the
// manifest's AA_MODELS meta-data get a table each, from their @Table and @Column annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {
    private static SQLiteOpenHelper helper;

    /** Opens the database named by AA_DB_NAME and creates the tables of the AA_MODELS classes. */
    public static void initialize(Context context) {
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            meta = new Bundle();
        }
        final List<Class<?>> models = new ArrayList<>();
        // When AA_MODELS is missing or empty, this stub creates no tables at all, unlike
        // ActiveAndroid, which then scans the app's classes for models.
        for (String name : meta.getString("AA_MODELS", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                models.add(Class.forName(name.trim()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("AA_MODELS names an unknown class " + name, e);
            }
        }
        helper = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME", "Application.db"), null,
                meta.getInt("AA_DB_VERSION", 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    createTable(db, model);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only reruns the CREATE TABLE IF NOT EXISTS statements, so existing
                // tables keep their old columns, whereas ActiveAndroid runs the migration scripts
                // from its assets.
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase database() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid is not initialized");
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static Map<Field, Column> columns(Class<?> type) {
        Map<Field, Column> columns = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) columns.put(field, column);
        }
        return columns;
    }

    private static void createTable(SQLiteDatabase db, Class<?> type) {
        String table = tableName(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, String> conflicts = new LinkedHashMap<>();
        List<String> indexed = new ArrayList<>();
        for (Map.Entry<Field, Column> entry : columns(type).entrySet()) {
            Class<?> fieldType = entry.getKey().getType();
            Column column = entry.getValue();
            // Only int and long fields get INTEGER columns; a boolean becomes TEXT here, while
            // ActiveAndroid stores it as INTEGER.
            boolean numeric = fieldType == int.class || fieldType == long.class;
            sql.append(", ").append(column.name()).append(numeric ? " INTEGER" : " TEXT");
            for (int i = 0; i < column.uniqueGroups().length; i++) {
                String group = column.uniqueGroups()[i];
                if (!groups.containsKey(group)) groups.put(group, new ArrayList<String>());
                groups.get(group).add(column.name());
                if (i < column.onUniqueConflicts().length) {
                    conflicts.put(group, column.onUniqueConflicts()[i].name());
                }
            }
            if (column.index()) indexed.add(column.name());
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            sql.append(", UNIQUE (").append(android.text.TextUtils.join(", ", group.getValue())).append(")");
            if (conflicts.containsKey(group.getKey())) sql.append(" ON CONFLICT ").append(conflicts.get(group.getKey()));
        }
        db.execSQL(sql.append(")").toString());
        for (String name : indexed) {
            db.execSQL("CREATE INDEX IF NOT EXISTS index_" + table + "_" + name + " ON " + table + " (" + name + ")");
        }
    }

    /** Inserts the row (the table's unique-group conflict clause decides about an old row) and returns its id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, Column> entry : columns(getClass()).entrySet()) {
                Object value = entry.getKey().get(this);
                String name = entry.getValue().name();
                if (value == null) values.putNull(name);
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The row is always inserted as a new one, unlike ActiveAndroid, which updates the row
        // when the model already has an id; this stub keeps no id on the model.
        return database().insert(tableName(getClass()), null, values);
    }

    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.newInstance();
            for (Map.Entry<Field, Column> entry : columns(type).entrySet()) {
                Field field = entry.getKey();
                int index = cursor.getColumnIndexOrThrow(entry.getValue().name());
                Class<?> fieldType = field.getType();
                if (cursor.isNull(index)) continue;
                if (fieldType == int.class) field.set(model, cursor.getInt(index));
                else if (fieldType == long.class) field.set(model, cursor.getLong(index));
                else field.set(model, cursor.getString(index));
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
