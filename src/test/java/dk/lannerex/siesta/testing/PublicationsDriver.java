/*
 * Shared steps for publication tests. They collect texts by id from a view tree, locate a view
 * within the row that carries a given title, open PublicationDetailsActivity for a stored
 * publication, tap download and poll the stored status until it is COMPLETE, and tap a dialog
 * button by its label. status reads through RealmManager and the current user's data, so a user
 * must be logged in before download or status is used.
 */
package dk.lannerex.siesta.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.models.Publication;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the publication tests share: reading rows, opening a publication's details, downloading it. */
public final class PublicationsDriver {

    private PublicationsDriver() {}

    /** The texts of the shown views with the given id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        // A match still lets the walk descend, so nested matches are collected too, in depth-first
        // layout order.
        if (view.getId() == id && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** The shown view with the given id inside the row (under root) whose title text is the given one. */
    public static View inRow(View root, int titleId, String title, int id) {
        // The title is found anywhere under root by its text; titleId is not consulted. The first
        // view with that text anchors the row.
        TextView found = AppDriver.findText(root, title);
        assertNotNull("no row " + title, found);
        // The walk climbs from the title through its ancestors and searches each ancestor's
        // subtree for id, so the nearest enclosing view that holds the target wins. For example,
        // if the button sits beside the title's parent, it is found at the row level before any
        // other row is searched. Once the parent is no longer a View, the walk stops and throws.
        for (View v = found; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null && target.getId() == id) return target;
        }
        throw new AssertionError("no view in row " + title);
    }

    /** The details screen of a stored publication. */
    public static ActivityController<PublicationDetailsActivity> details(int publicationId) {
        // The publication id is passed as an int extra named "KeyPublicationId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationDetailsActivity.class)
                .putExtra("KeyPublicationId", publicationId);
        ActivityController<PublicationDetailsActivity> screen = Robolectric.buildActivity(PublicationDetailsActivity.class, intent).setup();
        // Drains the looper once, so work posted by setup runs. Later server results are not
        // awaited.
        AppTestCase.waitFor(() -> true);
        return screen;
    }

    /** Taps the details screen's download button and waits until the download is complete. */
    public static void download(ActivityController<PublicationDetailsActivity> screen, int publicationId) {
        screen.get().findViewById(R.id.actionButton).performClick();
        // A publication that is not yet stored gives a null status, which keeps the poll going
        // until the 15 s deadline.
        AppTestCase.waitFor(() -> status(publicationId) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
    }

    public static SiestaDownloadManager.DownloadingStatus status(int publicationId) {
        Publication publication = RealmManager.getInstance().getPublicationById(publicationId);
        // Returns null rather than throwing when the publication is not in the store. Otherwise it
        // gives the current user's status for that publication.
        return publication == null ? null : RealmManager.getInstance().getCurrentUserData().getStatusForUsersPublication(publication);
    }

    /** Taps the button with the given text in the dialog shown last. */
    public static void tapInDialog(String text) {
        // This is the last dialog that was shown. Nothing here checks that it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The search covers the dialog's whole decor view, and the button must be a TextView with
        // exactly this text.
        TextView button = AppDriver.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        AppTestCase.waitFor(() -> true);
    }
}
