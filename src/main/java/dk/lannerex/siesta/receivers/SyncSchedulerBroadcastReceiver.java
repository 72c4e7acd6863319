/*
 * Turns the scheduled-sync alarm into a DataSynchronizer service start. It filters on the
 * broadcast action and reads the stored sync status list from PreferencesManager. It then picks
 * category ids in DataSyncCategory declaration order and passes them as a string array under
 * KEY_SYNC_TASK_LIST.
 */
package dk.lannerex.siesta.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import timber.log.Timber;

/**
 * Alarm target of the sync schedule: starts DataSynchronizer with home, folders and every category
 * synced before.
 */
public class SyncSchedulerBroadcastReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 4711;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action return before anything is read or started.
        if (!AppConstant.BROADCAST_SYNC_SCHEDULER_KEY.equals(intent.getAction())) return;
        Timber.d("Scheduled sync, first trigger at %d", intent.getLongExtra(AppConstant.EXTRA_SYNC_SCHEDULED_TIME, 0));

        List<DataSynchronizer.DataSyncStatusModel> syncStatus = PreferencesManager.getInstance().getSyncStatus();
        List<String> taskList = new ArrayList<>();
        for (DataSynchronizer.DataSyncCategory category : DataSynchronizer.DataSyncCategory.values()) {
            // HOME and FOLDERS start as synced, so they are always sent. Any other category is
            // sent only if some status entry for it reports synced. Several entries for one
            // category still add its id once, because the id is added per category, not per entry.
            boolean synced = category == DataSynchronizer.DataSyncCategory.HOME || category == DataSynchronizer.DataSyncCategory.FOLDERS;
            for (DataSynchronizer.DataSyncStatusModel status : syncStatus) {
                if (status.getCategory() == category && status.getSynced()) synced = true;
            }
            if (synced) taskList.add(category.getId());
        }

        Intent syncIntent = new Intent(context, DataSynchronizer.class);
        syncIntent.putExtra(AppConstant.KEY_SYNC_TASK_LIST, taskList.toArray(new String[0]));
        context.startService(syncIntent);
    }
}
