package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides static functions to create <em>immutable</em> {@link List} instances
 * having {@code 0}, {@code 1} or more elements.
 *
 */
public abstract class ListUtils {

    public static <T> List<T> emptyList() {
        // 空列表。
        return Collections.emptyList();
    }

    public static <T> List<T> singletonList(T v) {
        return Collections.singletonList(v);
    }

    public static <T> List<T> listOf(T ... v) {
        switch (v.length) {
            case 0: return emptyList();
            case 1: return singletonList(v[0]);
            default: return Collections.unmodifiableList(Arrays.asList(v));
        }
    }
}
