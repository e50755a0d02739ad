/*
 * Draws a stroke border over a MaterialCardView as its foreground and widens the card's content
 * padding by the stroke width. Color and width come from styled attributes in loadAttributes or
 * from the setters. Each change rebuilds the foreground drawable, and width changes also readjust
 * padding. appliedInset links successive padding updates, so a new width replaces the old inset
 * instead of adding to it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.card.MaterialCardView;

public class CardStrokeHelper {
    public final MaterialCardView cardView;
    public int strokeColor;
    public int strokeWidth;
    // The inset now held in the card's content padding, taken out again when the width changes.
    public int appliedInset;

    public CardStrokeHelper(MaterialCardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Swaps the inset applied before for strokeWidth on each side of the card's content padding.
     */
    public final void applyContentPadding() {
        // Example: padding 16 with appliedInset 0 and strokeWidth 4 becomes 20, and a later width
        // of 2 gives 20 - 4 + 2 = 18.
        int contentPaddingLeft = this.cardView.getContentPaddingLeft() - this.appliedInset + this.strokeWidth;
        int contentPaddingTop = this.cardView.getContentPaddingTop() - this.appliedInset + this.strokeWidth;
        int contentPaddingRight = this.cardView.getContentPaddingRight() - this.appliedInset + this.strokeWidth;
        int contentPaddingBottom = this.cardView.getContentPaddingBottom() - this.appliedInset + this.strokeWidth;
        this.cardView.setContentPadding(contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom);
        // Set only after all four sides are computed, so the next call subtracts exactly what this
        // call added.
        this.appliedInset = this.strokeWidth;
    }

    /**
     * A strokeColor of -1, the default in loadAttributes, leaves the drawable without a stroke.
     * Corner radius follows the card's radius at the time of the call.
     */
    public final Drawable createStrokeDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.cardView.getRadius());
        int i = this.strokeColor;
        if (i != -1) {
            gradientDrawable.setStroke(this.strokeWidth, i);
        }
        return gradientDrawable;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void loadAttributes(TypedArray typedArray) {
        this.strokeColor = typedArray.getColor(CardViewAttrs.MaterialCardView_strokeColor, -1);
        this.strokeWidth = typedArray.getDimensionPixelSize(CardViewAttrs.MaterialCardView_strokeWidth, 0);
        updateForeground();
        applyContentPadding();
    }

    /**
     * Only the foreground changes, because the padding depends on width alone.
     */
    public void setStrokeColor(int i) {
        this.strokeColor = i;
        updateForeground();
    }

    public void setStrokeWidth(int i) {
        this.strokeWidth = i;
        updateForeground();
        applyContentPadding();
    }

    public void updateForeground() {
        this.cardView.setForeground(createStrokeDrawable());
    }
}
