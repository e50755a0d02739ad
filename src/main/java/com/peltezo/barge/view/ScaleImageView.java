package com.peltezo.barge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView extended class that supports pinch and tap zoom and dragging (panning).
 * <p>
 * Note: can't apply setScaleType, it is forced to use MATRIX
 */
public class ScaleImageView extends ImageView implements
        View.OnTouchListener {
    /**
     * Scratch buffer reused by getValue so reading the matrix makes no new array.
     */
    private final float[] mMatrixValues = new float[9];
    String TAG = "ScaleImageView";
    /**
     * image width
     */
    private int mIntrinsicWidth;
    /**
     * image height
     */
    private int mIntrinsicHeight;
    private int mWidth;
    private int mHeight;
    /**
     * image transformation matrix
     */
    private Matrix mMatrix;
    /**
     * Factor one tap or double tap multiplies or divides the scale by.
     */
    private float zoomScale = 2;
    /**
     * image expansion/reduction rate
     */
    private float mScale;
    private float mMinScale;
    private float MAX_SCALE = 4.0f;
    private int mPrevMoveX, mPrevMoveY;/* last touch position when dragging*/
    private float mPrevDistance;/* last distance between two fingers*/
    private boolean isScaling;/* zooming mode*/
    private Context mContext;
    private GestureDetector mDetector;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public ScaleImageView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    /**
     * @return diagonal length of the view
     */
    private float dispDistance() {
        return (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight);
    }

    /*
     * distance between two nodes
     */
    private float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    /*
     * initialize() image matrix and On Touch
     */
    private void initialize() {
        /* treat scale type as matrix */
        setScaleType(ScaleType.MATRIX);
        /* create matrix for image expansion and dragging*/
        mMatrix = new Matrix();
        // Sizes and the touch listener are set only when a drawable is already present; without
        // one, the intrinsic sizes stay 0.
        Drawable d = getDrawable();
        if (d != null) {
            mIntrinsicWidth = d.getIntrinsicWidth();
            mIntrinsicHeight = d.getIntrinsicHeight();
            setOnTouchListener(this);
        }
        // A single tap zooms in, a double tap zooms out, and both clamp the pan afterwards.
        mDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                maxZoomToDouble((int) e.getX(), (int) e.getY());
                cutting();
                return super.onDoubleTap(e);
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                maxZoomToSingle((int) e.getX(), (int) e.getY());
                cutting();
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * cut image to see inside of dragging
     */
    public void cutting() {

        // Size of the image as drawn at the current scale; for example 400 px at scale 2.5 is 1000
        // px.
        int width = (int) (mIntrinsicWidth * getScale());
        int height = (int) (mIntrinsicHeight * getScale());

        /* right and left cutting*/
        if (getTranslateX() < -(width - mWidth)) {
            mMatrix.postTranslate(-(getTranslateX() + width - mWidth), 0);
        }
        if (getTranslateX() > 0) {
            mMatrix.postTranslate(-getTranslateX(), 0);
        }
        /* top and bottom cutting*/
        if (getTranslateY() < -(height - mHeight)) {
            mMatrix.postTranslate(0, -(getTranslateY() + height - mHeight));
        }
        if (getTranslateY() > 0) {
            mMatrix.postTranslate(0, -getTranslateY());
        }
        // An image narrower than the view is shifted by half the gap; with the checks above it
        // ends centred.
        if (width < mWidth) {
            mMatrix.postTranslate((mWidth - width) / 2, 0);
        }
        if (height < mHeight) {
            mMatrix.postTranslate(0, (mHeight - height) / 2);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * get the scale rate
     */
    public float getScale() {
        return getValue(mMatrix, Matrix.MSCALE_X);
    }

    public float getTranslateX() {
        return getValue(mMatrix, Matrix.MTRANS_X);
    }

    public float getTranslateY() {
        return getValue(mMatrix, Matrix.MTRANS_Y);
    }

    public float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * zoom out by zoomScale, but not below the minimum scale
     *
     * @param x zoomed X coordinate
     * @param y zoomed Y coordinate
     */
    public void maxZoomToDouble(int x, int y) {
        // At the minimum scale, or within 0.1 of it, a double tap does nothing.
        if (this.mMinScale == getScale()) return;
        if (getScale() - this.mMinScale > 0.1f) {
            // If halving would drop below the minimum, the step lands exactly on it instead: scale
            // 1.5 with minimum 1 uses a factor of 1/1.5.
            float mMin = (getScale() / zoomScale);
            float mChg = 0f;
            if (mMin < this.mMinScale) {
                mChg = this.mMinScale / getScale();
            } else {
                mChg = 1 / zoomScale;
            }
            zoomTo(mChg, x, y);

        }
    }

    /**
     * zoom in by zoomScale, but not above MAX_SCALE
     *
     * @param x zoomed X coordinate
     * @param y zoomed Y coordinate
     */
    public void maxZoomToSingle(int x, int y) {
        // At MAX_SCALE, or within 0.1 of it, a single tap does nothing.
        if (MAX_SCALE == getScale()) return;
        if (MAX_SCALE - getScale() > 0.1f) {
            // If doubling would pass MAX_SCALE, the step lands exactly on it: scale 3 uses 4/3
            // instead of 2.
            float mMax = (getScale() * zoomScale);
            float mChg = 0f;
            if (mMax > MAX_SCALE) {
                mChg = MAX_SCALE / getScale();
            } else {
                mChg = zoomScale;
            }
            zoomTo(mChg, x, y);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps handled by the detector end here and never start a drag or pinch.
        if (mDetector.onTouchEvent(event))
            return true;
        int pc = event.getPointerCount();
        /* monitor touch */
        switch (event.getAction()) {
            /** touch detection set prevMove and prevDistance depending on touches number*/
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers start pinch mode with their spread as the baseline; one finger
                // records the drag origin.
                if (pc >= 2) {
                    mPrevDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    isScaling = true;
                } else {
                    /* store the touch position for dragging*/
                    mPrevMoveX = (int) event.getX();
                    mPrevMoveY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            /* dragging canceled*/
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_UP:
                // Pinch mode ends only when at most one pointer is left; lifting a finger returns
                // early, so it causes no move.
                if (event.getPointerCount() <= 1) {
                    isScaling = false;
                }
                return true;
            default:
                return true;
        }

        if (pc >= 2 && isScaling) {
            /** when touch two fingers, zoom in or out */
            float prevDistance = mPrevDistance;
            mPrevDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
            // The change in finger spread is taken relative to the view diagonal and squared, so
            // spreading by 10% of the diagonal zooms by 1.21.
            float dp = 1f + (mPrevDistance - prevDistance) / dispDistance();
            zoomTo(dp * dp, mWidth / 2, mHeight / 2);

            cutting();
        } else if (!isScaling) {
            /* dragging engine with one finger */
            int dx = mPrevMoveX - (int) event.getX();
            int dy = mPrevMoveY - (int) event.getY();

            /* store the touch position for dragging*/
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();

            /** translate matrix moving*/
            mMatrix.postTranslate(-dx, -dy);
            cutting();
        }
        return true;
    }

    /**
     * when the view size be changed, zoom to fit window
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Sizing resets the matrix and refits the image, discarding any current zoom and pan.
        mWidth = r - l;
        mHeight = b - t;

        /** matrix manage expansion and dragging in */
        mMatrix.reset();
        /**	fit to screen width */
        mScale = (float) mWidth / mIntrinsicWidth;

        int dx = 0;
        int dy;
        /* when image height is higher than screen, fit to height*/
        if (mIntrinsicHeight * mScale > mHeight) {
            mScale = (float) mHeight / mIntrinsicHeight;
            mMatrix.postScale(mScale, mScale);
            /** move to the horizontal center of the screen */
            dx = (r - mWidth) / 2;
            dy = 0;
        } else {
            mMatrix.postScale(mScale, mScale);
            /* move to the vertical center of the screen*/
            dy = (b - mHeight) / 2;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        /* the fitted scale becomes the minimum scale; the matrix already holds it */
        mMinScale = mScale;
        zoomTo(1f, mWidth / 2, mHeight / 2);
        cutting();
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // initialize is run again so the intrinsic sizes and the touch listener follow the new
        // drawable.
        super.setImageBitmap(bm);
        initialize();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initialize();
    }

    /**
     * zoom at the point by using float value
     *
     * @param scale (float value)
     * @param centerX scaling cmd X coordinate
     * @param centerY scaling cmd Y coordinate
     */
    public void zoomTo(float scale, int centerX, int centerY) {
        /* Reject if the result would be below the minimum scale */
        if ((getScale() * scale) < mMinScale) return;
        /** Reject only when enlargement is possible */
        if (scale >= 1.0f && (getScale() * scale) > MAX_SCALE) return;

        /* zoom by scaling by including move to center of screen */
        mMatrix.postScale(scale, scale);
        /** making at the center of the screen */
        mMatrix.postTranslate(-(mWidth * scale - mWidth) / 2, -(mHeight
                * scale - mHeight) / 2);
        /* move to the center of the screen (X axis)*/
        mMatrix.postTranslate(-(centerX - mWidth / 2) * scale, 0);
        /* move to center of the screen (Y axis)*/
        mMatrix.postTranslate(0, -(centerY - mHeight / 2) * scale);
        setImageMatrix(mMatrix);
    }
}
