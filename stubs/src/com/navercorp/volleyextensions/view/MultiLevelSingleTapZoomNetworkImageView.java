// Stand-in for the zoomable network image view of Naver's volley-extensions (not on Maven Central): a
// plain Volley NetworkImageView that loads and shows the image; it does not zoom.
package com.navercorp.volleyextensions.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Single taps do nothing here; the library class zooms in steps on each tap.
 */
public class MultiLevelSingleTapZoomNetworkImageView extends NetworkImageView {
    public MultiLevelSingleTapZoomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
