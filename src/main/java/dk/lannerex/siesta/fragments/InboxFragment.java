/*
 * Lists the user's stored push messages, newest first, and lets the user select several and delete
 * them. populateRecyclerView reads the messages from Realm and builds a fresh adapter on each
 * resume, each pull-to-refresh and after each delete. A long press on a row sets the shared mode
 * field to delete mode, and showMode then swaps the menu and rebinds every row so it shows a
 * checkbox. Checking boxes adds messages to mPushMessagesToRemove, and the delete action confirms,
 * removes them from Realm, reloads the list and returns to normal mode, which empties the
 * selection. onCreateOptionsMenu must have run before showMode, which uses the menu and inflater
 * saved there.
 */
package dk.lannerex.siesta.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.SiestaResourceFetchCallback;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.PushMessage;
import dk.lannerex.siesta.utils.SiestaActionUtil;

import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InboxFragment extends BaseFragment {

    /**
     * Read by every row's setData and by its click and long-click listeners, so changing it only
     * shows on screen after a rebind.
     */
    private DeleteMode mode = DeleteMode.NORMAL_MODE;
    /**
     * Filled and emptied only by the row checkbox listeners, and emptied entirely whenever
     * showMode returns to normal mode.
     */
    private List<PushMessage> mPushMessagesToRemove = new ArrayList<>();
    /**
     * Kept from onCreateOptionsMenu so showMode can clear and refill the action bar menu later.
     */
    private Menu mMenu;
    private MenuInflater mInflater;
    /**
     * Replaced by a new adapter on each populateRecyclerView call; showMode rebinds whichever one
     * is current.
     */
    private InboxAdapter mAdapter;

    @BindView(R.id.inbox_list) RecyclerView recyclerView;
    @BindView(R.id.inbox_loader) ProgressBar loader;
    @BindView(R.id.inboxNoContent) LinearLayout noContentLayout;
    @BindView(R.id.messages_swipe_refresh_layout)
    SwipeRefreshLayout messagesSwipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        ButterKnife.bind(this, view);

        //Enable menu to be able to select
        setHasOptionsMenu(true);

        // Pull-to-refresh reuses the full reload; populateRecyclerView ends by stopping the
        // refresh spinner.
        messagesSwipeRefreshLayout.setOnRefreshListener(this::populateRecyclerView);


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Reloads on every resume, so returning from an opened message shows its changed read
        // state.
        populateRecyclerView();
    }

    /**
     * Will populate the reclyerview with the data
     */
    private void populateRecyclerView() {
        loader.setVisibility(View.VISIBLE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Sorted by the date field, descending, so the newest message is row 0.
        RealmResults<PushMessage> pushMessages = RealmManager.getInstance().getPushMessageByUserId().sort("date", Sort.DESCENDING);
        // An empty result only reveals the placeholder; the list still gets an adapter with zero
        // items.
        if(pushMessages.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }

        // A new adapter over the query results, with no diffing against the previous list.
        mAdapter = new InboxAdapter(pushMessages);
        recyclerView.setAdapter(mAdapter);

        // The loader is shown and hidden within this one synchronous call.
        loader.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        // Stops the pull-to-refresh spinner; when no refresh was in progress this has no visible
        // effect.
        messagesSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Swaps the action bar menu for the given mode and rebinds all rows so checkboxes and icons
     * match. Rebinding also sets every box from the current selection in setData.
     */
    private void showMode(DeleteMode mode){

        // Normal mode ends with an empty menu, because only delete mode inflates one.
        mMenu.clear();
        // The rebind runs on the next layout pass, so the selection cleared below is already empty
        // when the checkboxes are set.
        mAdapter.notifyDataSetChanged();
        switch (mode){
            case DELETE_MODE:
                mInflater.inflate(R.menu.menu_delete, mMenu);

                break;

            case NORMAL_MODE:
                // Emptying the selection means the next delete mode starts with no boxes checked.
                mPushMessagesToRemove.clear();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is inflated here, so in normal mode this fragment adds no menu items.
        mMenu = menu;
        mInflater = inflater;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Close leaves delete mode; showMode also drops the selection.
            case R.id.action_close:
                mode = DeleteMode.NORMAL_MODE;
                showMode(mode);
                break;

            case R.id.action_delete:
                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.delete_dialog_content));
                // The title string takes the selection size, so with three boxes checked it is
                // formatted with 3.
                dialog.setTitleText(getString(R.string.delete_dialog_title, mPushMessagesToRemove.size()));

                dialog.setCancelable(true);
                dialog.showCancelButton(true);
                dialog.setConfirmText(getString(R.string.okay));
                dialog.setCancelText(getString(R.string.cancel));

                //The callback from the delete
                dialog.setConfirmClickListener(sDialog -> {
                    // Removes exactly the selected messages; the same list is emptied afterwards
                    // by showMode.
                    RealmManager.getInstance().removePushMessages(mPushMessagesToRemove);
                    sDialog.showCancelButton(false);
                    sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    sDialog.showContentText(false);
                    sDialog.setTitleText(getString(R.string.success));

                    //Populates the view again and returns to normal mode
                    populateRecyclerView();
                    // The dialog stays open in its success state, and its next confirm click only
                    // dismisses it.
                    sDialog.setConfirmClickListener(showSDialog -> {
                        dialog.dismiss();
                    });
                    // The list is reloaded before showMode, so showMode's rebind and menu swap act
                    // on the new adapter.
                    mode = DeleteMode.NORMAL_MODE;

                    showMode(mode);
                });

                dialog.show();

                break;

        }

        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the resolved screen with the message's remote id as an extra, or shows a snackbar when
     * no intent could be resolved. Either way, an unread message is then marked read, with a flag
     * telling whether its action could be opened.
     */
    private void openAction(PushMessage message, Intent intent, View anchor) {
        if (intent != null) {
            intent.putExtra("KeyPushMessageId", message.getRemoteId());
            startActivity(intent);
        } else {
            // show snackbar for broken resource
            Snackbar.make(anchor, R.string.push_action_resource_not_found, Snackbar.LENGTH_LONG)
                    .setAction(R.string.okay, actionView -> {
                    }).show();
        }

        if(!message.isRead()) {
            SiestaActionUtil.Companion.setPushMessageAsRead(message.getRemoteId(), intent != null);
        }
    }

    /**
     * Adapter that handles the listings in the inbox, both in normal mode and in delete mode,
     * where each item shows a checkbox
     */
    public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

        /**
         * Holds the Realm query results passed in by populateRecyclerView; positions index
         * straight into it.
         */
        private List<PushMessage> messages;

        InboxAdapter(List<PushMessage> pushMessages) {
            this.messages = pushMessages;
        }

        @NonNull @Override public InboxAdapter.ViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int viewType) {
            View v;
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.inbox_item, parent, false);


            return new ViewHolder(v);
        }

        @Override public void onBindViewHolder(
                InboxAdapter.ViewHolder holder,
                int position) {

            // All per-row state, including listeners, is reset in setData, because holders are
            // recycled across messages.
            holder.setData(this.messages.get(position));
        }

        @Override public int getItemCount() {
            return this.messages.size();
        }

        /**
         * Viewholder that handles both normal mode and delete mode
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            /**
             * Package-visible so the generated binding class in this package can assign these
             * fields.
             */
            @BindView(R.id.inbox_message_item) protected TextView title;
            @BindView(R.id.inbox_date_item) protected TextView date;
            @BindView(R.id.icon) protected ImageView icon;
            @BindView(R.id.checkbox) protected CheckBox checkBox;
            @BindView(R.id.inbox_item_container) protected RelativeLayout relativeLayout;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

            /**
             * Sets all the data for the cell in the recyclerview
             * @param message the message shown in the cell
             */
            public void setData(PushMessage message) {
                // Detach the listener bound to a previous message, then show whether this message
                // is in the selection.
                this.checkBox.setOnCheckedChangeListener(null);
                // The listener was detached above, so setting the box from the selection does not
                // add or remove anything.
                this.checkBox.setChecked(mPushMessagesToRemove.contains(message));

                //Setup UI for the different modes
                switch (mode) {
                    // In delete mode the checkbox takes the icon's place; the icon is made
                    // invisible rather than gone, so the layout keeps its size.
                    case DELETE_MODE:
                        icon.setVisibility(View.INVISIBLE);
                        checkBox.setVisibility(View.VISIBLE);
                        break;

                    case NORMAL_MODE:
                        icon.setVisibility(View.VISIBLE);
                        checkBox.setVisibility(View.INVISIBLE);
                        break;
                }

                // Reinstalled on each bind. Only in normal mode is the long press consumed,
                // switching every row to delete mode; in delete mode it returns false and does
                // nothing.
                relativeLayout.setOnLongClickListener(v -> {
                    switch (mode){
                        case NORMAL_MODE:
                            mode = DeleteMode.DELETE_MODE;
                            showMode(mode);
                            return true;

                        default:
                            return false;
                    }

                });

                // The selection follows the checkbox state exactly. Rebinds set each box from the
                // list without changing it.
                checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                    // Installed after setChecked, so only user taps (or the row click toggle
                    // below) change the selection.
                    removeOrAddMessage(isChecked, message);
                });

                String actionUrl = message.getAction();
                // Only messages with a non-empty action get an icon and a click handler. Rows
                // without one keep whatever icon a recycled view had.
                relativeLayout.setOnClickListener(null);
                // Null and empty actions are treated alike, as no action.
                if(actionUrl != null && !actionUrl.equals("")) {
                    setIcon(actionUrl);
                    relativeLayout.setOnClickListener(v -> {
                        switch (mode) {
                            case DELETE_MODE:
                                // Toggling the box fires its listener, so a row click in delete
                                // mode adds or removes the message. Rows without an action have no
                                // click handler and are toggled only through the checkbox itself.
                                checkBox.setChecked(!checkBox.isChecked());
                                break;

                            case NORMAL_MODE:
                                // A form, folder, product or publication that isn't stored yet is fetched first.
                                SiestaActionUtil.Companion.fetchResourceIfNotExist(Uri.parse(message.getAction()), getContext(), new SiestaResourceFetchCallback() {
                                    @Override
                                    public void onResourceFetched(RealmModel resource, @NonNull Intent intent) {
                                        // The callback supplies the intent to open once the
                                        // resource is available.
                                        openAction(message, intent, relativeLayout);
                                    }

                                    @Override
                                    public void onFetchError(@NonNull Throwable e) {
                                        // A failed fetch passes a null intent, so openAction shows
                                        // the not-found snackbar and marks the message read with
                                        // the failure flag.
                                        openAction(message, null, relativeLayout);
                                    }
                                });
                                break;
                        }
                    });
                } else if (!message.isRead()) {
                    //if there is no action, mark as read
                    SiestaActionUtil.Companion.setPushMessageAsRead(message.getRemoteId(), false);
                }

                // Bold marks unread; both branches are set because a recycled title may carry the
                // other style.
                if(!message.isRead()) {
                    title.setTypeface(null, Typeface.BOLD);
                } else {
                    title.setTypeface(null, Typeface.NORMAL);
                }
                title.setText(message.getMessage());
                // With a null date the date view is left as it is.
                if(message.getDate() != null) {

                    // 24-hour hour and minute, then month/day/year, formatted with the default
                    // locale.
                    @SuppressLint("SimpleDateFormat") String jdt = new SimpleDateFormat("HH:mm - MM/dd/yyyy").format(message.getDate());
                    date.setText(jdt);
                }

            }

            //Add or removes the messages to the list of messages to delete
            private void removeOrAddMessage(boolean isChecked, PushMessage message) {
                // add does not check for an existing entry, and remove drops only the first match.
                if(isChecked){
                    mPushMessagesToRemove.add(message);
                }else{
                    mPushMessagesToRemove.remove(message);
                }

            }


            private void setIcon(String actionUrl){
                if(actionUrl.contains("://")) {
                    Uri uri = Uri.parse(actionUrl);
                    actionUrl = uri.getHost();
                }

                switch (actionUrl) {
                    case "openpublication":
                        icon.setImageResource(R.drawable.ic_open_publication);
                        break;
                    case "openform":
                        icon.setImageResource(R.drawable.ic_faw_pencil_dark);
                        break;
                    case "openfolder":
                        icon.setImageResource(R.drawable.ic_folder_open);
                        break;
                }
            }

        }


    }


    /**
     * NORMAL_MODE shows icons and opens actions on click; DELETE_MODE shows checkboxes and toggles
     * them on click.
     */
    enum DeleteMode {
        DELETE_MODE,
        NORMAL_MODE
    }

}
