/*
 * Pairs an int array with named indexes into it, each index giving one entry's position.
 */
package unnamed;

public abstract class SegmentedGroupStyleable
{
    public static final int[] SegmentedGroup;
    /**
     * Indexes 0 to 3 must keep matching the array order.
     */
    public static final int SegmentedGroup_sc_border_width = 0;
    public static final int SegmentedGroup_sc_checked_text_color = 1;
    public static final int SegmentedGroup_sc_corner_radius = 2;
    public static final int SegmentedGroup_sc_tint_color = 3;

    static {
        SegmentedGroup = new int[] { 2130968971, 2130968972, 2130968973, 2130968974 };
    }
}
