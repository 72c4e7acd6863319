/*
 * Connects CustomerSelectionSearchView to its layout. It looks up each required view by ID and
 * stores it in the matching field. It wires the query field's text changes to onQueryChanged and
 * the clear button's clicks to clearQuery. unbind undoes all of this and may run only once. A
 * missing or wrongly typed view fails at lookup with the field's name, so layout IDs and fields
 * must stay in step.
 */
package dk.lannerex.siesta.views.customerselection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class CustomerSelectionSearchView_ViewBinding implements Unbinder {
  private CustomerSelectionSearchView target;

  /**
   * Kept so unbind can remove the very watcher that was added.
   */
  private View queryEditTextView;
  private TextWatcher queryEditTextWatcher;
  private View clearButtonView;

  @UiThread
  public CustomerSelectionSearchView_ViewBinding(CustomerSelectionSearchView target) {
    // Uses the view itself as the root to search for its child views.
    this(target, target);
  }

  @UiThread
  public CustomerSelectionSearchView_ViewBinding(final CustomerSelectionSearchView target,
      View source) {
    this.target = target;

    View view;
    target.selectedCustomersRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_customers_recycler_view, "field 'selectedCustomersRecyclerView'", RecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.query_edit_text, "field 'queryEditText' and method 'onQueryChanged'");
    target.queryEditText = Utils.castView(view, R.id.query_edit_text, "field 'queryEditText'", EditText.class);
    queryEditTextView = view;
    // Only onTextChanged is forwarded; castParam turns the CharSequence into an Editable and fails
    // if it is not one.
    queryEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQueryChanged(Utils.castParam(p0, "onTextChanged", 0, "onQueryChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(queryEditTextWatcher);
    target.queryTimeoutProgressBar = Utils.findRequiredViewAsType(source, R.id.query_timeout_progressbar, "field 'queryTimeoutProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'clearQuery'");
    target.clearButton = view;
    clearButtonView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so
    // clearQuery runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearQuery(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSelectionSearchView target = this.target;
    // target is nulled by the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedCustomersRecyclerView = null;
    target.searchRecyclerView = null;
    target.queryEditText = null;
    target.queryTimeoutProgressBar = null;
    target.clearButton = null;

    ((TextView) queryEditTextView).removeTextChangedListener(queryEditTextWatcher);
    queryEditTextWatcher = null;
    queryEditTextView = null;

    // Listeners are removed as well, so the views no longer call into the cleared target.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
