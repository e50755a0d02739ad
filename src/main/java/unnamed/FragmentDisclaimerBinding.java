/*
 * Gives the disclaimer screen typed access to its body text, confirm box and accept and decline
 * buttons. inflate builds fragment_disclaimer and passes the root to bind. bind finds the four
 * children in a fixed order and throws on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_disclaimer layout: the body text, the agree box and the two
 * buttons.
 */
public final class FragmentDisclaimerBinding {
  public final LinearLayout rootView;

  public final TextView bodyText;

  public final CheckBox agreeCheckBox;

  public final Button acceptButton;

  public final Button declineButton;

  public FragmentDisclaimerBinding(LinearLayout rootView, TextView bodyText, CheckBox agreeCheckBox, Button acceptButton, Button declineButton) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.agreeCheckBox = agreeCheckBox;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached so the parent's layout params apply. It is added by hand only
   * when attachToParent is true, which then needs a non-null parent.
   */
  public static FragmentDisclaimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDisclaimerBinding bind(View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the absent view. For
    // example, it names accept_disclaimer when the checkbox was found but the accept button was
    // not.
    missingId: {
      id = R.id.disclaimer_body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.accept_confirm;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.accept_disclaimer;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_disclaimer;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDisclaimerBinding((LinearLayout) rootView, bodyText, agreeCheckBox, acceptButton, declineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
