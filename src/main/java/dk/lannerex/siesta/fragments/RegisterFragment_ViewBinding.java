/*
 * Fills a RegisterFragment's email, name and password fields and their input layouts from an
 * inflated view hierarchy, and routes clicks on the register button to the fragment's
 * registerClicked method. The constructor does every lookup at once. unbind reverses the work by
 * clearing the fields and the button listener, and it may run only once per binding because a
 * second call throws.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The button is kept here, not on the fragment, because unbind needs it to detach the click
   * listener.
   */
  private View registerButton;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.emailTextInput = Utils.findRequiredViewAsType(source, R.id.email_text_input, "field 'emailTextInput'", TextInputLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    target.firstNameTextInput = Utils.findRequiredViewAsType(source, R.id.first_name_text_input, "field 'firstNameTextInput'", TextInputLayout.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    target.lastNameTextInput = Utils.findRequiredViewAsType(source, R.id.last_name_text_input, "field 'lastNameTextInput'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
    target.passwordTextInput = Utils.findRequiredViewAsType(source, R.id.password_text_input, "field 'passwordTextInput'", TextInputLayout.class);
    target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit_text, "field 'passwordConfirmEditText'", EditText.class);
    target.passwordConfirmTextInput = Utils.findRequiredViewAsType(source, R.id.password_confirm_text_input, "field 'passwordConfirmTextInput'", TextInputLayout.class);
    // The description names the bound method rather than a field, so a missing button is reported
    // against registerClicked.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'registerClicked'");
    registerButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls registerClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target doubles as the "still bound" flag: it is nulled before the fields are cleared, so a
    // repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.emailTextInput = null;
    target.firstNameEditText = null;
    target.firstNameTextInput = null;
    target.lastNameEditText = null;
    target.lastNameTextInput = null;
    target.passwordEditText = null;
    target.passwordTextInput = null;
    target.passwordConfirmEditText = null;
    target.passwordConfirmTextInput = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
