/*
 * Runs the sign-in screen, checking three input fields and then making two chained network calls
 * before reporting success to the host activity. A tap on the login button or an accepted keyboard
 * action on the password field leads to attemptLogin, which sends a LoginRequest through the
 * activity's auth spice manager. LoginRequestListener saves the credentials and login payload into
 * AppPreferences, then sends a GrantRequest with the stored refresh token. GrantRequestListener
 * saves the returned access token and calls LoginListener.onLoginSuccess. The binding exists only
 * between onCreateView and onDestroyView, so the async callbacks check isAdded before touching
 * views.
 */
package com.peltezo.barge.controller.page.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.GrantJson;
import com.peltezo.barge.model.LoginJson;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.octo.android.robospice.request.listener.RequestListener;
import unnamed.FragmentLoginBinding;
import unnamed.GrantRequest;
import unnamed.LoginRequest;

public class LoginFragment extends Fragment {

  public static final String TAG = "b";

  public LoginListener listener;
  public FragmentLoginBinding binding = null;
  public InputMethodManager inputMethodManager;
  public AppPreferences session;

  public static LoginFragment newInstance() {
    LoginFragment fragment = new LoginFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Accepts three action ids: the custom R.id.login action, IME_NULL (sent for a hardware Enter
   * key) and IME_ACTION_DONE. It returns true so the event counts as consumed only when a login
   * attempt was started.
   */
  public boolean handleEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id != R.id.login && id != EditorInfo.IME_NULL && id != EditorInfo.IME_ACTION_DONE) {
      return false;
    }

    attemptLogin();
    return true;
  }

  /**
   * Fades the form and the spinner in opposite directions. Each view's visibility is set at once
   * and set again in onAnimationEnd, so the final state holds after the alpha animation finishes.
   */
  private void showProgress(final boolean loading) {
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    binding.loginForm.setVisibility(loading ? View.GONE : View.VISIBLE);
    binding.loginForm.animate().setDuration(shortAnimTime).alpha(loading ? 0 : 1).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        binding.loginForm.setVisibility(loading ? View.GONE : View.VISIBLE);
      }
    });

    binding.loginProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    binding.loginProgress.animate().setDuration(shortAnimTime).alpha(loading ? 1 : 0).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        binding.loginProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    binding.versionText.setText("2.6.4");
  }

  /**
   * Validates all three fields rather than stopping at the first empty one, so every missing field
   * shows its error together.
   */
  public final void attemptLogin() {

    // Reset errors.
    binding.companyCodeLayout.setError(null);
    binding.companyCodeLayout.setErrorEnabled(false);
    binding.userCodeLayout.setError(null);
    binding.userCodeLayout.setErrorEnabled(false);
    binding.passwordLayout.setError(null);
    binding.passwordLayout.setErrorEnabled(false);

    final String companyCode;
    final String userCode;
    final String password;

    boolean cancel = false;

    View focusView = null;

    // Each empty field overwrites focusView, so focus goes to the last empty field in the order
    // company, user, password. For example, if company and password are both empty, password gets
    // focus.
    if (TextUtils.isEmpty(binding.companyCodeEditText.getText().toString())) {
      binding.companyCodeLayout.setError(getString(R.string.login__error_field_required));
      binding.companyCodeLayout.setErrorEnabled(true);
      focusView = binding.companyCodeEditText;
      cancel = true;
    }

    if (TextUtils.isEmpty(binding.userCodeEditText.getText().toString())) {
      binding.userCodeLayout.setError(getString(R.string.login__error_field_required));
      binding.userCodeLayout.setErrorEnabled(true);
      focusView = binding.userCodeEditText;
      cancel = true;
    }

    if (TextUtils.isEmpty(binding.passwordEditText.getText().toString())) {
      binding.passwordLayout.setError(getString(R.string.login__error_field_required));
      binding.passwordLayout.setErrorEnabled(true);
      focusView = binding.passwordEditText;
      cancel = true;
    }

    if (cancel) {
      focusView.requestFocus();
    } else {
      companyCode = binding.companyCodeEditText.getText().toString();
      userCode = binding.userCodeEditText.getText().toString();
      password = binding.passwordEditText.getText().toString();

      // Check if a view currently has focus
      if (requireActivity().getCurrentFocus() != null) {
        // hide the keyboard
        inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

      // Show a progress spinner, and kick off a background task to
      // perform the user login attempt.
      showProgress(true);
      ((BaseActivity) this.requireActivity()).getAuthSpiceManager().execute(new LoginRequest(companyCode, userCode, password), new LoginRequestListener());
    }
  }

  private void onLoginButtonClick(View view) {
    requestLogin();
  }

  public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    return handleEditorAction(textView, id, keyEvent);
  }

  public void requestLogin() {
    attemptLogin();
  }

  /**
   * The host must implement LoginListener; any other host fails here with a ClassCastException.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (LoginListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // The preferences, binding and input manager are all created here, so every field used by
    // attemptLogin is ready once the view exists.
    session = AppPreferences.factory.create(requireContext());

    // Inflate the layout for this fragment
    binding = FragmentLoginBinding.inflate(inflater, container, false);

    binding.passwordEditText.setOnEditorActionListener((textView, id, keyEvent) -> onEditorAction(textView, id, keyEvent));
    binding.loginButton.setOnClickListener(view -> onLoginButtonClick(view));

    inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that a grant response arriving after detach cannot call back into the old
    // activity.
    listener = null;
  }

  public interface LoginListener {
    void onLoginSuccess();
  }

  public class LoginRequestListener implements RequestListener {

    /**
     * Guards against callbacks arriving after the fragment's view is gone, because the binding is
     * null then.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {
      if (!isAdded() || binding == null) return;

      String errorString = null;

      // Only a RetrofitError carrying an HTTP response gets field-level errors. A 401 shows the
      // incorrect-credentials text, and any other code shows text such as "Status 500". Errors
      // with no response, such as a lost connection, show the generic network snackbar instead.
      if (spiceException.getCause() instanceof RetrofitError
          && ((RetrofitError) spiceException.getCause()).getResponse() != null) {
        RetrofitError retrofitError = (RetrofitError) spiceException.getCause();

        if (retrofitError.getResponse().getStatus() == HttpStatus.SC_UNAUTHORIZED) {
          errorString = String.valueOf(getResources().getString(R.string.login__error_incorrect_credentials));
        } else {
          errorString = "Status " + String.valueOf(retrofitError.getResponse().getStatus());
        }

        if (errorString != null) {
          // A single space puts the company and user fields into their error state without text,
          // while the password field carries the message.
          binding.companyCodeLayout.setError(" ");
          binding.companyCodeLayout.setErrorEnabled(true);
          binding.userCodeLayout.setError(" ");
          binding.userCodeLayout.setErrorEnabled(true);
          binding.passwordLayout.setError(errorString);
          binding.passwordLayout.setErrorEnabled(true);

          Snackbar.make(binding.loginForm, errorString, Snackbar.LENGTH_LONG).show();
        }
      } else {
        Snackbar.make(binding.loginForm, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
      }

      showProgress(false);
    }

    @Override
    public void onRequestSuccess(Object result) {
      handleLoginResponse((LoginJson) result);
    }


    /**
     * Any exception while reading the response, such as a missing payload, is logged and swallowed
     * here.
     */
    public void handleLoginResponse(LoginJson json) {

      if (!isAdded()) return;

      try {

        // A failed login shows the server's message in a dialog only when that message is
        // non-blank. The field error and the hidden spinner below apply to every failed status.
        if (json.status == LoginJson.STATUS_FAIL) {
          String errorMessage = json.errorMessage;

          if (errorMessage != null && !TextUtils.isEmpty(errorMessage.trim())) {
            (ApiErrorDialogFragment_.builder().withErrorMessage(json.errorMessage).build()).show(getParentFragmentManager(), "api_error_dialog");

          }
        }

        if (json.status == LoginJson.STATUS_FAIL) {
          binding.passwordLayout.setError(getString(R.string.login__error_incorrect_credentials));
          binding.passwordLayout.setErrorEnabled(true);
          binding.passwordEditText.requestFocus();
          showProgress(false);
        } else {
          binding.passwordEditText.setError(null);

          // Saves the entered credentials and the payload fields to preferences before the grant
          // call, because GrantRequest reads the refresh token back from the session.
          session.setCompanyId(binding.companyCodeEditText.getText().toString());
          session.setUserId(binding.userCodeEditText.getText().toString());
          session.setPassword(binding.passwordEditText.getText().toString());
          session.setSessionKey("dummy_session_key");
          session.setAclUserId(json.payload.aclUserId);

          session.setAclUserId(json.payload.aclUserId);
          session.setCompanyCode(json.payload.companyCode);
          session.setCompanyNameC(json.payload.companyCode);
          session.setCompanyNameE(json.payload.companyCode);
          session.setRefreshToken(json.payload.refreshToken);
          // The access token is emptied here and stays empty until handleGrantResponse stores the
          // new one.
          session.setAccessToken("");
          session.setUserCode(json.payload.userCode);

          // use refresh token to obtain new access token
          ((BaseActivity) requireActivity()).getBargeSpiceManager().execute(new GrantRequest(session.getRefreshToken()), new GrantRequestListener());
        }
      } catch (Exception e) {
        Log.e(TAG, "Invalid API response format " + e.toString());
      }
    }
  }

  public class GrantRequestListener implements RequestListener {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
      // Hides the spinner and shows the generic network message for any grant failure, whatever
      // the cause.
      if (!isAdded()) return;

      showProgress(false);

      Snackbar.make(binding.loginForm, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onRequestSuccess(Object result) {
      handleGrantResponse((GrantJson) result);
    }


    public void handleGrantResponse(GrantJson json) {

      if (!isAdded()) return;

      try {
        // Login counts as finished only when the grant returns a non-blank access token. Otherwise
        // the token is not stored and the listener is not called.
        if (json.accessToken != null && !TextUtils.isEmpty(json.accessToken.trim())) {
          session.setAccessToken(json.accessToken);

          if (listener != null) {
            listener.onLoginSuccess();
          }
        }
      } catch (Exception e) {
        Log.e(TAG, "Invalid API response format " + e.toString());
      }
    }
  }

}
