/*
 * Makes remove(int) and size() final and routes them to the abstract removeAt and count, which
 * subclasses implement instead.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractSizedList extends AbstractList implements List {

    public final Object remove(int i) {
        return removeAt(i);
    }

    public abstract Object removeAt(int i);

    public final int size() {
        return count();
    }

    public abstract int count();
}
