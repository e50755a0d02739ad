package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.peltezo.barge.R;

/**
 * Binding for R.layout.content_dcr_attachment_detail: the attachment image, loaded from a URL.
 */
public final class DcrAttachmentDetailContentBinding {
    public final FrameLayout rootView;

    public final NetworkImageView attachmentImage;

    public DcrAttachmentDetailContentBinding(FrameLayout rootView, NetworkImageView attachmentImage) {
        this.rootView = rootView;
        this.attachmentImage = attachmentImage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DcrAttachmentDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_dcr_attachment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DcrAttachmentDetailContentBinding((FrameLayout) root, RequiredViews.of(root, R.id.attachment_image));
    }
}
