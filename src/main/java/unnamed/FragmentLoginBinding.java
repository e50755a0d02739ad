package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.R;

/**
 * Holds the views of fragment_login: the three code/password fields with their layouts, the sign-in
 * button, the form, the progress bar and the version text.
 */
public final class FragmentLoginBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final TextInputLayout baseApplicationCodeLayout;
  @NonNull
  public final EditText baseApplicationCodeEditText;
  @NonNull
  public final TextInputLayout userCodeLayout;
  @NonNull
  public final EditText userCodeEditText;
  @NonNull
  public final TextInputLayout passwordLayout;
  @NonNull
  public final EditText passwordEditText;
  @NonNull
  public final Button loginButton;
  @NonNull
  public final View loginForm;
  @NonNull
  public final ProgressBar loginProgress;
  @NonNull
  public final TextView versionText;

  private FragmentLoginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.baseApplicationCodeLayout = RequiredViews.of(rootView, R.id.company_id_layout);
    this.baseApplicationCodeEditText = RequiredViews.of(rootView, R.id.company_id);
    this.userCodeLayout = RequiredViews.of(rootView, R.id.user_id_layout);
    this.userCodeEditText = RequiredViews.of(rootView, R.id.user_id);
    this.passwordLayout = RequiredViews.of(rootView, R.id.password_layout);
    this.passwordEditText = RequiredViews.of(rootView, R.id.password);
    this.loginButton = RequiredViews.of(rootView, R.id.sign_in_button);
    this.loginForm = RequiredViews.of(rootView, R.id.login_form);
    this.loginProgress = RequiredViews.of(rootView, R.id.login_progress);
    this.versionText = RequiredViews.of(rootView, R.id.version_string);
  }

  /** The view with this id under root; a missing one throws with the id's name. */

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentLoginBinding((FrameLayout) root);
  }
}
