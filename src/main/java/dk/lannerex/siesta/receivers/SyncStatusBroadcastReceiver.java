/*
 * Bridges DataSynchronizer's progress broadcasts to the one listener given at construction. Each
 * broadcast's string array of remaining category ids is mapped back to DataSyncCategory values and
 * delivered with the integer progress.
 */
package dk.lannerex.siesta.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;

/**
 * Hands DataSynchronizer's SYNC_STATUS_CHANGE broadcasts (remaining category ids and progress)
 * to its listener.
 */
public class SyncStatusBroadcastReceiver extends BroadcastReceiver {

    public interface OnDataSyncProgress {
        void onDataSyncProgress(List<DataSynchronizer.DataSyncCategory> taskList, int progress);
    }

    private final OnDataSyncProgress mListener;

    public SyncStatusBroadcastReceiver(OnDataSyncProgress listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so the listener is called only for the sync broadcast.
        if (!AppConstant.BROADCAST_SYNC_KEY.equals(intent.getAction())) return;
        List<DataSynchronizer.DataSyncCategory> taskList = new ArrayList<>();
        String[] ids = intent.getStringArrayExtra(AppConstant.BROADCAST_SYNC_DATA_KEY);
        // A missing array still reaches the listener, as an empty list. Ids that match no category
        // are dropped, while order and repeats follow the array.
        if (ids != null) {
            for (String id : ids) {
                for (DataSynchronizer.DataSyncCategory category : DataSynchronizer.DataSyncCategory.values()) {
                    if (category.getId().equals(id)) taskList.add(category);
                }
            }
        }
        // Progress defaults to 0 when the extra is absent.
        mListener.onDataSyncProgress(taskList, intent.getIntExtra(AppConstant.BROADCAST_SYNC_PROGRESS_KEY, 0));
    }
}
