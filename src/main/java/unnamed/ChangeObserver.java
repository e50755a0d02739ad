/*
 * On any content change, resets the owning ListController and then asks it to load more, with
 * onChange running via the Handler supplied.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {

    public final ListController owner;

    public ChangeObserver(ListController controller, Handler handler) {
        super(handler);
        owner = controller;
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.reset();
        ListController.onLoadMore(owner);
    }
}
