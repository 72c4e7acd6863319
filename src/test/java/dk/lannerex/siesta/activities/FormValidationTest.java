/*
 * Checks the form's validation on submit. Empty required fields and an invalid e-mail show their
 * errors, required select fields and checkboxes turn red, and optional fields stay unmarked. A
 * form with any error sends nothing. The second test also checks that clearing a select field
 * removes its answer, and that only answered fields are sent.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.FormsTestCase;

import java.util.Set;

import org.junit.Test;

public class FormValidationTest extends FormsTestCase {

    @Test
    public void emptyRequiredFieldsAndABadEmailShowTheirErrors() {
        logIn();
        FormActivity form = openForm(showFormList().get(), "Service request");
        // The app's danger colour is read from resources so that marked labels can be compared
        // against it.
        int red = ContextCompat.getColor(form, R.color.dangerColor);
        CheckBox terms = checkbox(form, 3);

        submit(form);
        assertEquals("Please fill in serial number", error(form, 0));
        // A select field has no TextInputLayout error, so its first child, the label, takes the
        // danger colour instead.
        assertEquals(red, ((TextView) ((ViewGroup) field(form, 1)).getChildAt(0)).getCurrentTextColor());
        assertEquals("Please fill in reply to", error(form, 2));
        assertEquals(red, terms.getCurrentTextColor());

        text(form, 0).setText("HP-1234");
        // The fourth option of the second field is "E3".
        select(form, 1).setSelection(3);
        waitFor(() -> "E3".equals(answer(2, 1)));
        text(form, 2).setText("not-an-email");
        terms.setChecked(true);
        submit(form);
        // The serial number's error is cleared once it is filled.
        assertFalse(((TextInputLayout) field(form, 0)).isErrorEnabled());
        assertEquals("Please enter a valid e-mail address", error(form, 2));
        // The invalid e-mail alone still blocks the send.
        assertTrue(server.getFormEntries().isEmpty());
    }

    @Test
    public void onlyRequiredFieldsAreCheckedAndUntouchedOnesAreNotSent() {
        logIn();
        FormActivity form = openForm(showFormList().get(), "Visit report");
        // An untouched select field has no stored answer.
        assertNull(answer(1, 4));

        submit(form);
        assertEquals("Please fill in customer name", error(form, 0));
        assertEquals("Please fill in number of units", error(form, 2));
        for (int optional : new int[]{1, 3, 5}) {
            assertFalse(((TextInputLayout) field(form, optional)).isErrorEnabled());
        }

        select(form, 4).setSelection(1);
        waitFor(() -> "First visit".equals(answer(1, 4)));
        // Selecting the first entry again removes the answer, so it counts as no choice.
        select(form, 4).setSelection(0);
        waitFor(() -> answer(1, 4) == null);
        submit(form);
        // Required fields are still empty, so nothing is sent.
        assertTrue(server.getFormEntries().isEmpty());

        text(form, 0).setText("ACME Heating");
        // A negative decimal is accepted as the number of units.
        text(form, 2).setText("-3.5");
        select(form, 4).setSelection(2);
        waitFor(() -> "Follow-up".equals(answer(1, 4)));
        submit(form);
        waitFor(() -> server.getFormEntries().size() == 1);
        Set<String> sent = server.getFormEntries().get(0).getAsJsonObject("values").keySet();
        // Only the three answered fields are sent; untouched optional fields are left out
        // entirely.
        assertEquals(Set.of("field101", "field103", "field105"), sent);
    }

    private static String error(FormActivity form, int index) {
        CharSequence error = ((TextInputLayout) field(form, index)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }
}
