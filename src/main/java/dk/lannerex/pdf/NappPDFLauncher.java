/*
 * Turns a view intent into an opened PDFCore and hands it to NappPDFActivity. onCreate copies
 * colours and a publication id from the extras into NappApplication's static state. passwordCheck
 * then resolves the URI to a file path or an in-memory byte array and opens it. A document that
 * needs a password shows the password layout, and each entry goes through checkPassword until one
 * authenticates. launchViewer stores the core in NappApplication, forwards the extras, data,
 * password and file name to the viewer, and finishes.
 */
package dk.lannerex.pdf;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dk.lannerex.pdf.activity.SearchActivity;
import dk.lannerex.pdfviewer.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class NappPDFLauncher extends FragmentActivity {

    private PDFCore core;
    private EditText edit;
    private String mFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // These settings live in static fields, so each missing extra is reset to its resource
        // default or to null; otherwise a value from an earlier launch would carry over.
        if (bundle != null && bundle.containsKey("backgroundColor")) {
            NappApplication.setBackgroundColor(bundle.getInt("backgroundColor"));
        } else {
            NappApplication.setBackgroundColor(ContextCompat.getColor(this, R.color.default_background_color));
        }

        if (bundle != null && bundle.containsKey("primaryColor")) {
            NappApplication.setPrimaryColor(bundle.getInt("primaryColor"));
        } else {
            NappApplication.setPrimaryColor(ContextCompat.getColor(this, R.color.default_primary_color));
        }

        if (bundle != null && bundle.containsKey("PublicationRemoteId")) {
            NappApplication.setPublicationRemoteId(bundle.getString("PublicationRemoteId", null));
        }else{
            NappApplication.setPublicationRemoteId(null);
        }

        SearchActivity.resetQuery();
		passwordCheck();
	}


    @Override
    protected void onResume() {
        super.onResume();

    }

	private void passwordCheck() {

		Uri uri;
		String errorMessage = null;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		Intent intent = getIntent();
		// Any other action skips opening, leaves core null and falls through to
		// launchViewer(null).
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            byte buffer[] = null;
            uri = intent.getData();

            // If the query gives a null or empty cursor, the content URI is kept unchanged and its
            // path is opened as a file.
            if (uri.toString().startsWith("content://")) {

                // Resolve the content URI to a file path, or read the
                // document into memory if no path is available
                Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String str = cursor.getString(0);
                    if (str == null) {
                        try {
                            InputStream is = getContentResolver().openInputStream(uri);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // Reads in 8 KB chunks until read returns -1, so the whole document
                            // builds up in memory.
                            byte[] chunk = new byte[8192];
                            int len;
                            while ((len = is.read(chunk)) != -1) {
                                bos.write(chunk, 0, len);
                            }
                            is.close();
                            buffer = bos.toByteArray();
                        } catch (OutOfMemoryError e) {
                            System.out.println("[NappPDF] Out of memory during buffer reading");
                            errorMessage = e.toString();
                        } catch (Exception e) {
                            errorMessage = e.toString();
                        }
                    } else {
                        uri = Uri.parse(str);
                    }
                }
            }

            // Returning here stops the code from falling through to openFile with the unresolved
            // content URI; dismissing the dialog closes the activity.
            if (errorMessage != null) {

                final AlertDialog alert = alertDialogBuilder.create();
                alert.setTitle(String.format(NappApplication.getStringFromResource(R.string.cannot_open_document_Reason), errorMessage));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, NappApplication.getStringFromResource(R.string.dismiss),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                alert.show();
                return;
            }

            if (buffer != null) {
                this.core = openBuffer(buffer);
            } else {
                // Uri.decode undoes percent escapes, so /docs/a%20b.pdf becomes /docs/a b.pdf
                // before PDFCore opens it.
                this.core = openFile(Uri.decode(uri.getEncodedPath()));
            }

        }
		// A failed open leaves core null, which skips the prompt and launches the viewer with no
		// core.
		if (core != null && core.needsPassword()) {
			requestPassword();
			return;
		}
		launchViewer(null);
	}

	private PDFCore openFile(String path) {
		int lastSlashPos = path.lastIndexOf('/');
		// Keeps the text after the last slash: /sdcard/docs/report.pdf gives report.pdf, and a
		// path with no slash is used whole. Opening from a buffer never sets this name.
		mFileName = lastSlashPos == -1 ? path : path.substring(lastSlashPos + 1);

		System.out.println("[NappPDF] Trying to open " + path);
		try {
			core = new PDFCore(this, path);

			return core;
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	private PDFCore openBuffer(byte buffer[]) {
		System.out.println("[NappPDF] Trying to open byte buffer");
		try {
			core = new PDFCore(this, buffer);
			return core;
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	private void requestPassword() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.password);

		edit = (EditText) findViewById(R.id.editText1);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
				// Accepts the IME done action or an Enter key, which arrives with action id 0, and
				// checks only on key-down so one press is checked once. Returning true consumes
				// every editor action.
				if ((actionId == 0 && e.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {

					checkPassword(edit.getText().toString());
				}
				return true;
			}
		});
	}

	private void checkPassword(String pass) {
		if (core.authenticatePassword(pass)) {
			launchViewer(pass);
		} else {
			// A wrong entry shakes the field between -10 and 10 pixels over 250 ms and shows a
			// toast; the prompt stays open for another try.
			ObjectAnimator.ofFloat(edit, "translationX", -10, -5, 0, 5, 10, 5, 0, -5, -10, -5, 0).
					setDuration(250).
					start();

			Toast.makeText(this, NappApplication.getStringFromResource(R.string.wrong_password), Toast.LENGTH_LONG).show();
		}
	}

	private void launchViewer(String pass) {

        NappApplication.setCore(core);

        NappApplication.leaveBreadcrumb("Launching viewer: core="+core);
		// Now create the intent to launch the viewing activity
		Intent intent = new Intent(this, NappPDFActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (pass != null) {
			intent.putExtra("password", pass);
		}

		intent.putExtra("FileName", mFileName);
		// Passes the original intent data, so the viewer gets the content URI, not the resolved
		// file path.
		intent.setData(getIntent().getData());


		startActivity(intent);
		finish();
	}
}
