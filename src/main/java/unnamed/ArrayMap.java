/*
 * Puts the java.util.Map interface on top of BaseArrayMap's storage. Entry, key and value views
 * come from one MapCollectionViews helper, created on first use and cached in provide. The helper
 * reads and changes this map through the callbacks defined in getCollections, so the views write
 * through to the map. putAll grows the storage once and then adds the entries one by one.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends BaseArrayMap implements Map {

    /**
     * Cached view helper; stays null until getCollections first runs, and then it is reused.
     */
    public MapCollectionViews provide;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(BaseArrayMap map) {
        super(map);
    }

    // Lazily creates the helper that backs the entry, key and value views.
    public final MapCollectionViews getCollections() {
        if (provide == null) {
            provide = new MapCollectionViews() {
                @Override
                public void clearMap() {
                    ArrayMap.this.clear();
                }

                @Override
                public Object getArrayEntry(int index, int offset) {
                    // Each entry takes two array slots, so the entry at index 2 with offset 1
                    // reads array[5].
                    return ArrayMap.this.array[(index << 1) + offset];
                }

                @Override
                public Map getMap() {
                    return ArrayMap.this;
                }

                @Override
                public int getSize() {
                    return ArrayMap.this.size;
                }

                @Override
                public int indexOfKey(Object obj) {
                    return ArrayMap.this.indexOfKey(obj);
                }

                @Override
                public int indexOfValue(Object obj) {
                    return ArrayMap.this.indexOfValue(obj);
                }

                @Override
                public void putEntry(Object obj, Object obj2) {
                    ArrayMap.this.put(obj, obj2);
                }

                @Override
                public void removeAt(int i) {
                    ArrayMap.this.removeAt(i);
                }

                @Override
                public Object setValueAt(int i, Object obj) {
                    return ArrayMap.this.setValueAt(i, obj);
                }
            };
        }
        return provide;
    }

    @Override
    public Set entrySet() {
        return getCollections().getEntrySet();
    }

    @Override
    public Set keySet() {
        return getCollections().getKeySet();
    }

    public boolean removeAllKeys(Collection collection) {
        // Delegates to the shared static helper, which works against this map directly.
        return MapCollectionViews.removeAllKeys(this, collection);
    }

    @Override
    public void putAll(Map map) {
        // Reserves room for the case where no incoming key is already present; keys that already
        // exist are overwritten by put and use less space.
        ensureCapacity(size + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection values() {
        return getCollections().getValues();
    }
}
