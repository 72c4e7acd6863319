/*
 * Runs a forgot-password dialog as a small state machine. The states are the email form, a loading
 * spinner, and an error or success result, and each one is shown by toggling three wrapper views.
 * onCreateDialog inflates the views and restores any saved state. It also wires OK to check the
 * email and start a reset request, and the outcome of that request moves the dialog to SUCCESS or
 * ERROR. setDialogState and setErrorState always record the value but touch views only when they
 * exist. onSaveInstanceState stores both values so a recreated dialog shows the same screen, and
 * dismissing the dialog disposes a running request.
 */
package dk.lannerex.siesta.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.User;
import dk.lannerex.siesta.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;

/**
 * Dialog fragment with the forgot password form
 */
public class ForgotPasswordDialogFragment extends DialogFragment {

    /**
     * Bundle keys for the saved error flag and the saved state, which is stored as an enum
     * ordinal.
     */
    private static final String KEY_ERROR_STATE = "KeyErrorState";
    private static final String KEY_ACTUAL_STATE = "KeyActialState";

    protected View progressWrapper;
    protected View inputWrapper;
    protected View resultWrapper;
    protected View errorText;
    protected TextView resultTitle;
    protected TextView resultDescription;

    private boolean errorState;
    /**
     * Starts at INITIAL and is changed only through setDialogState and the restore code.
     */
    private PasswordResetState actualState = PasswordResetState.INITIAL;
    /**
     * False until the views are looked up, so an earlier setDialogState only stores the state.
     */
    private boolean mCreated;

    /**
     * Kept so onDismiss can dispose a reset request that is still in flight.
     */
    private Disposable resetPasswordDisposable;

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // create dialog
        final View passwordResetView = getActivity().getLayoutInflater().inflate(R.layout.dialog_reset_password, null);
        progressWrapper = passwordResetView.findViewById(R.id.dialog_progress_wrapper);
        inputWrapper = passwordResetView.findViewById(R.id.dialog_input_wrapper);
        resultWrapper = passwordResetView.findViewById(R.id.dialog_result_wrapper);
        errorText = passwordResetView.findViewById(R.id.invalid_email_text);
        resultTitle = passwordResetView.findViewById(R.id.result_title);
        resultDescription = passwordResetView.findViewById(R.id.result_description);
        mCreated = true;
        // Applies whatever state was saved before a rotation, so it keeps the loading or result
        // screen.
        if (savedInstanceState != null) {
            errorState = savedInstanceState.getBoolean(KEY_ERROR_STATE, false);
            // Reads the ordinal written by onSaveInstanceState; for example, 3 restores SUCCESS.
            actualState = PasswordResetState.values()[savedInstanceState.getInt(KEY_ACTUAL_STATE)];
        }
        // A request does not outlive the dialog (onDismiss disposes it), so a restored LOADING
        // shows the form again.
        setDialogState(actualState != null && actualState != PasswordResetState.LOADING ? actualState : PasswordResetState.INITIAL);
        setErrorState(errorState);
        final View cancelButton = passwordResetView.findViewById(R.id.dialog_cancel_button);
        final View okButton = passwordResetView.findViewById(R.id.dialog_ok_button);
        final EditText emailView = passwordResetView.findViewById(R.id.email_edit_text);
        emailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    okButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // The buttons come from the inflated layout, not from the builder, so pressing OK does not
        // close the dialog and the loading and result screens can appear inside it.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(passwordResetView).create();

        // add button listeners
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // cancel also dismisses the dialog, which reaches onDismiss and disposes any
                // running request.
                alertDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // validate fields
                final String email = emailView.getText().toString();
                // An invalid address only shows the error text and sends nothing.
                if (ValidationUtils.isValidEmail(email)) {
                    // call API
                    setErrorState(false);
                    // LOADING also makes the dialog non-cancelable until the request finishes.
                    setDialogState(PasswordResetState.LOADING);
                    // Any error of any kind leads to the same ERROR screen, and completion leads
                    // to SUCCESS.
                    resetPasswordDisposable = ReactiveSiestaClient.Companion.getInstance().resetPassword(new User(email, null))
                            .subscribe(() -> {
                                            setDialogState(PasswordResetState.SUCCESS);
                                    },
                                    error -> {
                                        setDialogState(PasswordResetState.ERROR);
                                    });
                } else {
                    setErrorState(true);
                }
            }
        });

        return alertDialog;
    }

    public void setErrorState(boolean error) {
        this.errorState = error;
        // errorText is null before onCreateDialog runs, but the flag is still kept so it can be
        // applied and saved later.
        if (errorText != null) {
            errorText.setVisibility(error ? View.VISIBLE : View.GONE);
        }
    }

    public void setDialogState(final PasswordResetState state) {
        actualState = state;
        if (!mCreated) {
            return;
        }
        // Each case shows exactly one of the three wrappers, and only LOADING blocks cancelling.
        switch (actualState) {
            case INITIAL:
                inputWrapper.setVisibility(View.VISIBLE);
                progressWrapper.setVisibility(View.GONE);
                resultWrapper.setVisibility(View.GONE);
                setCancelable(true);
                break;
            case LOADING:
                inputWrapper.setVisibility(View.GONE);
                progressWrapper.setVisibility(View.VISIBLE);
                resultWrapper.setVisibility(View.GONE);
                setCancelable(false);
                break;
            case ERROR: {
                inputWrapper.setVisibility(View.GONE);
                progressWrapper.setVisibility(View.GONE);
                resultWrapper.setVisibility(View.VISIBLE);
                setCancelable(true);
                // ERROR and SUCCESS share the result wrapper and differ only in the title and
                // description texts.
                resultTitle.setText(R.string.Dialog_Open_Login_Error_HeaderText);
                resultDescription.setText(R.string.password_reset_error);
                break;
            }
            case SUCCESS:
                inputWrapper.setVisibility(View.GONE);
                progressWrapper.setVisibility(View.GONE);
                resultWrapper.setVisibility(View.VISIBLE);
                setCancelable(true);
                resultTitle.setText(R.string.success);
                resultDescription.setText(R.string.password_reset_success);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putBoolean(KEY_ERROR_STATE, errorState);
        // Saved as an ordinal, so the order of PasswordResetState constants decides what a
        // restored bundle means.
        state.putInt(KEY_ACTUAL_STATE, actualState.ordinal());
        super.onSaveInstanceState(state);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Repeats the bundle restore from onCreateDialog, but it only sets the fields and does not
        // call setDialogState.
        if (savedInstanceState != null) {
            errorState = savedInstanceState.getBoolean(KEY_ERROR_STATE, false);
            actualState = PasswordResetState.values()[savedInstanceState.getInt(KEY_ACTUAL_STATE)];
        }
        super.onActivityCreated(savedInstanceState);
    }

    public PasswordResetState getActualState() {
        return actualState;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Null when OK never started a request.
        if (resetPasswordDisposable != null) {
            resetPasswordDisposable.dispose();
        }
        super.onDismiss(dialog);
    }

    /**
     * The order of declaration matters because the saved value is the ordinal.
     */
    enum PasswordResetState {
        INITIAL, LOADING, ERROR, SUCCESS
    }
}
