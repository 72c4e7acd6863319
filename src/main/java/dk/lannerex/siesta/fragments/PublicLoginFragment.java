/*
 * A login screen that checks the entered email and password, starts the login through UserManager
 * and reacts to the results as events on the app's event bus. It listens only between onResume and
 * onPause. A successful UserLoginCompletionEvent records the day of login and posts
 * LoginStatusChangedEvent; a failure re-enables the button, shakes the form and shows a snackbar.
 * An AskForAccountEvent with one account fetches configuration at once; with several, it shows a
 * dialog listing the accounts to choose from. The entered text and the password-reset dialog's
 * phase are kept across recreation through the saved-state bundle.
 */
package dk.lannerex.siesta.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnLongClick;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.activities.RegisterActivity;
import dk.lannerex.siesta.adapters.ClientListAdapter;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.AskForAccountEvent;
import dk.lannerex.siesta.events.LoginStatusChangedEvent;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Login;
import dk.lannerex.siesta.utils.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class PublicLoginFragment extends BaseFragment {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_ENTERED_USERNAME = "State.EnteredUsername";

    private static final String STATE_ENTERED_PASSWORD = "State.EnteredPassword";

    private static final String STATE_RESET_PASS_DIALOG_PHASE = "State.ResetPassDialog";

    /**
     * Restored in onCreate before the views exist, then copied into the edit texts in
     * onCreateView.
     */
    private String username = "";

    private String password = "";

    // dialog used to reset password
    private ForgotPasswordDialogFragment mResetPasswordDialog;

    /**
     * Kept so it can be dismissed when login fails and when the fragment is destroyed.
     */
    private AlertDialog clientListDialog;

    @BindView(R.id.usernameTextInputLayout) TextInputLayout usernameTextInputLayout;

    @BindView(R.id.usernameEditText) EditText usernameEditText;

    @BindView(R.id.passwordTextInputLayout) TextInputLayout passwordTextInputLayout;

    @BindView(R.id.passwordEditText) EditText passwordEditText;

    @BindView(R.id.loginButton) Button loginButton;

    @BindView(R.id.container) ScrollView mContainer;

    @BindView(dk.lannerex.omron.R.id.progressBar) ProgressBar mProgressBar;

    @BindView(R.id.credentials_wrapper) LinearLayout credentialsWrapper;

    @BindView(R.id.register_button) View registerButton;

    @BindString(R.string.ERROR_LoginFailed) String loginFailedError;

    @BindString(R.string.ERROR_UserNameRequired) String usernameRequiredError;

    @BindString(R.string.ERROR_PasswordRequired) String passwordRequiredError;

    @BindString(R.string.please_enter_valid_email) String invalidEmailError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);

        // A new dialog fragment on each onCreate; when no phase was saved, it starts in INITIAL.
        mResetPasswordDialog = new ForgotPasswordDialogFragment();

        if (savedInstanceState != null) {
            username = savedInstanceState.getString(STATE_ENTERED_USERNAME, "");
            password = savedInstanceState.getString(STATE_ENTERED_PASSWORD, "");
            String phase = savedInstanceState
                    .getString(STATE_RESET_PASS_DIALOG_PHASE, ForgotPasswordDialogFragment.PasswordResetState.INITIAL.name());
            mResetPasswordDialog.setDialogState(ForgotPasswordDialogFragment.PasswordResetState.valueOf(phase));
        }
    }

    private void handleIntentExtras(){
        // Reads the hosting activity's intent. This must run after binding, since it touches
        // registerButton.
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            if (args.getBoolean("KeyAllowRegister", false)) {
                registerButton.setVisibility(View.VISIBLE);
            }

            // A forced login hides the up arrow in the action bar.
            if (args.getBoolean("KeyForceLogin", false)) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }
            }
        }
    }

    private void saveDayOfLogin() {
        SharedPreferences prefs = getActivity().getSharedPreferences("LoginDate", Context.MODE_PRIVATE);
        // Stored as year/month/day under the key "LoginDate", in a private preferences file of the
        // same name, and overwritten on each successful login.
        String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LoginDate", currentDate);
        editor.apply();
    }

    @Override
    public void onResume() {
        Timber.d("onResume");

        super.onResume();

        // onEvent handlers run only while registered, from here until onPause.
        EventBusProvider.registerInstance(this);

        AnalyticsManager.getInstance().trackScreen("Login");
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        super.onPause();
        EventBusProvider.unregisterInstance(this);
    }


    @Override
    public void onDestroy() {
        // Closes an open account dialog so its window does not outlive the fragment.
        if(clientListDialog != null){
            clientListDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again does not call onResume, so the screen is tracked here as
        // well.
        if (!hidden) {
            AnalyticsManager.getInstance().trackScreen("Login");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_public_login, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it uses bound views.
        handleIntentExtras();

        usernameEditText.setText(username);
        passwordEditText.setText(password);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Timber.d("onActivityCreated");

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        Timber.d("onCreate");

        super.onSaveInstanceState(savedInstanceState);

        // The phase is saved only when not null; otherwise onCreate falls back to INITIAL.
        ForgotPasswordDialogFragment.PasswordResetState dialogPhase = mResetPasswordDialog.getActualState();
        if (dialogPhase != null) {
            savedInstanceState.putString(STATE_RESET_PASS_DIALOG_PHASE, dialogPhase.toString());
        }

        // Both fields' current text is saved, password included.
        savedInstanceState.putString(STATE_ENTERED_USERNAME, usernameEditText.getText().toString());
        savedInstanceState.putString(STATE_ENTERED_PASSWORD, passwordEditText.getText().toString());
    }

    @OnFocusChange({R.id.usernameEditText, R.id.passwordEditText})
    void focusChanged(View v, boolean hasFocus) {
        // Leaving either field hides the soft keyboard.
        if (!hasFocus)
            hideKeyboard(v);
    }

    @OnLongClick(R.id.loginButton)
    boolean inputLoginData() {
        // A long press fills in fixed credentials; returning true consumes the long press.
        usernameEditText.setText("appuser@example.com");
        passwordEditText.setText("PASSWORD_PLACEHOLDER");
        return true;
    }

    @OnClick(R.id.loginButton)
    void login(View v) {
        // Clearing focus fires focusChanged, which hides the keyboard.
        usernameEditText.clearFocus();
        passwordEditText.clearFocus();

        //set focus to button
        v.requestFocusFromTouch();

        // do not login when we are offline
        if (mNetworkManager.getNetworkStatus() == NetworkManager.NetworkStatus.OFFLINE) {
            // Offline taps end here with no error shown.
            return;
        }

        username = usernameEditText.getText().toString();
        password = passwordEditText.getText().toString();

        // Both checks run before returning, so missing username and missing password errors can
        // show together.
        Boolean valid = true;

        // An empty username gets the required-field error; only a non-empty one is checked as an
        // email.
        if (username.isEmpty()) {
            usernameTextInputLayout.setError(usernameRequiredError);
            valid = false;
        } else if (!ValidationUtils.isValidEmail(username)) {
            usernameTextInputLayout.setError(invalidEmailError);
            valid = false;
        } else {
            usernameTextInputLayout.setError(null);
        }

        if (password.isEmpty()) {
            passwordTextInputLayout.setError(passwordRequiredError);
            valid = false;
        } else {
            passwordTextInputLayout.setError(null);
        }

        // With any error set, the button is left enabled and no login starts.
        if (!valid) {
            return;
        }

        // The button stays disabled until a failure, or until the account dialog is dismissed.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.3f);
        loginButton.setText(R.string.BTN_Loging_In);
        mProgressBar.setVisibility(View.VISIBLE);

        try {
            UserManager.getInstance().login(username, password, (SiestaApplication) getContext().getApplicationContext());
        } catch (Exception exception) {
            // An exception thrown by the call itself resets the form with that exception's
            // message.
            loginFailed(exception.getLocalizedMessage());
        }
    }

    @OnClick(R.id.reset_password)
    void resetPassword() {
        // move dialog into initial state
        mResetPasswordDialog.setDialogState(ForgotPasswordDialogFragment.PasswordResetState.INITIAL);
        // The reset dialog is reopened in its initial, error-free state each time.
        mResetPasswordDialog.setErrorState(false);

        // Guards against adding the same dialog fragment twice.
        if (!mResetPasswordDialog.isAdded()) {
            mResetPasswordDialog.show(getFragmentManager(), PublicLoginFragment.class.getName());
        }
    }

    // handles the result of a login attempt
    public void onEvent(UserLoginCompletionEvent event) {
        if (event.isSuccessful()) {
            Timber.d("Login successful");
            saveDayOfLogin();
            // On success the button remains disabled and the progress bar stays visible.
            EventBusProvider.getInstance().post(new LoginStatusChangedEvent(true));
        } else {
            Timber.d("Login failed");
            loginFailed(loginFailedError);
        }

        // Removing the sticky event means it is handled only once and not delivered again when the
        // fragment registers later.
        EventBusProvider.getInstance().removeStickyEvent(event);
    }

    public void onEvent(AskForAccountEvent event) {

        Login user = UserManager.getInstance().getUserData();

        // Without user data or accounts, the event is ignored.
        if (user == null || user.getAccounts() == null) {
            return;
        }

        // With exactly one account, configuration is fetched without setCurrentAccount being
        // called here.
        if (event.getAccounts().size() == 1) {
            ConfigurationManager.getInstance().fetchAndUpdateConfiguration((SiestaApplication) getContext().getApplicationContext());

        } else {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_clients, null);
            clientListDialog = new AlertDialog.Builder(getContext()).setView(contentView).create();

            RecyclerView clientsListView = contentView.findViewById(R.id.clients_recyclerview);

            // Any dismissal, including the one in loginFailed, restores the login button and hides
            // the progress bar.
            clientListDialog.setOnDismissListener(dialog -> {
                loginButton.setEnabled(true);
                loginButton.setAlpha(1.0f);
                loginButton.setText(R.string.Login);
                mProgressBar.setVisibility(View.GONE);
            });

            // Picking an account sets it as current, fetches configuration and shows the dialog's
            // spinner; the dialog stays open.
            ClientListAdapter adapter = new ClientListAdapter(event.getAccounts(), account -> {
                UserManager.getInstance().setCurrentAccount(account);

                ConfigurationManager.getInstance().fetchAndUpdateConfiguration((SiestaApplication) getContext().getApplicationContext());
                contentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            });
            clientsListView.setLayoutManager(new LinearLayoutManager(getContext()));

            clientsListView.setAdapter(adapter);

            clientListDialog.show();
        }
    }

    private void loginFailed(String error) {
        loginButton.setText(R.string.BTN_Login);
        loginButton.setEnabled(true);
        loginButton.setAlpha(1.0f);

        mProgressBar.setVisibility(View.GONE);
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        mContainer.startAnimation(shake);

        // Dismissing here also runs the dismiss listener, which resets the button a second time.
        if(clientListDialog != null && clientListDialog.isShowing()){
            clientListDialog.dismiss();
        }

        Snackbar.make(loginButton, error, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.register_button)
    protected void registerClicked() {
        // Opens registration as a new activity on top of the login screen.
        Intent registerActivity = new Intent(getContext(), RegisterActivity.class);
        getActivity().startActivity(registerActivity);
    }
}
