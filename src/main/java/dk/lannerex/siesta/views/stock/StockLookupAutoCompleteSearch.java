/*
 * Provides a product search box that looks up matching products as the user types and shows them
 * in a RecyclerView, with an info panel for the fetching and not-found states. Each text change
 * restarts a 500 ms timer. When the timer fires for a query longer than two characters, its thread
 * checks network access and either queries ReactiveSiestaClient or, when offline, reads products
 * from RealmManager. Each result list gets a new StockSearchLookupAdapter holding the listener set
 * at that moment. The lookingForResults flag stops a focus change from reshowing results while a
 * remote fetch runs.
 */
package dk.lannerex.siesta.views.stock;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("WeakerAccess")
public class StockLookupAutoCompleteSearch extends LinearLayout {
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.clear_search_icon)
    ImageView clearSearchIcon;
    @BindView(R.id.clear_search_text)
    TextView clearSearchText;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.results_recycler_view)
    RecyclerView resultsRecyclerView;
    @BindView(R.id.query_timer_progressbar)
    ProgressBar queryTimerProgressBar;
    @BindView(R.id.clear_search_button)
    View clearSearchButton;
    @BindView(R.id.search_wrapper)
    ViewGroup searchWrapper;
    @BindView(R.id.result_info_wrapper)
    ViewGroup resultInfoWrapper;
    @BindView(R.id.result_info_image)
    ImageView resultInfoImage;
    @BindView(R.id.result_info_text)
    TextView resultInfoTextView;

    /**
     * Delay in milliseconds after the last keystroke before a search starts.
     */
    private final int QUERY_TIMER = 500;
    /**
     * Queries must be longer than this, so three characters is the shortest text that searches.
     */
    private final int MIN_QUERY_LENGTH = 2;
    /**
     * Replaced on every text change, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private Timer timer;
    private OnProductChosenListener listener;
    /**
     * True from the posted fetching step until the remote success or error handler runs, and also
     * cleared by the offline path.
     */
    private boolean lookingForResults;
    /**
     * Holds the latest remote subscription, which dispose() cancels.
     */
    private Disposable disposable;

    public StockLookupAutoCompleteSearch(Context context) {
        this(context, null);
    }

    public StockLookupAutoCompleteSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, inflate(context, R.layout.stock_lookup_autocomplete_search_view, this));
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        timer = new Timer();
    }

    /**
     * Does nothing when no remote search has started yet.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnTextChanged(R.id.search_edit_text)
    protected void onQueryChanged(final CharSequence query, int start, int before, int count) {
        //This prevents the emission of many handlers
        //debounce
        timer.cancel();
        timer = new Timer();

        // Example: typing "ab" hides the list and progress bar. A third letter schedules a search
        // 500 ms later, and another keystroke within that time cancels it and starts the wait
        // over.
        if (query.length() > MIN_QUERY_LENGTH) {
            queryTimerProgressBar.setVisibility(VISIBLE);
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // This runs on the Timer's background thread, which is why the
                                   // view changes in the posted blocks go through the main looper.
                                   if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                                       // Posted before the request is started, so the
                                       // result, delivered on the main looper too, always comes
                                       // after the fetching state.
                                       new Handler(Looper.getMainLooper()).post(() -> {
                                           showResultInfo(ResultInfoState.FETCHING);
                                           resultsRecyclerView.setVisibility(GONE);
                                           queryTimerProgressBar.setVisibility(GONE);
                                           lookingForResults = true;
                                           AnalyticsManager.getInstance().trackEvent("StockLookup", "StockLookupResult", query.toString(), 1L);
                                       });
                                       // The subscription is started from the timer thread. On
                                       // success, an empty list shows the not-found panel, and any
                                       // other list gets a new adapter and a visible list.
                                       disposable = ReactiveSiestaClient.Companion.getInstance()
                                                .getProductsByQuery(query.toString())
                                                .subscribe(products -> {
                                                    lookingForResults = false;
                                                    if (products.size() == 0) {
                                                        showResultInfo(ResultInfoState.EMPTY);
                                                    } else {
                                                        showResultInfo(ResultInfoState.GONE);
                                                        resultsRecyclerView.setAdapter(new StockSearchLookupAdapter(products, listener));
                                                        resultsRecyclerView.setVisibility(VISIBLE);
                                                    }
                                                },e -> {
                                                    // On error the keyboard is dismissed and the error
                                                    // message is shown briefly in a Snackbar anchored to
                                                    // the search field.
                                                    lookingForResults = false;
                                                    hideKeyboard();
                                                    Snackbar.make(searchEditText, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                                                });
                                   } else {
                                       // When offline, the whole lookup, including the
                                       // RealmManager query, runs inside this main-looper block.
                                       new Handler(Looper.getMainLooper()).post(() -> {
                                           queryTimerProgressBar.setVisibility(GONE);
                                           List<Product> products = RealmManager.getInstance().getProductsByQuery(query.toString());
                                           lookingForResults = false;
                                           if (products.size() == 0) {
                                               // The list is hidden explicitly here because no
                                               // fetching step hid it first, unlike the online
                                               // path.
                                               resultsRecyclerView.setVisibility(GONE);
                                               showResultInfo(ResultInfoState.EMPTY);
                                           } else {
                                               showResultInfo(ResultInfoState.GONE);
                                               resultsRecyclerView.setAdapter(new StockSearchLookupAdapter(products, listener));
                                               resultsRecyclerView.setVisibility(VISIBLE);
                                           }
                                       });
                                   }
                               }
                           }
                    , QUERY_TIMER);
        } else {
            // Short queries hide the list and progress bar but leave the info panel as it was.
            resultsRecyclerView.setVisibility(GONE);
            queryTimerProgressBar.setVisibility(GONE);
        }
    }


    /**
     * For FETCHING or EMPTY this sets the panel's own image and text and shows it; GONE hides it.
     * The result list is never touched here.
     */
    private void showResultInfo(ResultInfoState state) {
        switch (state) {
            case FETCHING:
                resultInfoImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_trolley));
                resultInfoTextView.setText(R.string.fetching_products);
                resultInfoWrapper.setVisibility(VISIBLE);
                break;
            case EMPTY:
                resultInfoImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_product_box_empty));
                resultInfoTextView.setText(R.string.product_not_found);
                resultInfoWrapper.setVisibility(VISIBLE);
                break;
            case GONE:
                resultInfoWrapper.setVisibility(GONE);
                break;
        }
    }

    @OnClick(R.id.clear_search_button)
    protected void onClearSearchClicked() {
        // Setting null text fires onQueryChanged with an empty query, which cancels any pending
        // timer and hides the list.
        searchEditText.setText(null);
        showResultInfo(ResultInfoState.GONE);
        // Hides the list again 100 ms later without dismissing the keyboard.
        hideRecycler(false);
    }

    @OnFocusChange(R.id.search_edit_text)
    protected void onSearchEditTextFocused(View editText, boolean hasFocus) {
        // Reopens earlier results when focus returns, but only when the field has text and no
        // remote fetch is in flight.
        if (hasFocus && !lookingForResults && searchEditText.getText().length() > 0) {
            resultsRecyclerView.setVisibility(VISIBLE);
        }
    }

    public void setListener(OnProductChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the list after a 100 ms delay posted on this view. Passing true also dismisses the
     * keyboard.
     */
    public void hideRecycler(final boolean hideKeyboard) {
        if (getRootView() != null) {
            //hide after a short delay
            postDelayed(() -> {
                resultsRecyclerView.setVisibility(GONE);
                if (hideKeyboard)
                    hideKeyboard();
            }, 100);
        }
    }

    public String getActualQuery() {
        return searchEditText.getText().toString();
    }

    public void setQuery(String query) {
        searchEditText.setText(query);
    }

    private void hideKeyboard() {
        View rootView = getRootView();
        if (rootView != null) {
            // Focus is cleared before the keyboard is hidden through the root view's window token.
            searchEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    @OnEditorAction(R.id.search_edit_text)
    protected boolean onSearchClicked(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the search action. Any other action returns false and passes
        // through to the field.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Restyles the clear control as a plain icon: the icon is tinted with MULTIPLY, padding and
     * background are removed, and the text label is hidden.
     */
    public void setSimpleClearSearchView() {
        clearSearchIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.siestaBlue), PorterDuff.Mode.MULTIPLY);
        clearSearchButton.setPadding(0, 0, 0, 0);
        clearSearchButton.setBackground(null);
        clearSearchText.setVisibility(GONE);
    }

    /**
     * States for showResultInfo: FETCHING and EMPTY show the panel with their own image and text,
     * and GONE hides it.
     */
    enum ResultInfoState {
        FETCHING,
        EMPTY,
        GONE
    }

    /**
     * Passed into each StockSearchLookupAdapter built for a result list.
     */
    public interface OnProductChosenListener {
        void onProductChosen(Product product);
    }
}
