package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltezo.barge.R;

/** Holds the views of fragment_disclaimer: the body text, the agree box and the two buttons. */
public final class FragmentDisclaimerBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView bodyText;
  @NonNull
  public final CheckBox agreeCheckBox;
  @NonNull
  public final Button acceptButton;
  @NonNull
  public final Button declineButton;

  private FragmentDisclaimerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bodyText = RequiredViews.of(rootView, R.id.disclaimer_body);
    this.agreeCheckBox = RequiredViews.of(rootView, R.id.accept_confirm);
    this.acceptButton = RequiredViews.of(rootView, R.id.accept_disclaimer);
    this.declineButton = RequiredViews.of(rootView, R.id.decline_disclaimer);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentDisclaimerBinding((LinearLayout) root);
  }
}
