package com.peltezo.barge.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds inner padding after every item and edge padding before the first and after the last; it
 * works only with a LinearLayoutManager.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPadding;
    private final int mEdgePadding;

    /**
     * @param padding     Number of pixels between each view in the RecyclerView.
     * @param edgePadding Number of pixels between top/bottom or left/right edge of the RecyclerView
     *                    and the view at position 0 or N-1.
     */
    public PaddingItemDecoration(int padding, int edgePadding) {
        mPadding = padding;
        mEdgePadding = edgePadding;
    }

    /**
     * Determines the orientation for the PaddingItemDecorator by calling
     * {@link LinearLayoutManager#getOrientation()} on the layout manager.
     *
     * @param parent The RecyclerView containing the LayoutManager
     * @return RecyclerView layout orientation. {@link LinearLayoutManager#HORIZONTAL} or
     * {@link LinearLayoutManager#VERTICAL}.
     * @throws IllegalStateException if layout manager is not a {@link LinearLayoutManager}
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "PaddingItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    /**
     * True if the RecyclerView LayoutManager has a reversed layout; False otherwise.
     *
     * @param parent The RecyclerView containing the LayoutManager
     * @return true if layout is reversed
     * @throws IllegalStateException if layout manager is not a {@link LinearLayoutManager}
     */
    private boolean isReverseLayout(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getReverseLayout();
        } else {
            throw new IllegalStateException(
                    "PaddingItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        // Items being removed or not yet bound have no adapter position and get no offset.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int orientation = getOrientation(parent);
        // Item count from the state, so the last item is found even while the adapter is changing.
        int length = state.getItemCount();

        if (orientation == RecyclerView.HORIZONTAL) {
            // All views get the inner padding.
            right = mPadding;

            if (childAdapterPosition == 0) {
                // first item gets the edge padding on its leading side
                left = mEdgePadding;
            } else if (length > 0 && childAdapterPosition == length - 1) {
                // last item gets the edge padding on its trailing side
                right = mEdgePadding;
            }
        } else {
            // Vertical lists use the same rule on top and bottom: 8 inner and 16 edge give the
            // first item top 16, bottom 8, and the last item bottom 16.
            bottom = mPadding;

            if (childAdapterPosition == 0) {
                top = mEdgePadding;
            } else if (length > 0 && childAdapterPosition == length - 1) {
                bottom = mEdgePadding;
            }
        }

        // In a reversed layout leading and trailing sides swap, so the rect is filled with the
        // sides mirrored.
        if (!isReverseLayout(parent)) {
            outRect.set(left, top, right, bottom);
        } else {
            outRect.set(right, bottom, left, top);
        }
    }
}
