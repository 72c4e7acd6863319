/*
 * Edits the current user's share draft. It loads the draft from preferences, or creates and stores
 * an empty one, then shows its description, flags, recipients and attached content, and writes
 * edits straight back. Each edit goes through updateShareDraftPreference, which saves the share
 * field and then revalidates the send button from the stored copy, so the field and the stored
 * draft stay in step. ShareComposerEpoxyController lists the content rows and calls back here to
 * open or remove items. Sending posts the draft through ReactiveSiestaClient and clears it on
 * success; when offline or when the post fails, the draft is queued in Realm instead.
 */
package dk.lannerex.siesta.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kyleduo.switchbutton.SwitchButton;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareTargetSearchActivity;
import dk.lannerex.siesta.adapters.epoxy.sharecomposer.ShareComposerEpoxyController;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Customer;
import dk.lannerex.siesta.models.ShareContent;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.utils.SiestaActionUtil;

import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Receives content-row actions from its epoxy controller; ButterKnife fills the view fields below
 * from the inflated layout before any of them is read.
 */
public class ShareComposerFragment extends BaseFragment implements ShareComposerEpoxyController.OnShareContentActionListener {

    @BindView(R.id.message_name)
    EditText messageNameEditText;

    @BindView(R.id.message_ellipsis)
    ImageView messageEllipsisButton;

    @BindView(R.id.message_content)
    EditText messageContentEditText;

    @BindView(R.id.message_and_autocomplete_container)
    LinearLayout messageAndAutocompleteContainer;

    @BindView(R.id.switch_get_copy_switch)
    SwitchButton switchGetCopySwitch;

    @BindView(R.id.switch_get_copy_text)
    TextView switchGetCopyTextView;

    @BindView(R.id.switch_get_copy_container)
    LinearLayout switchGetCopyContainer;

    @BindView(R.id.switch_send_to_me_switch)
    SwitchButton switchSendToMeSwitch;

    @BindView(R.id.switch_send_to_me_text)
    TextView switchSendToMeTextView;

    @BindView(R.id.switch_send_to_me_container)
    LinearLayout switchSendToMeContainer;

    @BindView(R.id.send_button)
    CardView sendButton;

    @BindView(R.id.submit_image)
    ImageView sendButtonImage;

    @BindView(R.id.submit_text)
    TextView sendButtonText;

    @BindView(R.id.file_size_text)
    TextView fileSizeTextView;

    @BindView(R.id.shared_files_recycler_view)
    RecyclerView sharedFilesRecyclerView;

    @BindView(R.id.recipients_count_text)
    TextView recipientsCountText;

    @BindView(R.id.recipients_hint)
    TextView recipientsHintText;

    @BindView(R.id.send_progress)
    ProgressBar sendProgressBar;


    /**
     * In-memory draft. It is replaced by the stored draft on resume and after a content removal,
     * and set to null once the draft is discarded, sent or queued; a null value makes
     * updateRecipientsText finish the activity.
     */
    private SharePostPayload share;
    /**
     * Pending submit subscription, disposed in onPause so its callbacks cannot reach views or the
     * activity after the screen pauses.
     */
    private Disposable submitShareDisposable;

    /**
     * Builds the content rows and supplies the count and size for the summary text; it needs the
     * fresh content after every removal.
     */
    private ShareComposerEpoxyController controller;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_share_composer, container, false);
        // Binding attaches the text and switch listeners, so the setText call below, and any
        // setChecked that changes a switch, already runs the change handlers, which save the draft
        // again.
        ButterKnife.bind(this, rootView);

        // A missing draft is replaced by an empty one and stored at once, because validateForm
        // reads the stored copy, not this field.
        share = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID());
        if (share == null) {
            share = new SharePostPayload();
            PreferencesManager.getInstance().updateShareDraftStatus(share, UserManager.getInstance().getUserID());
        }

        updateRecipientsText();
        messageContentEditText.setText(share.getDescription());
        switchGetCopySwitch.setChecked(share.isEmailCopy());
        switchSendToMeSwitch.setChecked(share.isSendOnlyToSelf());

        controller = new ShareComposerEpoxyController(share.getContent(), this);
        refreshShareContentCount();

        sharedFilesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sharedFilesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        sharedFilesRecyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();

        validateForm();

        return rootView;
    }

    /**
     * Enables sending only when the stored draft has at least one content item and a recipient;
     * send-to-self counts as a recipient. For example, two forms with no customers, no emails and
     * send-to-self off leave the button disabled, and adding one email enables it. With no stored
     * draft it returns and leaves the button unchanged.
     */
    private void validateForm() {
        SharePostPayload share = PreferencesManager.getInstance()
                .getShareDraft(UserManager.getInstance().getUserID());
        if (share == null) {
            return;
        }

        boolean valid = false;

        boolean hasRecipients = share.isSendOnlyToSelf() ||
                !share.getCustomerIds().isEmpty() ||
                !share.getEmails().isEmpty();

        if (share.getContent().getContentCount() != 0 && hasRecipients) {
            valid = true;
        }

        setSendButtonEnabled(valid);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the stored draft so the recipient text matches what is saved now; a cleared
        // draft makes updateRecipientsText finish the activity.
        share = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID());

        updateRecipientsText();
    }

    @Override
    public void onPause() {
        // Disposing drops an in-flight submit result, so neither callback runs and the stored
        // draft stays as it was.
        if (submitShareDisposable != null) {
            submitShareDisposable.dispose();
        }
        super.onPause();
    }

    private void setSendButtonEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        sendButtonImage.setEnabled(enabled);
        sendButtonText.setEnabled(enabled);
    }

    /**
     * Keeps the user's own email in the draft's list once when checked and out of it when
     * unchecked, by rebuilding the list without that address and appending it only if checked. For
     * example, [a, me] unchecked becomes [a], and [a] checked becomes [a, me].
     */
    @OnCheckedChanged(R.id.switch_get_copy_switch)
    protected void getCopySwitchStateChanged(boolean isChecked) {
        share.setEmailCopy(isChecked);

        RealmList<String> emails = new RealmList<>();

        // If we have the current user a recipient remove it before updating
        for (String email : share.getEmails()) {
            if (!StringUtils.equals(email, UserManager.getInstance().getEmail())) {
                emails.add(email);
            }
        }

        if (isChecked) {
            emails.add(UserManager.getInstance().getEmail());
        }
        share.setEmails(emails);

        updateRecipientsText();
        updateShareDraftPreference();
    }

    /**
     * Turning send-to-self on greys out the copy switch, message and recipient views, blanks the
     * message box and checks get-copy. Turning it off shows the saved description again and
     * unchecks get-copy. The stored description survives the blanking because
     * onMessageContentChanged ignores text while this switch is on.
     */
    @OnCheckedChanged(R.id.switch_send_to_me_switch)
    protected void sendToMeSwitchStateChanged(boolean isChecked) {
        switchGetCopySwitch.setEnabled(!isChecked);
        switchGetCopyTextView.setEnabled(!isChecked);
        messageContentEditText.setEnabled(!isChecked);
        recipientsCountText.setEnabled(!isChecked);
        recipientsHintText.setEnabled(!isChecked);

        share.setSendOnlyToSelf(isChecked);

        // The label is R.string.name while send-to-self is on and R.string.message otherwise; the
        // name field stays disabled either way.
        @StringRes
        int nameOrMessage = switchSendToMeSwitch.isChecked() ? R.string.name : R.string.message;

        messageNameEditText.setEnabled(false);
        messageNameEditText.setText(nameOrMessage);
        messageContentEditText.setHint(R.string.share_composer_message_standard_hint);

        String messageContent = isChecked ? "" : share.getDescription();
        messageContentEditText.setText(messageContent);
        // "Get copy" follows this switch; getCopySwitchStateChanged then adds or removes the user's
        // own email in the draft's emails.
        switchGetCopySwitch.setChecked(isChecked);

        updateRecipientsText();
        updateShareDraftPreference();
    }

    /**
     * Text is saved only while send-to-self is off, so the blank box shown in that mode never
     * overwrites the stored description.
     */
    @OnTextChanged(R.id.message_content)
    protected void onMessageContentChanged(Editable editable) {
        if (!switchSendToMeSwitch.isChecked()) {
            share.setDescription(editable.toString());
            updateShareDraftPreference();
        }
    }

    /**
     * Common save path: stores the share, where null clears the stored draft, then re-runs
     * validateForm, which depends on that stored copy.
     */
    private void updateShareDraftPreference() {
        PreferencesManager.getInstance().updateShareDraftStatus(share, UserManager.getInstance().getUserID());

        validateForm(); // Validate the form, which will enable/disable the send button
    }

    /**
     * Share content
     */

    @Override
    public void onShareContentRemoved(ShareContent.ContentType type, String id) {
        // Removing the last item would leave an empty draft, so the user is asked to discard the
        // whole draft instead. Confirming clears the stored draft and finishes the activity;
        // cancelling keeps everything.
        if (controller.getShareCount() == 1) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setContentText(this.getString(R.string.delete_draft_content));
            sweetAlertDialog.setTitleText(this.getString(R.string.delete_draft_title));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setConfirmText(this.getString(R.string.okay));
            sweetAlertDialog.setCancelText(this.getString(R.string.cancel));
            sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
                share = null;
                updateShareDraftPreference(); // Invalidate the share draft by passing null

                this.getActivity().finish();
            });
            sweetAlertDialog.show();
        } else {
            removeContent(type, id);
        }
    }

    /**
     * Form and publication ids go through Integer.valueOf, so a non-numeric id throws
     * NumberFormatException; product ids stay strings. Afterwards the controller is rebuilt from
     * the reloaded content and the summary refreshed.
     */
    private void removeContent(ShareContent.ContentType type, String id) {
        switch (type) {
            case FORM:
                PreferencesManager.getInstance().removeShareForm(Integer.valueOf(id));
                break;
            case PDF:
                PreferencesManager.getInstance().removeSharePublication(Integer.valueOf(id));
                break;
            case PRODUCT:
                PreferencesManager.getInstance().removeShareProduct(String.valueOf(id));
                break;
        }

        // Update share content; the draft held here is reloaded too, so the next edit keeps the removal
        share = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID());
        controller.setShareContent(share.getContent());
        controller.requestModelBuild();

        refreshShareContentCount();
    }

    /**
     * Picks one of three summaries: no content, a count alone when the total size is 0, or the
     * count plus the formatted size. For example, three items with total size 0 give
     * share_composer_no_size with "3".
     */
    private void refreshShareContentCount() {
        if (controller.getShareCount() == 0) {
            fileSizeTextView.setText(this.getString(R.string.composer_no_files_added));
        } else if (controller.getShareSizeInt() == 0) {
            fileSizeTextView.setText(this.getString(R.string.share_composer_no_size, String.valueOf(controller.getShareCount())));
        } else {
            fileSizeTextView.setText(this.getString(R.string.share_composer_file_size, String.valueOf(controller.getShareCount()),
                    controller.getShareSizeFormat()));
        }
    }

    @Override
    public void onContentClicked(ShareContent.ContentType type, int id) {
        Uri contentUri = null;

        switch (type) {
            case FORM:
                contentUri = Uri.parse("siesta://openform?formid=" + id);
                break;
            case PDF:
                contentUri = Uri.parse("siesta://openpublication?publicationid=" + id);
                break;
            case PRODUCT:
                contentUri = Uri.parse("siesta://openproduct?productid=" + id);
                break;
        }

        Intent intent = SiestaActionUtil.Companion.parseActionToIntent(contentUri, getContext());

        if (intent != null) {
            startActivity(intent);
        }
    }

    @OnClick(R.id.search_icon)
    protected void addEditCustomers() {
        Intent intent = new Intent(getContext(), ShareTargetSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Shows send-to-self, no recipients, or the first recipient's name plus the number of others.
     * The name comes from the first customer id (first and last name, or the email when the first
     * name is empty), and the first email is used only when there are no customers. For example,
     * two customers and one email give a count of 3, so send_to_many gets that customer's name and
     * "2".
     */
    private void updateRecipientsText() {
        if (share == null) {
            getActivity().finish();
            return;
        }

        if (share.isSendOnlyToSelf()) {
            recipientsCountText.setText(R.string.send_to_self);
        } else if (share.getCustomerIds().isEmpty() && share.getEmails().isEmpty()) {
            recipientsCountText.setText(R.string.share_composer_no_recipients);
        } else {

            // The user's own address added by get-copy sits in the emails list, so it counts
            // toward this total.
            int recipientCount = share.getCustomerIds().size() + share.getEmails().size();

            String name;

            if (!share.getCustomerIds().isEmpty()) {
                Customer customer = RealmManager.getInstance().getCustomerById(share.getCustomerIds().get(0));
                if (StringUtils.isNotEmpty(customer.getName())) {
                    name = customer.getName();

                    if (StringUtils.isNotEmpty(customer.getLastName())) {
                        name = name.concat(" " + customer.getLastName());
                    }
                } else {
                    name = customer.getEmail();
                }
            } else {
                name = share.getEmails().get(0);
            }

            if (recipientCount == 1) {
                recipientsCountText.setText(getContext().getString(R.string.send_to_one, name));
            } else {
                recipientsCountText.setText(getContext().getString(R.string.send_to_many, name, String.valueOf(recipientCount - 1)));
            }
        }

        validateForm(); // Check if we can now submit the form
    }

    @OnClick(R.id.add_recipients_wrapper)
    protected void addRecipientsClicked() {
        addEditCustomers();
    }

    @OnClick(R.id.message_ellipsis)
    protected void ellipsisClicked() {
        Toast.makeText(getContext(), "Not implemented", Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.send_button)
    protected void submitShare() {
        // For send-to-self, the recipients become the user's email alone with no customers before
        // the draft is sent or queued, so either path carries only that address.
        if (share.isSendOnlyToSelf()) {
            RealmList<String> emails = new RealmList<>();
            emails.add(UserManager.getInstance().getEmail());
            share.setEmails(emails);
            share.setCustomerIds(new RealmList<>());
        }

        // On success, the stored draft is cleared and the activity finishes with RESULT_OK and a
        // true KeyShareSubmitted extra; on error, or when offline, the share is queued through
        // displayMessageAndSyncLater.
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            submitShareDisposable = ReactiveSiestaClient.Companion.getInstance().submitShare(share)
                    .subscribe(() -> {
                        validateForm(); // Enable the submit button
                        sendProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getString(R.string.share_composer_submitted), Toast.LENGTH_LONG).show();

                        share = null;
                        updateShareDraftPreference(); // Invalidate the share draft by passing null

                        Intent intent = new Intent();
                        intent.putExtra("KeyShareSubmitted", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);

                        getActivity().finish();
                    }, throwable -> {
                        validateForm(); // Enable the submit button
                        sendProgressBar.setVisibility(View.GONE);

                        displayMessageAndSyncLater();

                        getActivity().finish();
                    });

            // Disable button and show progress indicator while submitting
            setSendButtonEnabled(false);
            sendProgressBar.setVisibility(View.VISIBLE);
        } else {
            displayMessageAndSyncLater();
        }
    }

    /**
     * The share must reach createShareToSync before the field is nulled, because that same field
     * is then saved as null to clear the stored draft. Afterwards the user is told, and the
     * activity finishes.
     */
    private void displayMessageAndSyncLater() {
        // Store the share to be synced later and invalidate the draft
        RealmManager.getInstance().createShareToSync(share);
        share = null;
        updateShareDraftPreference(); // Invalidate the share draft by passing null
        Toast.makeText(getContext(), R.string.share_sync_later, Toast.LENGTH_LONG).show();

        getActivity().finish();
    }
}
