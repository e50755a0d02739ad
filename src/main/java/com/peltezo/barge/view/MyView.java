package com.peltezo.barge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.barge.R;

/**
 * Nav drawer item view that inflates its own layout and stretches every child over its full
 * bounds.
 */
public class MyView extends ViewGroup {
    public TextView mTitle;
    public ImageView mIcon;

    public MyView(Context context) {
        super(context);
        initView(getContext());
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(getContext());
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
    }

    /**
     * Inflating with attach true makes the layout root a child of this view, so findViewById below
     * finds its title and icon.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_nav_drawer, this, true);
        mTitle = findViewById(R.id.title);
        mIcon = findViewById(R.id.icon);
    }

    /**
     * Only the title is bound; the icon is left as the layout sets it.
     */
    public void bindObject(MenuItem item) {
        mTitle.setText(item.getTitle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inflated row is measured within this view's bounds, and this view takes its size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View row = getChildAt(0);
        setMeasuredDimension(resolveSize(row.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(row.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child gets the same box, so children overlap rather than stack; l, t, r, b are in
        // parent coordinates, so the box is this view's own size at its origin.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }
}
