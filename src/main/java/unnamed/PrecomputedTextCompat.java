/*
 * Declares an abstract Spannable type whose only shown member is ParamsCompat, a value holder for
 * text-layout parameters. ParamsCompat copies the paint, text direction, break strategy and
 * hyphenation frequency out of a platform PrecomputedText.Params and keeps the Params itself.
 * Equality goes to the wrapped Params when one is held and otherwise compares layout-relevant
 * paint attributes one by one. hashCode and toString read the copied fields and paint attributes
 * directly.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class PrecomputedTextCompat implements Spannable {

    public final static class ParamsCompat {
        public final PrecomputedText.Params mWrapped;
        public final TextPaint mPaint;
        public final TextDirectionHeuristic mTextDir;
        public final int mBreakStrategy;
        public final int mHyphenationFrequency;

        /**
         * params must be non-null, since its getters run before anything is stored.
         */
        public ParamsCompat(PrecomputedText.Params params) {
            mPaint = params.getTextPaint();
            mTextDir = params.getTextDirection();
            mBreakStrategy = params.getBreakStrategy();
            mHyphenationFrequency = params.getHyphenationFrequency();
            mWrapped = params;
        }

        /**
         * Returns the TextPaint.
         */
        public TextPaint getTextPaint() {
            return mPaint;
        }

        /**
         * Returns the text direction.
         */
        public TextDirectionHeuristic getTextDirection() {
            return mTextDir;
        }

        /**
         * Returns the line break strategy.
         */
        public int getBreakStrategy() {
            return mBreakStrategy;
        }

        /**
         * Returns the line hyphenation frequency.
         */
        public int getHyphenationFrequency() {
            return mHyphenationFrequency;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o == null || !(o instanceof ParamsCompat)) {
                return false;
            }

            final ParamsCompat other = (ParamsCompat) o;
            // When a wrapped Params is held, equality is whatever the platform Params reports, and
            // the copied fields are not consulted.
            if (mWrapped != null) {
                return mWrapped.equals(other.mWrapped);
            } else {
                // Integer checks run first, so a mismatch exits before any paint getter is called.
                if (mBreakStrategy != other.getBreakStrategy()
                        || mHyphenationFrequency != other.getHyphenationFrequency()) {
                    return false;
                }

                // Text direction is compared by reference, not with equals.
                if (mTextDir != other.getTextDirection()) {
                    return false;
                }

                // Floats are compared with !=, so any difference in size, scale or skew, however
                // small, makes the params unequal.
                if (mPaint.getTextSize() != other.getTextPaint().getTextSize()
                        || mPaint.getTextScaleX() != other.getTextPaint().getTextScaleX()
                        || mPaint.getTextSkewX() != other.getTextPaint().getTextSkewX()) {
                    return false;
                }

                // TextUtils.equals treats two null feature settings as equal.
                if (mPaint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()
                        || !TextUtils.equals(mPaint.getFontFeatureSettings(),
                        other.getTextPaint().getFontFeatureSettings())) {
                    return false;
                }

                if (mPaint.getFlags() != other.getTextPaint().getFlags()) {
                    return false;
                }

                // The whole locale list is compared with equals.
                if (!mPaint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
                    return false;
                }

                // A null typeface matches only another null typeface; otherwise Typeface.equals
                // decides.
                if (mPaint.getTypeface() == null) {
                    if (other.getTextPaint().getTypeface() != null) {
                        return false;
                    }
                } else if (!mPaint.getTypeface().equals(other.getTextPaint().getTypeface())) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Hashes the copied fields and paint attributes through HashCodes.hash, not mWrapped.
            return HashCodes.hash(mPaint.getTextSize(),
                    mPaint.getTextScaleX(),
                    mPaint.getTextSkewX(),
                    mPaint.getLetterSpacing(),
                    mPaint.getFlags(),
                    mPaint.getTextLocales(),
                    mPaint.getTypeface(),
                    mPaint.isElegantTextHeight(),
                    mTextDir,
                    mBreakStrategy,
                    mHyphenationFrequency);
        }

        @Override
        public String toString() {
            // Produces a brace-wrapped, comma-separated list such as "{textSize=...,
            // textScaleX=..., ...}", including elegantTextHeight and variation settings.
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("textSize=" + mPaint.getTextSize());
            builder.append(", textScaleX=" + mPaint.getTextScaleX());
            builder.append(", textSkewX=" + mPaint.getTextSkewX());
            builder.append(", letterSpacing=" + mPaint.getLetterSpacing());
            builder.append(", elegantTextHeight=" + mPaint.isElegantTextHeight());
            builder.append(", textLocale=" + mPaint.getTextLocales());
            builder.append(", typeface=" + mPaint.getTypeface());
            builder.append(", variationSettings=" + mPaint.getFontVariationSettings());
            builder.append(", textDir=" + mTextDir);
            builder.append(", breakStrategy=" + mBreakStrategy);
            builder.append(", hyphenationFrequency=" + mHyphenationFrequency);
            builder.append("}");
            return builder.toString();
        }
    }


}
