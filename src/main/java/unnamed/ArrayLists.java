package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList gives a fixed-size view over data, so writes go through to the array.
 */
public abstract class ArrayLists {

    /**
     * 根据数组实例化列表。
     *
     * @param data 源数据。
     *
     * @return 新列表。
     */
    public static List asList(Object[] data) {
        return Arrays.asList(data);
    }
}
