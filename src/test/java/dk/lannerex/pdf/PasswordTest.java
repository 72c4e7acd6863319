/*
 * Checks the launcher's password prompt for a protected PDF. A wrong password shows a toast and
 * starts nothing, while the right one starts the reader with the password in its intent. The test
 * then starts that reader itself and waits for the first page to render, which shows the password
 * really opens the document.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import dk.lannerex.pdf.view.NappPDFPageView;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends ReaderTestCase {

    @Test
    public void aProtectedPdfAsksForItsPasswordAndSaysWhenItIsWrong() throws Exception {
        NappPDFLauncher launcher = start(NappPDFLauncher.class, publicationIntent(download(4), "pub-4", "Installation guide HX-200"));
        EditText password = launcher.findViewById(R.id.editText1);

        password.setText("hx300");
        // Sending IME_ACTION_DONE submits the field, as the keyboard's done key would.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // No activity is started after the wrong password, so the launcher stays on its prompt.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        password.setText("hx200");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent viewer = shadowOf(launcher).getNextStartedActivity();
        // The accepted password is passed to the reader as the "password" extra.
        assertEquals("hx200", viewer.getStringExtra("password"));
        NappPDFActivity reader = start(NappPDFActivity.class, viewer);
        assertEquals("1 of 3", indicator(reader));
        NappPDFPageView page = (NappPDFPageView) docView(reader).getSelectedView();
        settleUntil(() -> ((ImageView) page.getChildAt(0)).getDrawable() != null);
    }
}
