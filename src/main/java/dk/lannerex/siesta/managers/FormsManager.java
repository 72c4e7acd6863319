package dk.lannerex.siesta.managers;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class FormsManager {

    private static FormsManager sInstance = null;
    private Context        mContext;
    private Disposable submitFormDisposable;

    private FormsManager(Context context) {
        Timber.d("init FormsManager");

        this.mContext = context;

    }

    /**
     * The first context passed is kept for the life of the process; later contexts are ignored.
     */
    public static FormsManager getInstance(Context context) {

        if (sInstance == null) {
            Timber.v("Creating new Instance");
            sInstance = new FormsManager(context);
        }
        return sInstance;
    }

    private RequestBody createParameterPart(String extraKey) {
        return RequestBody.create(MultipartBody.FORM, extraKey);
    }

    private MultipartBody.Part createFilePart(String parameterName, Uri extraKey) {
        File file;
        MediaType mediaType;
        // Image from picture
        if (extraKey.toString().contains("file://")) {
            file = new File(extraKey.getPath());
            mediaType = MediaType.parse("image/jpg");
        } else { // Image from friendly file picker
            file = new File(getPath(extraKey));
            // MediaType.parse on a null type returns null, and the part is then sent without a
            // content type.
            mediaType = MediaType.parse(mContext.getContentResolver().getType(extraKey));
        }
        RequestBody requestFile = RequestBody.create(mediaType, file);
        return MultipartBody.Part.createFormData(parameterName, file.getName(), requestFile);
    }

    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mContext, uri, projection, null, null, null);
        // Runs the query synchronously on the calling thread; a cursor with no rows makes
        // moveToFirst false and getString throws.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    public Completable createFormData(Form form) {
        List<MultipartBody.Part> files = new ArrayList<>();
        Map<String, RequestBody> params = new HashMap<>();

        for (FormField field : form.getFields()) {
            String key = "field" + field.getId();
            String pickedValue = field.getPickedValue();

            // A null picked value means the field was never filled, so it is left out of the
            // request entirely.
            if (pickedValue != null) {  // submit only filled form fields
                if (field.getType().equals("image")) {
                    MultipartBody.Part file1 = createFilePart(key, Uri.parse(pickedValue));
                    files.add(file1);
                } else if (field.getType().equals("multiselect")) {
                    boolean[] pickedValues = deserializeMultiselectPickedValues(field);
                    String[] optionValues = field.getAttributes().getOptionsAsSimpleArray();
                    // Every selected option is sent as its own part under the same "fieldN[]"
                    // name, e.g. options A and C give two "field7[]" parts.
                    key += "[]";  // we need to change form field key name, in order for php API to read the ENTIRE array
                    for (int i = 0; i < optionValues.length; i++) {
                        if (pickedValues[i]) { // this option is selected
                            files.add(MultipartBody.Part.createFormData(key, optionValues[i]));
                        }
                    }
                } else {
                    params.put(key, createParameterPart(pickedValue));
                }

            }

        }
        return ReactiveSiestaClient.Companion.getInstance().submitForm(form.getId(), files, params);
    }

    public void saveForms(List<Form> forms) {
        RealmManager.getInstance().updateForms(forms);
    }

    public void deleteAllForms() {
        RealmManager.getInstance().delete(RealmManager.getInstance().getAllForms());
    }

    public void setSubmissionStatus(Form form, String status) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        form.setSubmissionStatus(status);
        r.commitTransaction();
    }

    /**
     * Sends the forms stored as pending while offline, one after another; one run at a time.
     */
    public void submitPendingForms() {
        if (submitFormDisposable != null && !submitFormDisposable.isDisposed()) return;
        List<Long> formIds = new ArrayList<>();
        for (Form form : RealmManager.getInstance().getPendingForms()) formIds.add(form.getId());
        // Looked up by id each time, since a list reload replaces the stored forms meanwhile.
        submitFormDisposable = Observable.fromIterable(formIds)
                .concatMapCompletable(id -> createFormData(RealmManager.getInstance().getFormById(id))
                        .doOnComplete(() -> setSubmissionStatus(RealmManager.getInstance().getFormById(id), Form.SUBMISSION_STATUS_OK))
                        .doOnError(e -> Timber.e(e, "Pending form %d not submitted", id))
                        .onErrorComplete())
                .subscribe(() -> { }, Timber::e);
    }

    public void markFormAsOpenedBefore(Form formWithLocalData) {
        if (formWithLocalData != null) {
            RealmManager.getInstance().markFormAsOpened(formWithLocalData);
        }
    }

    public List<Form> addLocalFormPropertiesToRemoteForms(List<Form> forms) {
        List<Form> output = new ArrayList<>();
        for (Form remoteForm : forms) {
            output.add(addLocalFormPropertiesToRemoteForm(remoteForm));
        }
        return output;
    }

    public Form addLocalFormPropertiesToRemoteForm(Form remoteForm) {
        Form local = RealmManager.getInstance().getFormById(remoteForm.getId());

        if (local == null) {
            return remoteForm;
        }

        remoteForm.setSubmissionStatus(local.getSubmissionStatus());
        remoteForm.setOpenedBefore(local.isOpenedBefore());

        // Matches local and remote fields by id, so fields removed or reordered on the server
        // keep the remote layout.
        RealmList<FormField> localFields = local.getFields();
        RealmList<FormField> remoteFields = remoteForm.getFields();
        // iterate over remote fields, pick-out the local field with the same id (with its picked values) and apply it to the remoteForm
        for (int i = 0; i < remoteFields.size(); i++) {
            for (FormField localField : localFields) {
                if (Objects.equals(localField.getId(), remoteFields.get(i).getId())) {
                    remoteFields.set(i, localField);
                    break;
                }
            }
        }

        return remoteForm;
    }

    /**
     * An ugly way to persist positions of the checkbox items in multiselect-type FormField. Seems too hacky, try to improve this if possible.
     */
    public static String serializeMultiselectPickedValues(boolean[] pickedValue) {
        // Example: {true,false} becomes "0=true,1=false," with a trailing comma that
        // deserialization strips.
        String output = "";
        for (int i = 0; i < pickedValue.length; i++) {
            output += (i + "=" + pickedValue[i]) + ",";
        }
        return output;
    }

    /**
     * @return a boolean array representing the checked positions of all the multiselect items.
     * if card hasn't been completed yet returns an array filled with false.
     */
    public static boolean[] deserializeMultiselectPickedValues(FormField field) {
        String pickedValues = field.getPickedValue();

        String[] optionValues = field.getAttributes().getOptionsAsSimpleArray();
        if (pickedValues == null) {
            return new boolean[optionValues.length];
        }
        // Drops the trailing comma; an index at or beyond the option count throws
        // ArrayIndexOutOfBoundsException.
        if (pickedValues.length() >= 1) {
            pickedValues = pickedValues.substring(0, pickedValues.length() - 1);
        }
        boolean[] pickedValuesBool = new boolean[optionValues.length];
        String[] pickedValueArray = pickedValues.split(",");
        for (String s : pickedValueArray) {
            String[] subSplit = s.split("=");
            pickedValuesBool[Integer.parseInt(subSplit[0])] = Boolean.parseBoolean(subSplit[1]);
        }
        return pickedValuesBool;
    }
}
