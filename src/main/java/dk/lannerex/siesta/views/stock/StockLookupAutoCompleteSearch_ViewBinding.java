/*
 * Connects a StockLookupAutoCompleteSearch to its layout's views and wires the search field and
 * clear button to the target's handler methods. The constructor looks up each required view by id.
 * It then attaches an editor-action listener, a focus listener and a text watcher to the search
 * field and a click listener to the clear button, each forwarding to the matching target method.
 * The field view, watcher and button are kept so that unbind can detach exactly those listeners
 * after nulling the target's fields.
 */
package dk.lannerex.siesta.views.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class StockLookupAutoCompleteSearch_ViewBinding implements Unbinder {
  private StockLookupAutoCompleteSearch target;

  /**
   * Kept only so that unbind can remove the listeners attached to the search field.
   */
  private View searchEditTextView;
  /**
   * Stored because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher searchEditTextWatcher;
  private View clearSearchButtonView;

  @UiThread
  public StockLookupAutoCompleteSearch_ViewBinding(StockLookupAutoCompleteSearch target) {
    this(target, target);
  }

  @UiThread
  public StockLookupAutoCompleteSearch_ViewBinding(final StockLookupAutoCompleteSearch target,
          View source) {
    this.target = target;

    View view;
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.clearSearchIcon = Utils.findRequiredViewAsType(source, R.id.clear_search_icon, "field 'clearSearchIcon'", ImageView.class);
    target.clearSearchText = Utils.findRequiredViewAsType(source, R.id.clear_search_text, "field 'clearSearchText'", TextView.class);
    // The search field is fetched once as a plain View and then cast, because it serves both as a
    // field and as the source of three listeners. A missing id or a view that is not an EditText
    // makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText', method 'onSearchClicked', method 'onSearchEditTextFocused', and method 'onQueryChanged'");
    target.searchEditText = Utils.castView(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    searchEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean is returned unchanged, so true consumes the search action.
        return target.onSearchClicked(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSearchEditTextFocused(p0, p1);
      }
    });
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQueryChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.resultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.results_recycler_view, "field 'resultsRecyclerView'", RecyclerView.class);
    target.queryTimerProgressBar = Utils.findRequiredViewAsType(source, R.id.query_timer_progressbar, "field 'queryTimerProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.clear_search_button, "field 'clearSearchButton' and method 'onClearSearchClicked'");
    target.clearSearchButton = view;
    clearSearchButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClicked();
      }
    });
    target.searchWrapper = Utils.findRequiredViewAsType(source, R.id.search_wrapper, "field 'searchWrapper'", ViewGroup.class);
    target.resultInfoWrapper = Utils.findRequiredViewAsType(source, R.id.result_info_wrapper, "field 'resultInfoWrapper'", ViewGroup.class);
    target.resultInfoImage = Utils.findRequiredViewAsType(source, R.id.result_info_image, "field 'resultInfoImage'", ImageView.class);
    target.resultInfoTextView = Utils.findRequiredViewAsType(source, R.id.result_info_text, "field 'resultInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockLookupAutoCompleteSearch target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.clearSearchIcon = null;
    target.clearSearchText = null;
    target.searchEditText = null;
    target.resultsRecyclerView = null;
    target.queryTimerProgressBar = null;
    target.clearSearchButton = null;
    target.searchWrapper = null;
    target.resultInfoWrapper = null;
    target.resultInfoImage = null;
    target.resultInfoTextView = null;

    ((TextView) searchEditTextView).setOnEditorActionListener(null);
    // The editor-action listener was removed just above. These steps then detach the focus
    // listener, the text watcher and the click listener, dropping the callbacks that still hold
    // the target.
    searchEditTextView.setOnFocusChangeListener(null);
    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditTextView = null;
    clearSearchButtonView.setOnClickListener(null);
    clearSearchButtonView = null;
  }
}
