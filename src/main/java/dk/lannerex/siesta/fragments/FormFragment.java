/*
 * Shows one stored form, built into views by FormBuilder, and handles filling in its image fields
 * and submitting it. The form id comes from the fragment arguments. An image tap arrives through
 * onImagePick, which remembers the field and image view being edited and offers camera or gallery.
 * The choice goes through the permissions dispatcher, and the picture comes back in
 * onActivityResult. onSubmitClicked validates the form, then either creates the form data when
 * online or marks it pending when offline. It reports the outcome to a FormFragmentListener, which
 * is the host activity if it implements the interface, or otherwise a built-in listener that shows
 * a dialog and goes back.
 */
package dk.lannerex.siesta.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.builders.FormBuilder;
import dk.lannerex.siesta.interfaces.views.FormActionListener;
import dk.lannerex.siesta.managers.FormsManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;
import dk.lannerex.siesta.views.FormView;

import io.reactivex.disposables.Disposable;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

/**
 * Fragment displaying a form and handling its image fields and submission.
 */
@RuntimePermissions
public class FormFragment extends BaseFragment implements FormActionListener {

    /**
     * Subfolder of the app's private files directory where camera photos are written.
     */
    private static final String CAMERA_IMAGE_DIRECTORY_NAME = "forms_images";
    /**
     * FileProvider authority, which must match a provider configured for the app for getUriForFile
     * to succeed.
     */
    private static final String CAPTURE_IMAGE_FILE_PROVIDER = "dk.lannerex.omron.fileprovider";

    /**
     * Activity request codes, told apart in onActivityResult; they do not overlap with the
     * permission request codes, which arrive through onRequestPermissionsResult.
     */
    private static final int USE_CAMERA = 0;
    private static final int PICK_IMAGE = 1;
    /**
     * Bundle key for the id of the field whose image is being picked.
     */
    private static final String STATE_EDITING_FIELD_ID = "EditingFormFieldId";

    // local fragment data
    @BindView(R.id.formContainer)
    protected LinearLayout formContainer;

    private Form form;
    /**
     * Rebuilt by every onCreateView; it receives image results and submit-button changes.
     */
    private FormView formView;

    private FormFragmentListener mListener;

    /**
     * Set by onImagePick and cleared after every activity result; the camera and gallery results
     * need it to know which field gets the image.
     */
    private FormField editingFormField;
    private ImageView editingImageView;

    /**
     * Only the latest submit is tracked.
     */
    private Disposable submitFormDisposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_form_view, container, false);
        // Reads the id stored under "KeyFormId" and falls back to -1 when that argument is absent;
        // the arguments bundle itself has to be set.
        long formId = getArguments().getLong("KeyFormId", -1);
        FormsManager formsManager = FormsManager.getInstance(getContext());
        // fetch form data
        form = RealmManager.getInstance().getFormById(formId);

        // mark form as being opened
        formsManager.markFormAsOpenedBefore(form);

        // Has to run before addView below, because ButterKnife is what assigns formContainer.
        ButterKnife.bind(this, rootView);

        formView = new FormBuilder(getContext(), form).build();
        // listen for image container touches
        formView.setFormActionListener(this);
        formContainer.addView(formView);

        // Recreated while the camera or gallery was open: the field being edited is found again.
        long editingFieldId = savedInstanceState == null ? -1 : savedInstanceState.getLong(STATE_EDITING_FIELD_ID, -1);
        // Checks every field for the saved id, which is -1 when nothing was saved.
        for (FormField field : form.getFields()) {
            if (field.getId() == editingFieldId) {
                editingFormField = field;
                // Reads the image view as the first child of the second child of the field's view
                // container.
                editingImageView = (ImageView) ((ViewGroup) ((ViewGroup) field.getViewContainer()).getChildAt(1)).getChildAt(0);
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a pick is in progress, since onActivityResult clears the field
        // afterwards.
        if (editingFormField != null) {
            outState.putLong(STATE_EDITING_FIELD_ID, editingFormField.getId());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        if (context instanceof FormFragmentListener) {
            mListener = (FormFragmentListener) context;
        } else {
            // Used when the host does not implement the interface: the fragment shows its own
            // result dialog instead.
            mListener = new FormFragmentListener() {
                @Override
                public void onFormSubmit(final Form form, boolean success) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormFragment.this.getContext());
                    if (success) {
                        builder.setMessage(getString(R.string.Form_Submitted_Text));
                    } else {
                        builder.setMessage(getString(R.string.Form_Submitted_Error_Text));
                    }
                    // The dialog cannot be cancelled, so the only way out is OK, which presses
                    // back and leaves the form.
                    builder.setCancelable(false)
                            .setPositiveButton(getString(R.string.OK),
                                    (dialog, id) -> FormFragment.this.getActivity().onBackPressed());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

                @Override
                public void onFormToBeSubmittedLater(final Form item) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormFragment.this.getContext());
                    builder.setMessage(getString(R.string.form_offline_mode_submission_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.OK),
                                    (dialog, id) -> FormFragment.this.getActivity().onBackPressed());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the activity's onResume, which puts its own title on the toolbar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Shows the form's name as the toolbar title.
            actionBar.setTitle(form.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
    }

    @Override
    public void onDestroyView() {
        // Disposing when the view is destroyed drops any pending submit callbacks, so neither a
        // result dialog nor a button re-enable happens after the form view is gone.
        if (submitFormDisposable != null) {
            submitFormDisposable.dispose();
        }
        super.onDestroyView();
    }

    // **********************************************************************************************
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Image pick handling ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // **********************************************************************************************

    @Override
    public void onImagePick(FormField formField, ImageView imageView) {
        // set current values
        this.editingFormField = formField;
        this.editingImageView = imageView;

        // Every image view needs a tag; a tag equal to the empty_image resource id means no
        // picture is set yet.
        if (imageView.getTag().equals(R.drawable.empty_image)) {
            // no image set
            showUploadImageActionDialog();
        } else {
            // option 1 - replace image && option 2 - remove image (set to default empty image)
            showEditImageActionDialog();
        }
    }

    private void showUploadImageActionDialog() {
        // create dialog with action
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        // Titled with the field's name; the negative button picks the camera and the positive
        // button picks the gallery, each behind its permission check.
        builder.setTitle(editingFormField.getName())
                .setMessage(R.string.Upload_Image_action_source)
                .setNegativeButton(R.string.Upload_Image_action_source_camera, (dialog, id) -> {
                    // run with permission check for camera usage
                    FormFragmentPermissionsDispatcher.startCameraCaptureWithPermissionCheck(FormFragment.this);
                })
                .setPositiveButton(R.string.Upload_Image_action_source_photolibrary, (dialog, id) -> {
                    // run with permission check for gallery pick
                    FormFragmentPermissionsDispatcher.startImagePickWithPermissionCheck(FormFragment.this);
                })
                .show();
    }

    private void showEditImageActionDialog() {
        // create dialog with action
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        // Delete resets the field through formView, edit reopens the source dialog for the same
        // field, and cancel leaves everything as it is.
        builder.setTitle(editingFormField.getName())
                .setMessage(R.string.form_image_edit_dialog_title)
                .setNegativeButton(R.string.form_image_edit_dialog_delete, (dialog, id) -> {
                    // reset current image to initial state
                    formView.removeImageFromField(editingFormField, editingImageView);
                })
                .setPositiveButton(R.string.form_image_edit_dialog_edit, (dialog, id) -> {
                    // show upload image dialog
                    showUploadImageActionDialog();
                })
                .setNeutralButton(R.string.form_image_edit_dialog_cancel, (dialog, id) -> {
                    // do nothing
                })
                .show();
    }

    // **********************************************************************************************
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Permissions handlers ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // **********************************************************************************************

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    protected void startImagePick() {
        // Picks from external image content, which needs READ_EXTERNAL_STORAGE; this method is
        // only reached through the dispatcher's permission check.
        Intent getPictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        getPictureIntent.setType("image/*");
        startActivityForResult(getPictureIntent, PICK_IMAGE);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    protected void startCameraCapture() {
        // The file lives in app-private storage and is handed to the camera app as a FileProvider
        // content URI.
        File mediaStorageDir = new File(getActivity().getFilesDir(),
                CAMERA_IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // The name depends only on the form name, field name and sort, so onActivityResult can
        // rebuild the same path without storing it.
        File cameraCaptureImageFile = new File(mediaStorageDir,
                resolveImageNameFromFormField(editingFormField));

        Uri cameraImageUri = FileProvider.getUriForFile(
                getActivity(),
                CAPTURE_IMAGE_FILE_PROVIDER,
                cameraCaptureImageFile);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo goes to that file, which is why the camera result is
        // not read from the returned intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(captureIntent, USE_CAMERA);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForExternalStorage(final PermissionRequest request) {
        // Goes straight to the system permission prompt without showing any explanation first.
        request.proceed();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // Same as for storage: the request proceeds with no explanation shown.
        request.proceed();
    }

    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedPermission() {
    }

    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNeverAskForPermission() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run the pending camera or gallery action once
        // it is granted.
        FormFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri imageUri = null;
        // check image source and prepare proper image uri
        if (requestCode == USE_CAMERA && resultCode == Activity.RESULT_OK) {
            File mediaStorageDir = new File(getContext().getFilesDir(),
                    CAMERA_IMAGE_DIRECTORY_NAME);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            File cameraCaptureImageFile = new File(mediaStorageDir,
                    resolveImageNameFromFormField(editingFormField));

            imageUri = Uri.fromFile(cameraCaptureImageFile);
        } else if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
        }

        // A cancelled or failed pick leaves imageUri null and the field unchanged.
        if (imageUri != null) {
            formView.setImageForField(editingFormField, editingImageView, imageUri);
        }

        // reset editing image view and form field
        editingFormField = null;
        editingImageView = null;
    }

    // **********************************************************************************************
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ FormActionListener overrides ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // **********************************************************************************************

    @Override
    public void onSubmitClicked() {
        // If the form is invalid, nothing is sent: the keyboard is hidden and the form scrolls to
        // the top.
        if (formView.validate()) {
            // Disabling the button first stops a second submit while this one runs.
            formView.setSubmitButtonEnabled(false);
            // if online create form data and submit form
            if (mNetworkManager.getNetworkStatus() == NetworkManager.NetworkStatus.ONLINE) {
                submitFormDisposable = FormsManager.getInstance(getContext())
                        .createFormData(form)
                        .subscribe(() -> {
                            // On success, the OK status is stored, the button is enabled again,
                            // and success is reported.
                            FormsManager.getInstance(getContext()).setSubmissionStatus(form, Form.SUBMISSION_STATUS_OK);
                            formView.setSubmitButtonEnabled(true);
                            mListener.onFormSubmit(form, true);
                        }, error -> {
                            // Any error is reported to the listener as a failed submit.
                            mListener.onFormSubmit(form, false);
                        });
            } else {
                // user was offline, alert him about syncing on submission later
                FormsManager.getInstance(getContext()).setSubmissionStatus(form, Form.SUBMISSION_STATUS_PENDING);
                mListener.onFormToBeSubmittedLater(form);
            }
        } else {
            // hide keyboard
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            formView.scrollToTop();
        }
    }

    // **********************************************************************************************
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Helpers ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // **********************************************************************************************

    private String resolveImageNameFromFormField(FormField formField) {
        // Joins the form name, field name and sort, then removes spaces only. For example, "Site
        // Check", "Front Photo" and 3 give "SiteCheck_FrontPhoto_3.jpg".
        return (form.getName()
                + "_" + formField.getName()
                + "_" + formField.getSort() + ".jpg")
                .replaceAll(" ", "");
    }

    // **********************************************************************************************
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ FormFragmentListener ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // **********************************************************************************************

    public interface FormFragmentListener {

        /**
         * success is true after the form data was created and false on any error.
         */
        void onFormSubmit(final Form form, boolean success);

        /**
         * Called when the form was marked pending because the device was offline.
         */
        void onFormToBeSubmittedLater(Form form);
    }
}
