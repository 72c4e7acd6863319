/*
 * Registers a new user from a five-field form. A tap on the register button reads the fields, and
 * validate marks every invalid field at once. Only if all fields pass does a progress dialog open
 * and the request go out. The response then turns that same dialog into a success or error
 * message. Dismissing it after success finishes the host activity; after an error the form stays
 * open for another try.
 */
package dk.lannerex.siesta.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class RegisterFragment extends BaseFragment {

    /**
     * Passwords shorter than this are rejected, and the value is also filled into the error text.
     */
    public static final int MIN_PASS_LENGTH = 6;
    @BindView(R.id.email_edit_text)
    protected TextInputEditText emailEditText;
    @BindView(R.id.password_edit_text)
    protected EditText passwordEditText;
    @BindView(R.id.first_name_edit_text)
    protected EditText firstNameEditText;
    @BindView(R.id.last_name_edit_text)
    protected EditText lastNameEditText;
    @BindView(R.id.password_confirm_edit_text)
    protected EditText passwordConfirmEditText;
    @BindView(R.id.email_text_input)
    protected TextInputLayout emailTextInput;
    @BindView(R.id.first_name_text_input)
    protected TextInputLayout firstNameTextInput;
    @BindView(R.id.last_name_text_input)
    protected TextInputLayout lastNameTextInput;
    @BindView(R.id.password_text_input)
    protected TextInputLayout passwordTextInput;
    @BindView(R.id.password_confirm_text_input)
    protected TextInputLayout passwordConfirmTextInput;
    /**
     * Created on each valid submission. The response callbacks read this field when they run, so
     * they update whichever dialog was created most recently.
     */
    private SweetAlertDialog dialog;
    /**
     * Held so onDestroy can dispose a pending registration request.
     */
    private Disposable registerUserDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
        // Disposing on destroy keeps the request alive while paused, so the progress dialog is
        // still updated when the result arrives.
        if (registerUserDisposable != null) registerUserDisposable.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.register_button)
    protected void registerClicked() {
        // Field text is read as typed, without trimming, so a value made only of spaces counts as
        // filled in.
        String email = emailEditText.getText().toString();
        String firstName = firstNameEditText.getText().toString();
        String lastName = lastNameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String passwordConf = passwordConfirmEditText.getText().toString();

        // Nothing is sent if any field fails, and the errors set by validate stay visible until
        // the next tap.
        if (validate(email, firstName, lastName, password, passwordConf)) {
            // alert type 5: progress
            dialog = new SweetAlertDialog(getContext(), 5);
            dialog.setTitleText("Registering...");
            dialog.show();
            sendRegisterRequest(email, firstName, lastName, password);
        }
    }

    /**
     * Success turns the progress dialog into a cancelable success message whose dismissal finishes
     * the activity. Failure shows a generic error message, leaves the activity open and shows no
     * detail from the error.
     */
    private void sendRegisterRequest(String email, String firstName, String lastName, String password) {
        registerUserDisposable = ReactiveSiestaClient.Companion.getInstance().registerUser(email, firstName, lastName, password)
                .subscribe(registerResponseModel -> {
                    dialog.showContentText(true);
                    dialog.setCancelable(true);
                    // alert type 2: success
                    dialog.changeAlertType(2);
                    dialog.setContentText(getString(R.string.register_successfull));
                    dialog.setTitleText(getString(R.string.success));
                    dialog.setOnDismissListener(dialogInterface -> {
                        getActivity().finish();
                    });
                }, (error) -> {
                    dialog.showContentText(true);
                    dialog.setCancelable(true);
                    // alert type 1: error
                    dialog.changeAlertType(1);
                    dialog.setContentText(getString(R.string.something_went_wrong));
                    dialog.setTitleText(getString(R.string.error));
                });

    }

    /**
     * All error flags are cleared first, so a field fixed since the last tap loses its old
     * message. Each check then runs on its own, so several fields can show errors together.
     */
    private boolean validate(String email, String firstName, String lastName, String password, String passwordConf) {
        boolean allValid = true;
        emailTextInput.setErrorEnabled(false);
        firstNameTextInput.setErrorEnabled(false);
        lastNameTextInput.setErrorEnabled(false);
        passwordTextInput.setErrorEnabled(false);
        passwordConfirmTextInput.setErrorEnabled(false);

        if (email.isEmpty()) {
            allValid = false;
            emailTextInput.setErrorEnabled(true);
            emailTextInput.setError(getString(R.string.field_required));
        } else {
            // The format is checked only for a non-empty email, so an empty field shows the
            // required message rather than the invalid-email one.
            if (!ValidationUtils.isValidEmail(email)) {
                allValid = false;
                emailTextInput.setErrorEnabled(true);
                emailTextInput.setError(getString(R.string.invalid_email));
            }
        }
        if (firstName.isEmpty()) {
            allValid = false;
            firstNameTextInput.setErrorEnabled(true);
            firstNameTextInput.setError(getString(R.string.field_required));
        }
        if (lastName.isEmpty()) {
            allValid = false;
            lastNameTextInput.setErrorEnabled(true);
            lastNameTextInput.setError(getString(R.string.field_required));
        }
        if (password.isEmpty()) {
            allValid = false;
            passwordTextInput.setErrorEnabled(true);
            passwordTextInput.setError(getString(R.string.field_required));
        } else if (password.length() < MIN_PASS_LENGTH) {
            allValid = false;
            passwordTextInput.setErrorEnabled(true);
            passwordTextInput.setError(getString(R.string.password_length_invalid, MIN_PASS_LENGTH));
        }
        if (passwordConf.isEmpty()) {
            allValid = false;
            passwordConfirmTextInput.setErrorEnabled(true);
            passwordConfirmTextInput.setError(getString(R.string.field_required));
        }
        // The match check needs both values, so an empty field keeps its required message. Because
        // it runs last it can overwrite the length error: "abc" against "abcd" first sets the
        // length error on the password field, then replaces it with the mismatch message on both
        // fields.
        if (!password.isEmpty() && !passwordConf.isEmpty()) {
            if (!password.equals(passwordConf)) {
                allValid = false;
                passwordTextInput.setErrorEnabled(true);
                passwordConfirmTextInput.setErrorEnabled(true);
                passwordTextInput.setError(getString(R.string.passwords_not_same));
                passwordConfirmTextInput.setError(getString(R.string.passwords_not_same));
            }
        }
        return allValid;
    }
}
