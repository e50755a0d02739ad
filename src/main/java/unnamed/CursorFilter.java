/*
 * Connects an android.widget.Filter to a cursor source supplied through CursorFilterCallbacks.
 * Filter runs performFiltering off the UI thread, and it asks the callbacks to run the query for
 * the constraint. publishResults then runs on the UI thread and hands any new cursor back through
 * changeCursor. convertResultToString asks the callbacks to turn a chosen cursor into text.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

    public CursorFilterCallbacks callbacks;

    public CursorFilter(CursorFilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callbacks.convertToString((Cursor) resultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = callbacks.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null cursor from runQuery gives a result with count 0 and null values, which
        // publishResults then ignores.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = callbacks.getCursor();

        // The callbacks get a cursor only when it is non-null and is not the instance they already
        // hold. Otherwise the current cursor stays.
        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values);
        }
    }

    public interface CursorFilterCallbacks {

        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }
}
