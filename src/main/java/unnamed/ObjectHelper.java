/*
 * Null-tolerant equality and hashing helpers, plus a builder that formats an object as its simple
 * class name followed by name=value pairs in braces. ToStringHelper stores each pair as a finished
 * string in add and joins the pairs only in toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectHelper {
    public static boolean equal(Object obj, Object obj2) {
        // True for identical references, including two nulls; a null first argument with a
        // non-null second gives false.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static int hash(Object... objArr) {
        // Hashes the varargs array element by element, so the order of the arguments changes the
        // result.
        return Arrays.hashCode(objArr);
    }

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj, null);
    }

    public final static class ToStringHelper {
        public final Object instance;
        public final List values;

        public ToStringHelper(Object obj) {
            Object checkNotNull = Checks.checkNotNull(obj);
            this.instance = checkNotNull;
            this.values = new ArrayList();
        }

        public ToStringHelper(Object obj, SyntheticConstructorMarker syntheticConstructorMarker) {
            this(obj);
        }

        public final ToStringHelper add(String str, Object obj) {
            List list = this.values;
            Object checkNotNull = Checks.checkNotNull(str);
            String valueOf = String.valueOf(obj);
            // Capacity is the exact length of the name, "=" and the value; a null value is written
            // as "null".
            StringBuilder sb = new StringBuilder(String.valueOf(checkNotNull).length() + 1 + valueOf.length());
            sb.append(checkNotNull);
            sb.append("=");
            sb.append(valueOf);
            list.add(sb.toString());
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.instance.getClass().getSimpleName());
            sb.append('{');
            int size = this.values.size();
            // Example: pairs "a=1" and "b=2" on a Point give "Point{a=1, b=2}", and no pairs give
            // "Point{}".
            for (int i = 0; i < size; i++) {
                sb.append((String) this.values.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
