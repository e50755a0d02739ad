/*
 * Static pass-throughs to PopupWindow's gravity-aware showAsDropDown, setOverlapAnchor and
 * setWindowLayoutType; each forwards its arguments unchanged, so any platform-version check stays
 * with the caller.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public static void setOverlapAnchorCompat(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutTypeCompat(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }
}
