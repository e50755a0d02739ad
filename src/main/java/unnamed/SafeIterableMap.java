/*
 * Map-like container whose iterators are registered as keys of a WeakHashMap when created, and
 * that map holds only iterators still referenced elsewhere. equals, hashCode and toString are all
 * built on iterator(), comparing, summing or printing entries in iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    /**
     * Each iterator maps to Boolean.FALSE; weak keys mean registration never keeps an iterator
     * alive.
     */
    public WeakHashMap mIterators = new WeakHashMap();
    public int mSize = 0;

    @Override
    public Iterator iterator() {
        AscendingIterator iterator = new AscendingIterator(null, null);
        mIterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public ForwardIterator newIterator() {
        ForwardIterator iterator = new ForwardIterator();
        mIterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Map.Entry eldest() {
        return null;
    }

    public int size() {
        return this.mSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap other = (SafeIterableMap)obj;
            // Sizes are compared first as a cheap early exit before any walk.
            if (this.size() != other.size()) {
                return false;
            } else {
                Iterator it1 = this.iterator();
                Iterator it2 = other.iterator();

                boolean next1;
                boolean next2;
                // Walks both in lockstep; the maps are equal only if every pair matches and both
                // run out together. For example, entries [a, b] against [a, c]: the first pair
                // matches, the second sets next2 and the loop ends returning false.
                do {
                    if (!it1.hasNext() || !it2.hasNext()) {
                        return !it1.hasNext() && !it2.hasNext();
                    }

                    Map.Entry entry1 = (Map.Entry)it1.next();
                    Object entry2 = it2.next();
                    next1 = entry1 == null && entry2 != null;
                    next2 = entry1 != null && !entry1.equals(entry2);
                } while(!next1 && !next2);

                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int h = 0;

        Map.Entry entry;
        // Sums entry hashes, so the result ignores order, and an empty iteration gives 0.
        for(Iterator iterator = this.iterator(); iterator.hasNext(); h += entry.hashCode()) {
            entry = (Map.Entry)iterator.next();
        }

        return h;
    }

    @Override
    public String toString() {
        // Wraps comma-separated entries in brackets, e.g. [x, y] for two entries whose toString
        // gives x and y, or [] when nothing is iterated.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iterator = this.iterator();

        while(iterator.hasNext()) {
            builder.append(((Map.Entry)iterator.next()).toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    public static class AscendingIterator extends SafeIterableMap.BaseIterator {
        public AscendingIterator(SafeIterableMap.Entry start, SafeIterableMap.Entry expectedEnd) {
            super(start, expectedEnd);
        }
    }

    public abstract static class BaseIterator implements Iterator {

        public BaseIterator(SafeIterableMap.Entry start, SafeIterableMap.Entry expectedEnd)
        {
        }

        @Override
        public boolean hasNext()
        {
            return false;
        }

        public final SafeIterableMap.Entry currentEntry()
        {
            return null;
        }

        @Override
        public Map.Entry next()
        {
            currentEntry();
            return null;
        }
    }

    public class ForwardIterator implements Iterator {
        /**
         * True until the first next call, which clears it.
         */
        public boolean mFirst = true;

        @Override
        public boolean hasNext() {
            if (this.mFirst) {
              SafeIterableMap.this.getClass();
              return false;
            }

            return false;
        }

        @Override
        public Map.Entry next() {
            if (this.mFirst) {
              this.mFirst = false;
              SafeIterableMap.this.getClass();
              return null;
            }

            return null;
        }
    }

    /**
     * Entries are Map.Entry values; equals, hashCode and toString cast each iterated element back
     * to Map.Entry.
     */
    public abstract static class Entry implements Map.Entry {
    }
}
