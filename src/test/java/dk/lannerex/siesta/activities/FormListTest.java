/*
 * Checks the form list. It shows the server's forms newest first and stores them, and a title
 * stays bold until its form has been opened. The share toggle records a shared form, the stored
 * forms are listed when offline, and the toggle is hidden for an account without sharing
 * permission. The helpers read rows from the recycler view's child views, so they see only rows
 * that have been laid out.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.testing.FormsTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FormListTest extends FormsTestCase {

    @Test
    public void listsTheServersFormsNewestFirstBoldUntilOpenedWithAShareToggle() {
        logIn();
        ActivityController<FormListActivity> list = showFormList();
        assertEquals(Arrays.asList("Site survey (web form)", "Service request", "Visit report"), titles(list.get()));
        // All three forms are stored as well as shown.
        assertEquals(3, RealmManager.getInstance().getAllForms().size());
        assertTrue(bold(list.get(), "Visit report"));

        row(list.get(), "Service request").findViewById(R.id.shareButtonWrapper).performClick();
        // Form 2 is the service request; the toggle stores the share choice by form id in
        // preferences.
        assertTrue(PreferencesManager.getInstance().hasShareForm(2));

        openForm(list.get(), "Visit report").finish();
        // Opening and leaving the visit report, then resuming the list, clears only its bold
        // title; the service request was never opened and stays bold.
        list.pause().resume();
        waitFor(() -> !bold(list.get(), "Visit report"));
        assertTrue(bold(list.get(), "Service request"));
    }

    @Test
    public void offlineTheStoredFormsAreListed() {
        logIn();
        // The first list is shown online and then fully torn down, so the forms are stored before
        // the connection is removed.
        showFormList().pause().stop().destroy();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("Site survey (web form)", "Service request", "Visit report"), titles(showFormList().get()));
    }

    @Test
    public void withoutTheSharingPermissionThereIsNoShareToggle() {
        // This account lacks the sharing permission, so its rows hide the toggle entirely.
        logIn("reader@example.com", "reader-pass-1");
        ActivityController<FormListActivity> list = showFormList();
        assertEquals(View.GONE, row(list.get(), "Visit report").findViewById(R.id.shareButtonWrapper).getVisibility());
    }

    private static List<String> titles(FormListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view are not listed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static boolean bold(FormListActivity list, String formName) {
        Typeface typeface = ((TextView) row(list, formName).findViewById(R.id.title)).getTypeface();
        // The style is tested with a bit mask, so a bold italic title counts as bold, and a null
        // typeface counts as not bold.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }
}
