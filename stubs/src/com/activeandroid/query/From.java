// Stand-in for ActiveAndroid (not on Maven Central): the FROM ... WHERE part of a query, with the
// where/and calls the app makes; values are bound as SQL arguments.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        where.append(where.length() == 0 ? "" : " AND ").append("(").append(clause).append(")");
        for (Object arg : args) arguments.add(String.valueOf(arg));
        return this;
    }

    /** Runs the query: the matching models for a select, nothing (and the rows gone) for a delete. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String[] args = arguments.toArray(new String[0]);
        String clause = where.length() == 0 ? null : where.toString();
        List<T> result = new ArrayList<>();
        if (delete) {
            Model.database().delete(Model.tableName(type), clause, args);
            // An empty list for a delete; ActiveAndroid returns null.
            return result;
        }
        try (Cursor cursor = Model.database().query(Model.tableName(type), null, clause, args, null, null, null)) {
            while (cursor.moveToNext()) result.add((T) Model.load(type, cursor));
        }
        return result;
    }
}
