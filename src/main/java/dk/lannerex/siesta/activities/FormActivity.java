/*
 * Shows a single form, chosen by the "KeyFormId" extra, in a FormFragment with an up button. The
 * fragment reports the submit outcome through its listener methods. Each outcome shows a dialog
 * that cannot be cancelled, and its OK button finishes the activity, so the user returns to the
 * previous screen after any result.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.FormFragment;
import dk.lannerex.siesta.models.forms.Form;

import timber.log.Timber;

public class FormActivity extends BaseActivity implements FormFragment.FormFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the drawer activities, this one calls super.onCreate before setting the layout,
        // because it uses the plain root layout with no drawer.
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        mTitle = getString(R.string.LeftMenu_Forms);

        setContentView(R.layout.activity_root);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            FormFragment fragment = new FormFragment();
            Bundle fragmentBundle = new Bundle();
            // When the intent carries no form id, -1 is passed to the fragment.
            fragmentBundle.putLong("KeyFormId", getIntent().getLongExtra("KeyFormId", -1));
            fragment.setArguments(fragmentBundle);

            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, FormActivity.class.getSimpleName()).commit();
        }

        // This depends on the support action bar already being set up by the base activity or
        // layout; if it is not, the call throws a NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onFormSubmit(Form form, boolean success) {
        showFormSubmittedDialog(success);
    }

    @Override
    public void onFormToBeSubmittedLater(Form form) {
        showFormToBeSubmittedLaterDialog();
    }

    /**
     * The message depends on success, but both cases finish the activity on OK. Because
     * setCancelable is false, back or an outside tap cannot dismiss the dialog without finishing.
     */
    private void showFormSubmittedDialog(boolean success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (success) {
            builder.setMessage(getString(R.string.Form_Submitted_Text));
        } else {
            builder.setMessage(getString(R.string.Form_Submitted_Error_Text));
        }
        builder.setCancelable(false).setPositiveButton(getString(R.string.OK), (dialogInterface, i) -> finish());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Used when the form was queued for later sending; it finishes on OK like the submit dialog.
     */
    private void showFormToBeSubmittedLaterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.form_offline_mode_submission_message)).setCancelable(false).setPositiveButton(getString(R.string.OK), (dialogInterface, i) -> finish());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
