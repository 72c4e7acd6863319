/*
 * A search-and-select panel for choosing customers and email addresses to share with. A query of
 * at least three characters waits 750 ms after the last keystroke. It then fetches matching
 * customers from the remote client, or marks the search list offline when the network is
 * unreachable. Each pick toggles an entry in the current user's share draft, held by the
 * preferences manager, and the lists are rebuilt from that draft. The user ID is read once in the
 * constructor, so every draft read and write uses that user. An optional external listener is told
 * of each valid toggle after the draft is updated.
 */
package dk.lannerex.siesta.views.customerselection;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.customerselection.search.CustomerSearchViewEpoxyController;
import dk.lannerex.siesta.adapters.epoxy.customerselection.selection.CustomerSelectionViewEpoxyController;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Customer;
import dk.lannerex.siesta.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

public class CustomerSelectionSearchView extends LinearLayout implements CustomerSearchViewEpoxyController.OnCustomerSelectedListener {

    @BindView(R.id.selected_customers_recycler_view)
    RecyclerView selectedCustomersRecyclerView;

    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;

    @BindView(R.id.query_edit_text)
    EditText queryEditText;

    @BindView(R.id.query_timeout_progressbar)
    ProgressBar queryTimeoutProgressBar;

    @BindView(R.id.clear_button)
    View clearButton;

    /**
     * Holds the query, result list and offline flag for the search list; rebuilt on each keystroke
     * and again when remote results arrive.
     */
    private CustomerSearchViewEpoxyController searchController;
    /**
     * Shows the customers and mails already in the share draft; its lists are replaced from the
     * draft after each toggle rather than edited in place.
     */
    private final CustomerSelectionViewEpoxyController selectionController;

    /**
     * Queries shorter than this hide the search list and empty its results without contacting the
     * server; the same value is also handed to the search controller.
     */
    public final static int MIN_QUERY_LENGTH = 3;
    /**
     * Delay between the last keystroke and the remote search; each new keystroke of a long enough
     * query cancels the pending timer and starts this delay again.
     */
    public final static int TIMEOUT_IN_MILLIS = 750;

    /**
     * Pending delayed search, replaced on every qualifying keystroke and cancelled on detach.
     */
    private Timer searchTimer;
    private final PreferencesManager preferencesManager;
    /**
     * Subscription of the latest remote search, disposed on detach.
     */
    private Disposable disposable;
    /**
     * Fixed at construction; every draft call below keys on it.
     */
    private int userID;
    /**
     * Optional; while null, toggles are only stored in the draft.
     */
    private CustomerSearchViewEpoxyController.OnCustomerSelectedListener externalListener;

    public CustomerSelectionSearchView(Context context) {
        this(context, null);
    }

    public CustomerSelectionSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerSelectionSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view and binds the annotated fields, which must happen
        // before any of them is used below.
        ButterKnife.bind(this, inflate(context, R.layout.customer_selection_search_view, this));

        preferencesManager = PreferencesManager.getInstance();

        userID = UserManager.getInstance().getUserID();
        // Makes sure a draft exists for this user, so the getShareDraft call two lines down has
        // one to return.
        preferencesManager.createShareIfNotExist(userID);

        // Seeds the selected row from what the draft already holds, so earlier picks reappear when
        // the view is created again.
        selectionController = new CustomerSelectionViewEpoxyController(preferencesManager.getFullReferenceCustomersFromDraft(userID), preferencesManager.getShareDraft(userID).getEmails(), this);

        LinearLayoutManager horizontal = new LinearLayoutManager(getContext());
        horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);

        selectedCustomersRecyclerView.setLayoutManager(horizontal);
        selectedCustomersRecyclerView.setAdapter(selectionController.getAdapter());

        // Starts with no customers and an empty query; results only appear once a query reaches
        // MIN_QUERY_LENGTH.
        searchController = new CustomerSearchViewEpoxyController(new ArrayList<>(), "", this, MIN_QUERY_LENGTH);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        searchRecyclerView.setAdapter(searchController.getAdapter());

        queryTimeoutProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.siestaBlue), PorterDuff.Mode.MULTIPLY);

        // First build of both lists; without it they stay empty until the first change.
        searchController.requestModelBuild();
        selectionController.requestModelBuild();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A search still waiting or running must not rebuild from a draft the screen has left.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.clear_button)
    public void clearQuery(View view) {
        // Setting empty text fires onQueryChanged with an empty string, which hides the clear
        // button and the search list.
        queryEditText.setText("");
    }

    @Override
    public void onCustomerSelected(Customer customer) {
        // Saves the customer through the Realm manager first; the draft itself only records the
        // customer ID.
        RealmManager.getInstance().addCustomer(customer);

        // A customer already in the draft is removed, otherwise added, so picking the same result
        // twice undoes the pick.
        if (preferencesManager.isCustomerInShareDraft(customer.getId(), userID)) {
            preferencesManager.removeCustomerFromShareDraft(customer.getId(), userID);
        } else {
            preferencesManager.addCustomerToShareDraft(customer.getId(), userID);
        }
        searchController.requestModelBuild();

        // Re-reads the whole customer list from the draft instead of adding or removing the one
        // customer, so the row matches what is stored.
        selectionController.setSelectedCustomers(preferencesManager.getFullReferenceCustomersFromDraft(userID));
        selectionController.requestModelBuild();

        // Forwarded after the draft and both lists are updated, so the outer listener sees the new
        // state.
        if (externalListener != null) {
            externalListener.onCustomerSelected(customer);
        }
    }

    public void setExternalListener(CustomerSearchViewEpoxyController.OnCustomerSelectedListener externalListener) {
        this.externalListener = externalListener;
    }

    @OnTextChanged(R.id.query_edit_text)
    void onQueryChanged(Editable queryEditable) {
        String query = queryEditable.toString();

        if (query.isEmpty()) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }

        // Example: "ab" (2 characters) hides and empties the results; typing a third character,
        // "abc", shows the list with query "abc" and starts the delay.
        if (query.length() < MIN_QUERY_LENGTH) {
            searchRecyclerView.setVisibility(GONE);
            searchController.setCustomers(new ArrayList<>());
            searchController.requestModelBuild();
        } else {
            // The query is set and the list rebuilt at once; the customers stay whatever the last
            // search returned until the remote call answers.
            searchController.setQuery(query);
            searchController.requestModelBuild();

            searchRecyclerView.setVisibility(VISIBLE);

            // Restart the delay so the remote search only runs once typing pauses
            if (searchTimer != null) {
                searchTimer.cancel();
            }

            queryTimeoutProgressBar.setVisibility(VISIBLE);
            // A fresh Timer per keystroke; Timer runs its task on its own background thread, not
            // on the UI thread.
            searchTimer = new Timer();

            searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The view changes are posted to the UI thread because this block runs on the
                    // timer thread.
                    post(() -> {
                        queryTimeoutProgressBar.setVisibility(INVISIBLE);
                        // Uses the captured query, the text as it was when this timer was
                        // scheduled.
                        searchController.setQuery(query);
                        searchController.requestModelBuild();
                    });

                    // The network check made when the delay ends decides between a remote search
                    // and the offline state.
                    if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                        searchController.setOffline(false);
                        // Results replace the search controller's whole customer list; on error
                        // only the message is shown in a long toast and the list stays as it was.
                        disposable = ReactiveSiestaClient.Companion.getInstance().searchCustomers(query)
                                .subscribe(customersPagination -> {
                                    searchController.setCustomers(customersPagination.getCustomers());
                                    searchController.requestModelBuild();
                                }, throwable -> {
                                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                                });
                    } else {
                        searchController.setOffline(true);
                        searchController.requestModelBuild();
                    }
                }
            }, TIMEOUT_IN_MILLIS);
        }

    }

    @Override
    public void onMailSelected(String email) {
        // Only valid addresses touch the draft; an invalid one shows a warning dialog and changes
        // nothing.
        if (ValidationUtils.isValidEmail(email)) {
            // Same toggle as for customers: a mail already in the draft is removed, otherwise
            // added.
            if (preferencesManager.isMailInShareDraft(email, userID)) {
                preferencesManager.removeMailFromShareDraft(email, userID);
            } else {
                preferencesManager.addMailToShareDraft(email, userID);
            }

            // Mails are re-read from the draft, as customers are.
            selectionController.setSelectedMails(preferencesManager.getShareDraft(userID).getEmails());
            selectionController.requestModelBuild();

            if (externalListener != null) {
                externalListener.onMailSelected(email);
            }

            searchController.requestModelBuild();
        } else {
            // Warning dialog with a title only; tapping outside, pressing back or tapping confirm
            // closes it.
            SweetAlertDialog alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getContext().getString(R.string.invalid_email));
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.showContentText(false);
            alertDialog.setCancelable(true);
            alertDialog.setConfirmText(getContext().getString(R.string.okay));
            alertDialog.setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
            alertDialog.show();
        }
    }
}
