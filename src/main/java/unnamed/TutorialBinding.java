/*
 * Gives typed access to the tutorial layout's views: the page pager, the previous, next and finish
 * buttons, and the page indicator container. inflate builds the layout from the resource and
 * passes its root to bind. bind looks up every required child in turn and wraps them with the root
 * in one object. A missing child stops the lookup and throws with that ID's resource name, so a
 * partially filled binding is never returned.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.barge.R;

public final class TutorialBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final LinearLayoutCompat indicatorContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageButton previousButton;

  public TutorialBinding(@NonNull LinearLayout rootView, @NonNull Button finishButton,
      @NonNull ImageButton nextButton, @NonNull LinearLayoutCompat pageIndicatorContainer,
      @NonNull ViewPager pager, @NonNull ImageButton prevButton) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.nextButton = nextButton;
    this.indicatorContainer = pageIndicatorContainer;
    this.viewPager = pager;
    this.previousButton = prevButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching and added to the parent by hand afterwards.
    // The parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the first missing
    // view, and the lookups after it are skipped.
    missingId: {
      id = R.id.finish_btn;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_indicator_container;
      LinearLayoutCompat pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new TutorialBinding((LinearLayout) rootView, finishButton, nextButton,
          pageIndicatorContainer, pager, prevButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
