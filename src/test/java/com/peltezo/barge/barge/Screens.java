package com.peltezo.barge.barge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peltezo.barge.R;

import org.robolectric.RuntimeEnvironment;

/** Screen steps shared by the barge and barge-check tests. */
public final class Screens {
    /**
     * A view missing from the layout fails with a NullPointerException here instead of counting as
     * hidden.
     */
    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dialog's views laid out, as the screen would (spinners make their selected view then). */
    public static Dialog laidOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // Width is fixed at 1000 px, while height wraps the content up to 1600 px. Layout then
        // uses whatever size the measure pass chose.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return dialog;
    }
}
