/*
 * Binds the login fragment's views, listeners and strings when built from the fragment's root
 * view, and undoes that binding in unbind. The constructor finds each required view in source and
 * stores it in a field on the fragment. It also keeps its own reference to each view that gets a
 * listener, so unbind can detach those listeners later. Focus changes on both text fields go to
 * one shared focusChanged handler. Clicks go to login, registerClicked and resetPassword, and a
 * long press on login goes to inputLoginData. Build it on the UI thread and call unbind only once,
 * because a second call throws.
 */
package dk.lannerex.siesta.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class PublicLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the marker that the bindings were already
   * cleared.
   */
  private PublicLoginFragment target;

  /**
   * These five views are kept only so unbind can remove their listeners. reset_password has no
   * field on the fragment, so resetPasswordView is the only reference to it.
   */
  private View usernameEditTextView;

  private View passwordEditTextView;

  private View loginButtonView;

  private View registerButtonView;

  private View resetPasswordView;

  @UiThread
  public PublicLoginFragment_ViewBinding(final PublicLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.usernameEditText, "field 'usernameEditText' and method 'focusChanged'");
    // castView checks that the found view really is an EditText before it is assigned.
    target.usernameEditText = Utils.castView(view, R.id.usernameEditText, "field 'usernameEditText'", EditText.class);
    usernameEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'focusChanged'");
    target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    passwordEditTextView = view;
    // This is the same handler as the username field. focusChanged receives the view p0 and the
    // new focus state, so it can tell the two fields apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton', method 'login', and method 'inputLoginData'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // Whatever inputLoginData returns decides whether the long press counts as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.inputLoginData();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'registerClicked'");
    // registerButton is stored as a plain View with no cast, so any view type with this id fits.
    target.registerButton = view;
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
    target.usernameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.usernameTextInputLayout, "field 'usernameTextInputLayout'", TextInputLayout.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ScrollView.class);
    target.credentialsWrapper = Utils.findRequiredViewAsType(source, R.id.credentials_wrapper, "field 'credentialsWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });

    // The error strings are read once, when the binding is made, from the resources of the view's
    // context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.invalidEmailError = res.getString(R.string.please_enter_valid_email);
    target.usernameRequiredError = res.getString(R.string.ERROR_UserNameRequired);
    target.passwordRequiredError = res.getString(R.string.ERROR_PasswordRequired);
    target.loginFailedError = res.getString(R.string.ERROR_LoginFailed);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails at the guard above.
    this.target = null;

    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.mProgressBar = null;
    target.registerButton = null;
    target.usernameTextInputLayout = null;
    target.passwordTextInputLayout = null;
    target.mContainer = null;
    target.credentialsWrapper = null;

    // Removing the listeners releases the anonymous listeners that capture target, so views that
    // outlive the fragment no longer keep it reachable.
    usernameEditTextView.setOnFocusChangeListener(null);
    usernameEditTextView = null;
    passwordEditTextView.setOnFocusChangeListener(null);
    passwordEditTextView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView.setOnLongClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
