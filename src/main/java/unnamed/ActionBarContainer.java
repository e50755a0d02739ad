/*
 * Abstract base view group for action bar containers. The constructor picks a themed popup
 * context. Helpers measure children and place them from either edge. The class fades itself in and
 * out with an alpha animation and consumes every touch and hover event. `currentAnimator` and
 * `animListener` are the shared state. `withAnimation` sets `currentAnimator` when an animation is
 * built, and the listener clears it when the fade ends uncancelled, so `getAnimatedVisibility` and
 * `setVisibility` both depend on that field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

public abstract class ActionBarContainer extends ViewGroup {

    /**
     * A single listener instance is reused by every fade; `withAnimation` rebinds its target
     * visibility and registers the animation as current.
     */
    public final VisibilityAnimListener animListener = new VisibilityAnimListener();
    public ActionMenuView menuView;
    public final Context popupContext;
    public ActionMenuPresenter menuPresenter;
    public int contentHeight;

    public boolean touchInterrupted;
    public boolean hoverInterrupted;
    /**
     * Non-null while a fade is pending; `getAnimatedVisibility` reports the listener's target
     * instead of the real visibility during that time.
     */
    public PropertyAnimation currentAnimator;

    public ActionBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedValue outValue = new TypedValue();
        // Resolved with references followed; a resource id of 0 means no popup theme is set, so
        // the plain context is kept.
        if (context.getTheme().resolveAttribute(ThemeAttrs.actionBarPopupTheme, outValue, true)
                && outValue.resourceId != 0) {
            popupContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            popupContext = context;
        }
    }

    
    /**
     * Steps left in RTL and right otherwise, e.g. pos 100, amount 20 gives 80 in RTL and 120 in
     * LTR.
     */
    public static int offsetByDirection(int pos, int amount, boolean rtl) {
        return rtl ? pos - amount : pos + amount;
    }

    
    /**
     * The child may use at most `startX` pixels of width; the result is the width left after the
     * child and spacing, clamped at 0. For example 200, a 50 px child and 8 spacing give 142.
     */
    public int measureReverse(View child, int startX, int parentSpec, int spacing) {
        child.measure(MeasureSpec.makeMeasureSpec(startX, MeasureSpec.AT_MOST), parentSpec);
        return Math.max(0, startX - child.getMeasuredWidth() - spacing);
    }

    
    /**
     * Centres the child vertically in `height`; e.g. startY 0, height 56 and a 24 px child put its
     * top at 16. In RTL `startX` is the right edge, and the returned signed width can be added to
     * `startX` to advance.
     */
    public int positionChild(View child, int startX, int startY, int height, boolean rtl) {
        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        final int childTop = startY + (height - childHeight) / 2;
        if (rtl) {
            child.layout(startX - childWidth, childTop, startX, childTop + childHeight);
        } else {
            child.layout(startX, childTop, startX + childWidth, childTop + childHeight);
        }
        return rtl ? -childWidth : childWidth;
    }

    
    public abstract void setContentHeight(int height);

    /**
     * Any running fade is cancelled first. The returned animation is already bound to the shared
     * listener, which records it as `currentAnimator`.
     */
    public PropertyAnimation animateVisibility(int visibility, long duration) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        if (visibility == View.VISIBLE) {
            if (getVisibility() != View.VISIBLE) {
                // Showing from a hidden state starts at full transparency, so the fade to 1 is
                // visible.
                setAlpha(0f);
            }
            PropertyAnimation anim = ThemeUtils.animate(this).alpha(1f);
            anim.setDuration(duration);
            anim.setListener(animListener.withAnimation(anim, visibility));
            return anim;
        } else {
            PropertyAnimation anim = ThemeUtils.animate(this).alpha(0f);
            anim.setDuration(duration);
            anim.setListener(animListener.withAnimation(anim, visibility));
            return anim;
        }
    }

    
    /**
     * During a fade this is the visibility the fade will end in, not the current one.
     */
    public int getAnimatedVisibility() {
        return currentAnimator != null ? animListener.visibility : getVisibility();
    }

    
    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Re-read the action bar height from the current theme
        final TypedArray a = getContext().obtainStyledAttributes(null,
                ThemeStyleables.ActionBar, ThemeAttrs.actionBarStyle, 0);
        // A missing height attribute yields 0.
        setContentHeight(a.getLayoutDimension(ThemeStyleables.ActionBar_height, 0));
        a.recycle();

        // Respond to configuration change for embedded action menu
        if (menuPresenter != null) {
            menuPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        // Consume every hover event. If a hover enter is not handled,
        // ignore the rest of that hover sequence until it exits or
        // is cancelled.

        final int action = ev.getActionMasked();
        // A hover enter starts a new sequence, so the skip flag from the previous sequence is
        // dropped.
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverInterrupted = false;
        }

        if (!hoverInterrupted) {
            final boolean handled = super.onHoverEvent(ev);
            // An unhandled enter makes the rest of the sequence bypass the superclass.
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverInterrupted = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            hoverInterrupted = false;
        }

        // Returning true keeps hover events from reaching views behind the bar.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Same deal as ActionBarContainer.onHoverEvent. Eat all the touches.

        final int action = ev.getActionMasked();
        // A down event starts a new gesture and clears the skip flag.
        if (action == MotionEvent.ACTION_DOWN) {
            touchInterrupted = false;
        }
        if (!touchInterrupted) {
            final boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchInterrupted = true;
            }
        }
        // Up or cancel ends the gesture, so the next one starts unflagged.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchInterrupted = false;
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change cancels the fade. The listener's cancel handler then sets its flag,
        // so a later end callback does not overwrite the visibility set here.
        if (visibility != getVisibility()) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * Listens to the fade and applies the target visibility when it finishes. It reaches the
     * enclosing view's fields directly.
     */
    public class VisibilityAnimListener implements PropertyAnimationListener {
        public boolean cancelled = false;
        public int visibility;

        public VisibilityAnimListener() {
        }

        public VisibilityAnimListener withAnimation(PropertyAnimation animation, int visibility) {
            currentAnimator = animation;
            this.visibility = visibility;
            return this;
        }

        @Override
        public void onAnimationCancel(View view) {
            cancelled = true;
        }

        @Override
        public void onAnimationStart(View view) {
            // Calls `ViewGroup.setVisibility` directly, skipping the override, which would cancel
            // the animation that is just starting.
            ActionBarContainer.super.setVisibility(View.VISIBLE);
            // The instance is reused, so a flag left by an earlier cancelled fade must be reset.
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            // A cancelled fade leaves `currentAnimator` and visibility to the code that cancelled
            // it.
            if (cancelled) {
                return;
            }
            // Clearing this makes `getAnimatedVisibility` fall back to the real visibility.
            currentAnimator = null;
            ActionBarContainer.super.setVisibility(visibility);
        }
    }
}
