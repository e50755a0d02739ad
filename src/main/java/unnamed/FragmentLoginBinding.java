/*
 * Gives the sign-in screen typed access to fragment_login. inflate builds the tree, and bind looks
 * up ten children by id in a fixed order, returning a binding only when every one is found. The
 * fields pair each input with its TextInputLayout wrapper for company, user and password.
 * Alongside these are the sign-in button, the form container, the progress bar and the version
 * label.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_login layout: the three code/password fields with their
 * layouts, the sign-in button, the form, the progress bar and the version text.
 */
public final class FragmentLoginBinding {
  public final FrameLayout rootView;

  public final TextInputLayout companyCodeLayout;

  public final EditText companyCodeEditText;

  public final TextInputLayout userCodeLayout;

  public final EditText userCodeEditText;

  public final TextInputLayout passwordLayout;

  public final EditText passwordEditText;

  public final Button loginButton;

  public final View loginForm;

  public final ProgressBar loginProgress;

  public final TextView versionText;

  public FragmentLoginBinding(FrameLayout rootView, TextInputLayout companyCodeLayout, EditText companyCodeEditText, TextInputLayout userCodeLayout, EditText userCodeEditText, TextInputLayout passwordLayout, EditText passwordEditText, Button loginButton, View loginForm, ProgressBar loginProgress, TextView versionText) {
    this.rootView = rootView;
    this.companyCodeLayout = companyCodeLayout;
    this.companyCodeEditText = companyCodeEditText;
    this.userCodeLayout = userCodeLayout;
    this.userCodeEditText = userCodeEditText;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.versionText = versionText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without attaching so the parent's layout params apply. It is added by
   * hand only when attachToParent is true, which then needs a non-null parent.
   */
  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginBinding bind(View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched, so a break leaves it on the missing
    // view. If everything up to the password field is found but sign_in_button is absent, the
    // exception names sign_in_button.
    missingId: {
      // The resource ids differ from the field names: company_id_layout and company_id feed the
      // company code fields, and user_id_layout and user_id feed the user code fields.
      id = R.id.company_id_layout;
      TextInputLayout companyCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyCodeLayout == null) {
        break missingId;
      }

      id = R.id.company_id;
      EditText companyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (companyCodeEditText == null) {
        break missingId;
      }

      id = R.id.user_id_layout;
      TextInputLayout userCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCodeLayout == null) {
        break missingId;
      }

      id = R.id.user_id;
      EditText userCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (userCodeEditText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // loginForm is typed only as View, so this lookup succeeds for any view that carries the id.
      id = R.id.login_form;
      View loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.version_string;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new FragmentLoginBinding((FrameLayout) rootView, companyCodeLayout, companyCodeEditText, userCodeLayout, userCodeEditText, passwordLayout, passwordEditText, loginButton, loginForm, loginProgress, versionText);
    }
    // getResourceName turns the int id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
