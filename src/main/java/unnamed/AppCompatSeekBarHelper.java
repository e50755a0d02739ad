/*
 * Adds a tick-mark drawable to a SeekBar on top of the inherited progress-drawable styling.
 * applyStyle reads the thumb, the tick mark and an optional tint list and tint mode from the
 * theme, then tints the tick mark. The tick mark and its tint fields are shared state:
 * setTickMarkDrawable and applyStyle change them, and drawTickMarks, refreshDrawableState and
 * jumpToCurrentState use the current drawable to keep it in step with the bar's drawing and state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

public class AppCompatSeekBarHelper extends ProgressDrawableConverter {

    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * The two flags tell "never set" apart from a null tint list or mode, so tint is applied only
     * when a value was actually given.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public final SeekBar seekBar;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        seekBar = view;
    }

    @Override
    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        // The inherited styling runs first; this method then reads only the seek-bar-specific
        // attributes.
        super.applyStyle(attrs, defStyleAttr);
        TypedArrayWrapper a =
                TypedArrayWrapper.obtainStyledAttributes(
                        seekBar.getContext(), attrs, AppCompatStyleable.AppCompatSeekBar, defStyleAttr, 0);

        final Drawable thumbDrawable = a.getDrawableIfKnown(AppCompatStyleable.AppCompatSeekBar_android_thumb);
        // The thumb is replaced only when the attribute resolves to a drawable; otherwise the bar
        // keeps its current thumb.
        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
        }

        Drawable tickMark = a.getDrawable(AppCompatStyleable.AppCompatSeekBar_tickMark);
        // A missing tickMark attribute passes null, which clears any earlier tick mark. The tint
        // fields are still unset here, so this call tints with the old values until
        // applyTickMarkTint runs at the end.
        setTickMarkDrawable(tickMark);

        final int TICK_TINT_MODE = AppCompatStyleable.AppCompatSeekBar_tickMarkTintMode;
        if (a.hasValue(TICK_TINT_MODE)) {
            // -1 is the default when no value is set; the current mode is passed as a fallback for
            // parseTintMode.
            tickMarkTintMode = PorterDuffCompat.parseTintMode(
                    a.getInt(TICK_TINT_MODE, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }
        final int TICK_TINT = AppCompatStyleable.AppCompatSeekBar_tickMarkTint;
        if (a.hasValue(TICK_TINT)) {
            tickMarkTintList = a.getColorStateList(TICK_TINT);
            hasTickMarkTint = true;
        }

        a.recycle();
        // Runs after both tint values are read, so the tick mark set above gets the styled tint.
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (tickMarkDrawable != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate keeps the tint from spreading to other drawables that share the same state;
            // the wrapped result replaces the field, so later draws use it.
            tickMarkDrawable = DrawableUtils.wrap(tickMarkDrawable.mutate());
            if (hasTickMarkTint) {
                DrawableUtils.setTintList(tickMarkDrawable, tickMarkTintList);
            }
            if (hasTickMarkTintMode) {
                DrawableUtils.setTintMode(tickMarkDrawable, tickMarkTintMode);
            }
            if (tickMarkDrawable.isStateful()) {
                // The freshly wrapped drawable is given the bar's current state so it draws the
                // right state at once.
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            int count = seekBar.getMax();
            // No marks are drawn when max is 0 or 1.
            if (count > 1) {
                int w = tickMarkDrawable.getIntrinsicWidth();
                int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size, as with a drawable that has none, falls back to a
                // half-size of 1; a 10 px wide mark gets bounds -5 to 5.
                int half_w = w >= 0 ? w / 2 : 1;
                int half_h = h >= 0 ? h / 2 : 1;
                tickMarkDrawable.setBounds(-half_w, -half_h, half_w, half_h);
                // Example: width 500, padding 25 on each side and max 9 give 450 / 9 = 50 px
                // between marks.
                float spacing =
                        (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) /
                                (float) count;
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                // Draws count + 1 marks, from the left padding edge to the right one, each centred
                // on the vertical middle.
                for (int i = 0; i <= count; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void refreshDrawableState() {
        Drawable tickMark = tickMarkDrawable;
        if (tickMark != null && tickMark.isStateful()) {
            // setState returns true only if the state changed, so the bar is redrawn only then.
            if (tickMark.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(tickMark);
            }
        }
    }

    public void jumpToCurrentState() {
        Drawable tickMark = tickMarkDrawable;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Sets the drawable that will be drawn between the individual step marks.
     *
     * @param tickMark Drawable containing tick marks
     */
    public void setTickMarkDrawable(@Nullable Drawable tickMark) {
        if (tickMarkDrawable != null) {
            // Detaching the old drawable stops it from invalidating the seek bar after it is
            // replaced.
            tickMarkDrawable.setCallback(null);
        }
        tickMarkDrawable = tickMark;
        if (tickMark != null) {
            // With the seek bar as callback, the drawable's invalidations and animations redraw
            // the bar.
            tickMark.setCallback(seekBar);
            DrawableUtils.setLayoutDirection(tickMark, ThemeUtils.getLayoutDirection(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // Redraws even when the tick mark is cleared, so old marks disappear.
        seekBar.invalidate();
    }
}
