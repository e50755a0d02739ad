/*
 * Holds card-view style resource ids; CardView is set in the static block, so it is not a
 * compile-time constant.
 */
package unnamed;

public abstract class CardViewStyleIds {
    public static final int Base_CardView = 2131755045;
    public static final int CardView;
    public static final int CardView_Dark = 2131755229;
    public static final int CardView_Light = 2131755230;

    static {
        CardView = 2131755228;
    }
}
