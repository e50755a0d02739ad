package unnamed;

import android.content.Context;

/**
 * The context a generated `_` activity hands to its base (BargeCheckVoyageActivity_); it only holds it.
 */
public class ContextComponent {

    /**
     * Kept as given; nothing here checks it for null.
     */
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
