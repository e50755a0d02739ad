package com.peltezo.barge.controller.page.login;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentBuilder;
import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Subclass that creates the session and input-method service, binds the login views from the
 * inflated layout and wires the button and editor callbacks.
 */
public final class LoginFragment_
  extends LoginFragment
  implements ViewFinder, ViewFinderHost
{

  private View rootView_;
  private final InjectionScope injector_ = new InjectionScope();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  /**
   * Runs before super.onCreate so that api and inputMethodManager are already set when the
   * parent's onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    api = new UserSession(getActivity());
    InjectionScope.registerListener(((ViewFinderHost) this));
    inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  public static LoginFragment_ .LoginFragmentBuilder builder() {
    return new LoginFragment_ .LoginFragmentBuilder();
  }

  /**
   * Returns null until onCreateView has stored a root view and again after onDestroyView, so a
   * bind before or after that finds nothing.
   */
  @Override
  public<T extends android.view.View> T findViewByIdInternal(int id) {
    if (rootView_ == null) {
      return null;
    }
    return ((T) rootView_.findViewById(id));
  }

  /**
   * Each field may be null if the layout lacks the id, which is why the listeners below are
   * attached only to non-null views.
   */
  @Override
  public void bindViews(ViewFinder f) {
    userCodeLayout = ((TextInputLayout) f.findViewByIdInternal(R.id.company_id_layout));
    userCodeInput = ((EditText) f.findViewByIdInternal(R.id.company_id));
    passwordLayout = ((TextInputLayout) f.findViewByIdInternal(R.id.user_id_layout));
    passwordInput = ((EditText) f.findViewByIdInternal(R.id.user_id));
    companyCodeLayout = ((TextInputLayout) f.findViewByIdInternal(R.id.password_layout));
    companyCodeInput = ((EditText) f.findViewByIdInternal(R.id.password));
    progressBar = ((ProgressBar) f.findViewByIdInternal(R.id.login_progress));
    formView = f.findViewByIdInternal(R.id.login_form);
    loginButton = ((Button) f.findViewByIdInternal(R.id.sign_in_button));
    versionText = ((TextView) f.findViewByIdInternal(R.id.version_string));
    if (loginButton!= null) {
      loginButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          LoginFragment_ .this.onSubmit();
        }

      }
      );
    }
    // The editor action result is passed back unchanged, so returning true from onEditorAction2
    // consumes the key.
    if (companyCodeInput!= null) {
      companyCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


        @Override
        public boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
          return LoginFragment_ .this.onEditorAction2(view, id, keyEvent);
        }

      }
      );
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // make this fragment's scope current while initialising, then restore the previous one
    InjectionScope previousScope_ = InjectionScope.swapCurrent(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swapCurrent(previousScope_);
  }

  /**
   * The parent's view takes precedence; fragment_login is inflated only when the parent returns
   * none. attachToRoot is false because the fragment manager adds the view itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return rootView_;
  }

  /**
   * Clears every view reference so that a recreated view is bound fresh and the old hierarchy is
   * not held after it is destroyed.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView_ = null;
    userCodeLayout = null;
    userCodeInput = null;
    passwordLayout = null;
    passwordInput = null;
    companyCodeLayout = null;
    companyCodeInput = null;
    progressBar = null;
    formView = null;
    loginButton = null;
    versionText = null;
  }

  /**
   * Views are bound here rather than in onCreateView because super.onViewCreated must run first.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector_.notifyViewsChanged(((ViewFinder) this));
  }

  public static class LoginFragmentBuilder
    extends FragmentBuilder<LoginFragment_ .LoginFragmentBuilder, LoginFragment>
  {


    /**
     * Always returns the generated subclass, carrying the builder's arguments, so the injection
     * and binding above take effect.
     */
    public LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_ ();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
