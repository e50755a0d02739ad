package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import java.util.Arrays;

/**
 * Converts the drawables of a progress bar so that bitmap-based ones are drawn as rounded,
 * tiled shapes.
 */
public class ProgressDrawableConverter {
    /**
     * The order must match the getDrawable indexes in applyStyle: 0 is the indeterminate drawable
     * and 1 is the progress drawable.
     */
    public static final int[] PROGRESS_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /** Radius of rounded corners on the progress indicator, defined in px. */
    private static final float CORNER_RADIUS_PIXELS = 5f;

    /** The progress bar that we are converting. */
    public final ProgressBar progressBar;

    /** The first bitmap met during conversion - may be {@code null}. */
    public Bitmap cachedBitmap = null;

    public ProgressDrawableConverter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Creates the curved shape based on the pixel value specified by {@link #CORNER_RADIUS_PIXELS}.
     */
    public final Shape createRoundRectShape() {
        // RoundRectShape takes 8 values, an x and y radius for each of the four corners, so every
        // corner gets the same 5px curve.
        float[] outerRadius = new float[8];
        Arrays.fill(outerRadius, CORNER_RADIUS_PIXELS);
        // With no inset and no inner radii, the shape is filled solid rather than drawn as a ring.
        Shape shape = new RoundRectShape(outerRadius, null, null);
        return shape;
    }

    /**
     * Returns the first bitmap met during the conversion, or {@code null} if there was none.
     */
    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /**
     * Converts the indeterminate and progress drawables, if present.
     *
     * @param attrs the attributes passed into the view constructor.
     * @param defStyleAttr the default style for the widget.
     */
    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        // This reads attributes from both the XML and the default style. Both drawables must be
        // read before recycle below.
        TypedArrayWrapper a = TypedArrayWrapper.obtainStyledAttributes(
                progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);

        Drawable indeterminate = a.getDrawable(0);
        if (indeterminate != null) {
            // An indeterminate drawable that is not an AnimationDrawable is set back unchanged,
            // with no bitmap conversion.
            progressBar.setIndeterminateDrawable(convertAnimationDrawable(indeterminate));
        }

        Drawable progress = a.getDrawable(1);
        if (progress != null) {
            progressBar.setProgressDrawable(convertDrawable(progress, false));
        }

        a.recycle();
    }

    /**
     * Converts a given Drawable depending on the type.
     *
     * @param drawable The Drawable to be converted.
     * @param clipToLayer When set, a converted bitmap drawable is wrapped in a horizontal
     * {@link ClipDrawable}.
     * @return The converted drawable, or the original one if it needs no conversion.
     */
    public final Drawable convertDrawable(Drawable drawable, boolean clipToLayer) {
        // Recurses on the type: wrappers are changed in place, layers are rebuilt, and bitmaps
        // become rounded tiled shapes. Any other drawable is returned as is.
        if (drawable instanceof WrappedDrawable) {
            final WrappedDrawable wrapper = (WrappedDrawable) drawable;
            final Drawable wrappedDrawable = wrapper.getWrappedDrawable();

            if (wrappedDrawable != null) {
                final Drawable wrappedCopy = convertDrawable(wrappedDrawable, clipToLayer);
                // The wrapper itself is kept and returned, so callers holding it see the converted
                // content.
                wrapper.setWrappedDrawable(wrappedCopy);
            }
            return drawable;
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final Drawable[] children = new Drawable[layerDrawable.getNumberOfLayers()];

            final int length = children.length;
            for (int i = 0; i < length; i++) {
                final int id = layerDrawable.getId(i);
                // Only the progress and secondaryProgress layers are clipped, so their level
                // controls how much is drawn. Background layers are always drawn in full.
                children[i] = convertDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            final LayerDrawable copyLayerDrawable = new LayerDrawable(children);
            // A new LayerDrawable has no layer ids, so they are copied by index. ProgressBar looks
            // up the progress layers by these ids.
            for (int i = 0; i < length; i++) {
                copyLayerDrawable.setId(i, layerDrawable.getId(i));
            }
            return copyLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap is kept, across all calls on this converter. Later bitmaps
            // never replace it.
            if (cachedBitmap == null) {
                cachedBitmap = bitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());

            Drawable drawableToReturn = shapeDrawable;

            // Tiles the bitmap along the width and stretches its edge pixels vertically, so a
            // short image still fills a tall bar.
            BitmapShader bitmapShader =
                    new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Copies any color filter so a tinted bitmap keeps its tint after conversion.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            if (clipToLayer) {
                // The fill is revealed from the left edge. A level of 0 shows nothing and 10000
                // shows the full width.
                drawableToReturn = new ClipDrawable(drawableToReturn, Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            return drawableToReturn;
        }
        return drawable;
    }

    /**
     * Converts the given AnimationDrawable frame by frame.
     *
     * @return The new AnimationDrawable with converted frames.
     */
    public final Drawable convertAnimationDrawable(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            final int numberOfFrames = animationDrawable.getNumberOfFrames();
            final AnimationDrawable copyAnimationDrawable = new AnimationDrawable();
            // The copy keeps the original's one-shot setting and each frame's duration.
            copyAnimationDrawable.setOneShot(animationDrawable.isOneShot());
            for (int i = 0; i < numberOfFrames; i++) {
                // Frames are always clipped, so without the full level set below they would draw
                // empty.
                Drawable frame = convertDrawable(animationDrawable.getFrame(i), true);
                // Full level so that the clip shows the whole frame.
                frame.setLevel(10000);
                copyAnimationDrawable.addFrame(frame, animationDrawable.getDuration(i));
            }

            copyAnimationDrawable.setLevel(10000);
            return copyAnimationDrawable;
        }
        return drawable;
    }
}
