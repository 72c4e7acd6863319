/*
 * Binds the three views that WebViewFragment uses and wires the try-again button to its refresh
 * method, and unbind undoes both. The button's view is kept so its listener can be removed later.
 * unbind may run only once.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View tryAgainView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.errorWrapper = Utils.findRequiredViewAsType(source, R.id.error_wrapper, "field 'errorWrapper'", ViewGroup.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_again, "method 'refresh'");
    tryAgainView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the current one is
    // processed, so a fast double tap triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.errorWrapper = null;
    target.errorMessage = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it holds
    // through the final target parameter.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
