/*
 * Binds the fragment_container_detail layout to typed view references. inflate builds the view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * child by id and packs them all into one holder. A missing child fails at once with a
 * NullPointerException naming the resource, so no field is null after bind returns. The root must
 * be a FrameLayout, because bind casts it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.peltezo.barge.R;

public final class FragmentContainerDetailBinding {
  /**
   * The inflated layout root, returned by getRoot so the caller can attach or return the whole
   * tree.
   */
  public final FrameLayout rootView;

  public final TextView containerNo;

  public final LinearLayout content;

  public final ScrollView contentScrollview;

  public final TextView empty;

  public final TextView holdCondition;

  public final LinearLayoutCompat holdConditionLayout;

  public final TextView holdConditionWarningTxt;

  public final ProgressBar loadingProgress;

  public final TextView location;

  public final TextView shippingLine;

  public final TextView sizeType;

  public final TextView status;

  public final TextView terminal;

  /**
   * Stores the given views as they are without checks; bind is the path that guarantees each one
   * is non-null.
   */
  public FragmentContainerDetailBinding(FrameLayout rootView,
      TextView containerNo, LinearLayout content,
      ScrollView contentScrollview, TextView empty, TextView holdCondition,
      LinearLayoutCompat holdConditionLayout,
      TextView holdConditionWarningTxt, ProgressBar loadingProgress,
      TextView location, TextView shippingLine, TextView sizeType,
      TextView status, TextView terminal) {
    this.rootView = rootView;
    this.containerNo = containerNo;
    this.content = content;
    this.contentScrollview = contentScrollview;
    this.empty = empty;
    this.holdCondition = holdCondition;
    this.holdConditionLayout = holdConditionLayout;
    this.holdConditionWarningTxt = holdConditionWarningTxt;
    this.loadingProgress = loadingProgress;
    this.location = location;
    this.shippingLine = shippingLine;
    this.sizeType = sizeType;
    this.status = status;
    this.terminal = terminal;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentContainerDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so the call returns the layout root itself rather than
    // the parent, which is what bind must receive; attaching is then done by hand with addView.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_container_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContainerDetailBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id holding
    // exactly the view that was not found; only full success returns from inside.
    missingId: {
      // Lookups run in field order, so if both empty and status were missing, only empty would be
      // reported.
      id = R.id.container_no;
      TextView containerNo = ViewBindings.findChildViewById(rootView, id);
      if (containerNo == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.hold_condition;
      TextView holdCondition = ViewBindings.findChildViewById(rootView, id);
      if (holdCondition == null) {
        break missingId;
      }

      id = R.id.hold_condition_layout;
      LinearLayoutCompat holdConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (holdConditionLayout == null) {
        break missingId;
      }

      id = R.id.hold_condition_warning_txt;
      TextView holdConditionWarningTxt = ViewBindings.findChildViewById(rootView, id);
      if (holdConditionWarningTxt == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.shipping_line;
      TextView shippingLine = ViewBindings.findChildViewById(rootView, id);
      if (shippingLine == null) {
        break missingId;
      }

      id = R.id.sizeType;
      TextView sizeType = ViewBindings.findChildViewById(rootView, id);
      if (sizeType == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.terminal;
      TextView terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root passed in is not a FrameLayout.
      return new FragmentContainerDetailBinding((FrameLayout) rootView, containerNo, content,
          contentScrollview, empty, holdCondition, holdConditionLayout, holdConditionWarningTxt,
          loadingProgress, location, shippingLine, sizeType, status, terminal);
    }
    // getResourceName gives the full package:type/entry form, so a missing terminal yields a
    // message ending in id/terminal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
