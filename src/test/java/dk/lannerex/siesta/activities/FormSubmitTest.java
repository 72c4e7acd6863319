/*
 * Fills in and submits a form end to end, then checks the entry the local test server stores and
 * the form's submission status in Realm. The first test answers each kind of field and picks an
 * image from the gallery after a storage-permission request. It then reads the uploaded file's
 * name, type and size back from the server. The second test takes a photo through the camera
 * intent, survives the activity being recreated while the camera is in front, and then deletes the
 * photo. Gallery answers the media store's queries so that the picked content URI resolves to the
 * file that image writes.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.FormsTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FormSubmitTest extends FormsTestCase {

    @Test
    public void aFilledFormWithAPickedImageIsStoredByTheServer() throws Exception {
        // An 8×8 PNG in the cache dir, whose length is later compared with the uploaded size.
        File photo = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png"));
        // The static path is set before the provider is registered, and every query returns it.
        Gallery.path = photo.getPath();
        // Registers Gallery under the media store authority, so the picked content URI is resolved
        // through it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        logIn();
        // Fields are addressed by position: 0 to 3 are texts, 4 is a select, 5 a multi-choice, 6 a
        // checkbox and 7 the image.
        FormActivity form = openForm(showFormList().get(), "Visit report");

        text(form, 0).setText("ACME Heating");
        text(form, 1).setText("Two units in the basement");
        text(form, 2).setText("-3.5");
        text(form, 3).setText("buyer@acme.example");
        // Selection 2 is the option expected to be stored as "Follow-up".
        select(form, 4).setSelection(2);
        waitFor(() -> "Follow-up".equals(answer(1, 4)));
        text(form, 5).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items 0 and 2 are checked, and the server later receives their labels as a JSON array.
        options.getListView().performItemClick(null, 0, 0);
        options.getListView().performItemClick(null, 2, 2);
        options.dismiss();
        checkbox(form, 6).setChecked(true);

        uploadButton(form).performClick();
        // The positive button of the source dialog picks the gallery, and the form asks for read
        // permission before starting the pick.
        choose(android.app.AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant and its callback are both made here, and the pick intent is started only after
        // the callback.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is stored as the answer as it is, not as a file path.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), answer(1, 7));

        submit(form);
        waitFor(() -> server.getFormEntries().size() == 1);
        JsonObject entry = server.getFormEntries().get(0);
        JsonObject values = entry.getAsJsonObject("values");
        assertEquals("ACME Heating", values.get("field101").getAsString());
        assertEquals("Two units in the basement", values.get("field102").getAsString());
        assertEquals("-3.5", values.get("field103").getAsString());
        assertEquals("buyer@acme.example", values.get("field104").getAsString());
        assertEquals("Follow-up", values.get("field105").getAsString());
        // The multi-choice is compared as JSON text, so the labels must keep their order.
        assertEquals("[\"HX-200\",\"Smart thermostat\"]", values.get("field106").toString());
        // A checked checkbox is sent as "1".
        assertEquals("1", values.get("field107").getAsString());
        // The image travels under files rather than values, keyed by its field. Its name comes
        // from the file that Gallery's path points to.
        JsonObject file = entry.getAsJsonObject("files").getAsJsonObject("field108");
        assertEquals("site.png", file.get("filename").getAsString());
        assertEquals("image/png", file.get("contentType").getAsString());
        assertEquals(photo.length(), file.get("size").getAsLong());

        // After the upload a confirmation dialog must be accepted before the form finishes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
        // The stored status is read back from Realm for form id 1.
        assertEquals(Form.SUBMISSION_STATUS_OK, RealmManager.getInstance().getFormById(1).getSubmissionStatus());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsTakenThroughTheFileProviderAndCanBeDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        logIn();
        Activity list = showFormList().get();
        // The form is opened through its row's button, so the activity controller is kept for the
        // later recreate.
        row(list, "Visit report").findViewById(R.id.gotoFormButtonWrapper).performClick();
        ActivityController<FormActivity> screen = AppDriver.openStartedScreen(list, FormActivity.class);
        FormActivity form = screen.get();

        uploadButton(form).performClick();
        // The negative button of the source dialog picks the camera; CAMERA was granted up front,
        // so no permission request comes first.
        choose(android.app.AlertDialog.BUTTON_NEGATIVE);
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://dk.lannerex.omron.fileprovider/forms_images/Visitreport_Photoofthesite_8.jpg", target.toString());
        // Writes the photo at the file path behind the FileProvider URI, as the camera app would.
        File photo = image(new File(form.getFilesDir(), "forms_images/Visitreport_Photoofthesite_8.jpg"));
        // The system recreates the form while the camera app is in front.
        form = screen.recreate().get();
        // The result arrives on the recreated activity with no data, so the form must have kept
        // its capture target across recreation.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo).toString(), answer(1, 7));

        // With a photo set, the upload button opens the edit dialog, and its negative button
        // removes the answer.
        uploadButton(form).performClick();
        choose(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertNull(answer(1, 7));
    }

    /**
     * Writes a real 8×8 PNG, so the file has content and a non-zero length.
     */
    private static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses a button of the image source or image edit dialog. */
    private static void choose(int button) {
        // Acts on the latest alert dialog, so the intended dialog must be the last one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    private static android.view.View uploadButton(FormActivity form) {
        // The upload button is the second child of the second child of field 7's view, so a change
        // to that layout moves it.
        return ((ViewGroup) ((ViewGroup) field(form, 7)).getChildAt(1)).getChildAt(1);
    }

    /** The device's media store as the gallery's answer reaches it: one picked image and its file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every instance
         * shares it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row whose DATA column holds the file path, whatever URI, projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, which is the content type the upload is expected to
            // send.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes to this provider change nothing: insert returns null, and delete and update
            // return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
