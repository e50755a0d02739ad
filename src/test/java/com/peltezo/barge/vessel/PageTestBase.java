package com.peltezo.barge.vessel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens this area's screens as the app does and follows the activities they start.
 */
public abstract class PageTestBase extends AppTestBase {

    /** Stands in for the drawer's host: shows the entry fragment given by class name. */
    public static class Host extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private ActivityController<? extends Activity> host;

    /** Opens the screen the drawer item shows. */
    protected Activity openFromDrawer(int navItemId, Class<? extends Fragment> entryFragment) {
        Intent intent = new Intent().putExtra("fragment", entryFragment.getName());
        host = Robolectric.buildActivity(Host.class, intent).setup();
        return host.get();
    }

    /** Comes back to the drawer's screen from a page opened over it. */
    protected void backToDrawerScreen() {
        host.pause().resume();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Every visible text of the dialog shown last, or an empty list when none is showing. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    protected static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
