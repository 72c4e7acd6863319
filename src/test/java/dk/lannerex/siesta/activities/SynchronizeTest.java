/*
 * Checks the sync screen and the scheduled sync. `open` logs in and builds `SynchronizeActivity`.
 * `runSync` runs the `DataSynchronizer` service by hand from the Intent the app started. The first
 * test syncs only FORMS and PRODUCTS; it checks the notification, the stop label and per-category
 * progress, the filled store, the offline product grid, and that clearing local data empties it.
 * The second test sets an hourly schedule and delivers the alarm's Intent to
 * `SyncSchedulerBroadcastReceiver` to run a sync.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.receivers.SyncSchedulerBroadcastReceiver;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;
import dk.lannerex.siesta.views.datasynccategory.DataSyncCategorySwitchView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class SynchronizeTest extends AppTestCase {

    private SynchronizeActivity open() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        SynchronizeActivity screen = Robolectric.buildActivity(SynchronizeActivity.class).setup().get();
        waitFor(() -> true);
        return screen;
    }

    /** The categories this test chooses to sync. */
    private static boolean chosen(DataSyncCategorySwitchView view) {
        // Categories are compared by their category field, so only FORMS and PRODUCTS count as
        // chosen.
        return view.category == DataSynchronizer.DataSyncCategory.FORMS || view.category == DataSynchronizer.DataSyncCategory.PRODUCTS;
    }

    /**
     * Starting a service only records the Intent, so the test builds DataSynchronizer from it and
     * calls startCommand with flags 0 and start id 1 to run it.
     */
    private static void runSync(Intent started) {
        assertNotNull("no sync started", started);
        Robolectric.buildService(DataSynchronizer.class, started).create().startCommand(0, 1);
    }

    @Test
    public void chosenCategoriesFillTheStoreAndClearEmptiesIt() {
        SynchronizeActivity screen = open();
        assertEquals(0, RealmManager.getInstance().getProducts().size());
        ViewGroup categories = screen.findViewById(R.id.categoryWrapper);
        for (int i = 0; i < categories.getChildCount(); i++) {
            DataSyncCategorySwitchView view = (DataSyncCategorySwitchView) categories.getChildAt(i);
            // Every switch is set explicitly, so a category that is on by default is turned off
            // unless it is chosen.
            view.setChecked(chosen(view));
        }
        AppDriver.click(screen.findViewById(R.id.syncButton));
        // The sync button only records a service start; the next started service is that request.
        runSync(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Takes the first posted notification as the progress one, whose text names the home
        // category.
        Notification progress = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(screen.getString(R.string.sync_category_home), shadowOf(progress).getContentText().toString());
        // Runs one queued main-looper task so the screen shows the running state before its labels
        // are read.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(screen.getString(R.string.stop_sync), ((TextView) screen.findViewById(R.id.syncButtonText)).getText().toString());
        for (int i = 0; i < categories.getChildCount(); i++) {
            DataSyncCategorySwitchView view = (DataSyncCategorySwitchView) categories.getChildAt(i);
            // The category name is the failure message, so a mismatch names the category whose
            // progress was wrong.
            assertEquals(view.category.name(), chosen(view) ? View.VISIBLE : View.GONE, view.findViewById(R.id.categoryProgress).getVisibility());
        }
        // Folders are expected too, although they are not among the chosen categories.
        waitFor(() -> RealmManager.getInstance().getAllForms().size() > 0 && RealmManager.getInstance().getProducts().size() > 0
                && RealmManager.getInstance().getAllFolders().size() > 0);
        // The offline grid must match the stored product count; online is restored before the next
        // steps.
        ShopDriver.setOnline(false);
        ProductsActivity offline = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        waitFor(() -> ShopDriver.gridNames(offline).size() == RealmManager.getInstance().getProducts().size());
        ShopDriver.setOnline(true);

        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> true);
        // Clearing is checked without a wait, so both counts must already be 0 when the click
        // returns.
        AppDriver.click(screen.findViewById(R.id.clearLocalData));
        assertEquals(0, RealmManager.getInstance().getProducts().size());
        assertEquals(0, RealmManager.getInstance().getAllFolders().size());
    }

    @Test
    public void aScheduleSetsTheAlarmWhoseTriggerRunsASync() {
        SynchronizeActivity screen = open();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> true);
        ((IndicatorSeekBar) screen.findViewById(R.id.scheduleSeekbar)).setProgress(10);

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm set", alarm);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);

        // Hands the alarm's saved Intent straight to a new receiver, as if the alarm had fired.
        new SyncSchedulerBroadcastReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedService();
        runSync(started);
        // The scheduled task list must include "folders", which the wait on stored folders then
        // confirms.
        assertTrue(Arrays.asList(started.getStringArrayExtra("KeySyncTaskList")).contains("folders"));
        waitFor(() -> RealmManager.getInstance().getAllFolders().size() > 0);
    }
}
