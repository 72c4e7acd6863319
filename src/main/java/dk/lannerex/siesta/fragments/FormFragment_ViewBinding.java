/*
 * Connects FormFragment to its layout. The constructor finds the form container in the given view
 * and stores it on the fragment. unbind clears that reference so the fragment no longer holds the
 * view, and a second unbind throws.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

/**
 * Assigns the form container of FormFragment and clears it again on unbind.
 */
public class FormFragment_ViewBinding implements Unbinder {
  private FormFragment target;

  @UiThread
  public FormFragment_ViewBinding(FormFragment target, View source) {
    this.target = target;

    // Throws if the view has no child with this id or if that child is not a LinearLayout.
    target.formContainer = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formContainer = null;
  }
}
