// Stand-in for the zoomable network image view of Naver's volley-extensions (not on Maven Central): a
// plain Volley NetworkImageView; a single tap steps the zoom through 1x, 2x and 3x around the centre.
package com.navercorp.volleyextensions.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

public class MultiLevelSingleTapZoomNetworkImageView extends NetworkImageView {
    private static final float[] LEVELS = {1f, 2f, 3f};
    private int level;

    public MultiLevelSingleTapZoomNetworkImageView(Context context) {
        this(context, null);
    }

    public MultiLevelSingleTapZoomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level = (level + 1) % LEVELS.length;
                setScaleX(LEVELS[level]);
                setScaleY(LEVELS[level]);
            }
        });
    }
}
