/*
 * Drives the forms screens through their views. logIn goes through AppDriver, showFormList starts
 * FormListActivity and polls until its first row is bound, and openForm taps a row's button and
 * takes the FormActivity that the tap started. The field accessors pick widgets by their position
 * in the form's field container and cast them to fixed types, and answer reads what RealmManager
 * stored. The h1000dp qualifier gives the lists a tall screen, because row lookup only sees
 * children that are attached.
 */
package dk.lannerex.siesta.testing;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.FormActivity;
import dk.lannerex.siesta.activities.FormListActivity;
import dk.lannerex.siesta.managers.RealmManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Forms tests: the seed user logs in, opens the forms list and a form from it, and reads its fields. */
@Config(qualifiers = "h1000dp")
public abstract class FormsTestCase extends AppTestCase {

    protected void logIn() {
        // Signs in as the seed user that the server's seed data holds.
        logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
    }

    protected void logIn(String email, String password) {
        AppDriver.logIn(email, password);
    }

    /** Opens the forms list and waits for its load from the server. */
    protected ActivityController<FormListActivity> showFormList() {
        ActivityController<FormListActivity> list = Robolectric.buildActivity(FormListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // The poll needs three things at once: the progress bar gone, at least one attached child,
        // and a title view in the first child. Until then the list may still be loading or empty.
        waitFor(() -> list.get().findViewById(R.id.formListProgressBar).getVisibility() == View.GONE
                && rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.title) != null);
        return list;
    }

    protected static View row(Activity list, String formName) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only attached children are searched, so a row scrolled off screen is not found and the
        // lookup fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares against the CharSequence directly. If several rows have the
            // same title, the first attached one wins.
            if (title != null && formName.contentEquals(title.getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + formName);
    }

    /** Taps the form's row and opens the form screen it starts. */
    protected static FormActivity openForm(Activity list, String formName) {
        row(list, formName).findViewById(R.id.gotoFormButtonWrapper).performClick();
        // The tap only records a started intent. openStarted builds FormActivity from that intent.
        return AppDriver.openStarted(list, FormActivity.class);
    }

    protected static View field(Activity form, int index) {
        // index counts the container's children in layout order. An index past the end gives null,
        // and the cast in the accessors then fails.
        return ((ViewGroup) form.findViewById(R.id.formFieldsContainer)).getChildAt(index);
    }

    protected static EditText text(Activity form, int index) {
        // A text field's container view must itself be a TextInputLayout, or this cast throws.
        return ((TextInputLayout) field(form, index)).getEditText();
    }

    protected static Spinner select(Activity form, int index) {
        // The Spinner is assumed to be the second child of the field's group.
        return (Spinner) ((ViewGroup) field(form, index)).getChildAt(1);
    }

    protected static CheckBox checkbox(Activity form, int index) {
        // The CheckBox is assumed to be the first child of the field's group.
        return (CheckBox) ((ViewGroup) field(form, index)).getChildAt(0);
    }

    protected static void submit(Activity form) {
        form.findViewById(R.id.formSubmitButton).performClick();
        // Only drains the main looper once. It does not wait for any server reply.
        waitFor(() -> true);
    }

    /** The answer stored for a field of a stored form. */
    protected static String answer(long formId, int index) {
        // Throws NullPointerException if no form with formId is stored. index is a position in the
        // stored field list.
        return RealmManager.getInstance().getFormById(formId).getFields().get(index).getPickedValue();
    }
}
