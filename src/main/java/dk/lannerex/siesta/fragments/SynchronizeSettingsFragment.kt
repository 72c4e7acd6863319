/*
 * Offers settings for scheduled sync and for locally stored sync data. A seek bar picks one of the
 * DataSynchronizer.SchedulerIntervals values. Each change saves it to PreferencesManager and
 * replaces the repeating alarm that sends a broadcast to SyncSchedulerBroadcastReceiver. A text
 * view shows the on-disk size of the category folders and the Realm resource count. The view
 * refreshes that text after the clear button wipes both, and on every sync status broadcast while
 * resumed.
 */
package dk.lannerex.siesta.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.receivers.SyncSchedulerBroadcastReceiver
import dk.lannerex.siesta.receivers.SyncStatusBroadcastReceiver
import dk.lannerex.siesta.synchronizers.DataSynchronizer
import dk.lannerex.siesta.utils.FileUtils

import java.io.File

class SynchronizeSettingsFragment : BaseFragment(), SyncStatusBroadcastReceiver.OnDataSyncProgress {

    var receiver: SyncStatusBroadcastReceiver? = SyncStatusBroadcastReceiver(this)
    var receiverRegistered: Boolean = false

    override fun onPause() {
        if (receiverRegistered) {
            // Unlike the start/stop screen, this is not wrapped in a try, so an exception here
            // propagates.
            activity?.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        super.onPause()
    }

    override fun onResume() {
        if (!receiverRegistered) {
            activity?.registerReceiver(receiver, IntentFilter("SYNC_STATUS_CHANGE"))
            receiverRegistered = true
        }
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_synchronize_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.scheduleStatusIntervalTextView).setText(
                getString(
                        R.string.schedule_format,
                        getString(PreferencesManager.getInstance().getSelectedSyncInterval().localizedName)
                )
        )

        // Each interval sits on a multiple of 10. For example, four intervals give ticks at 0, 10,
        // 20 and 30, and a stored ordinal of 2 puts the thumb at 20.
        requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).setTickCount(DataSynchronizer.SchedulerIntervals.values().size)
        requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).setMin(0f)
        requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).setMax((DataSynchronizer.SchedulerIntervals.values().size.toFloat() - 1) * 10)
        requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).setProgress((PreferencesManager.getInstance().getSelectedSyncInterval().ordinal * 10).toFloat())
        requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                if (seekParams != null) {
                    // Each progress change saves the interval and re-arms the alarm at once, not
                    // only when the drag stops. Progress that maps past the last interval is
                    // ignored.
                    getSelectedInterval(seekParams.progress)?.let {
                        PreferencesManager.getInstance().updateSelectedSyncInterval(it)
                        setSyncSchedule()
                        requireView().findViewById<TextView>(R.id.scheduleStatusIntervalTextView).setText(
                                getString(
                                        R.string.schedule_format,
                                        getString(it.localizedName)
                                )
                        )
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })

        requireView().findViewById<TextView>(R.id.dataUsageTextView).setText(resolveLocalDataSize())

        requireView().findViewById<FrameLayout>(R.id.clearLocalData).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                removeLocalData()
                // The saved sync status is cleared together with the data, and the size text is
                // then recomputed to show what is left.
                PreferencesManager.getInstance().removeSyncStatus()
                requireView().findViewById<TextView>(R.id.dataUsageTextView).setText(resolveLocalDataSize())
            }
        })

    }

    private fun removeLocalData() {
        RealmManager.getInstance().removeLocalResourceData()
        for (category in DataSynchronizer.DataSyncCategory.values()) {
            // Removes one folder per category, named by its id under filesDir. A missing folder
            // just yields false.
            File(context?.filesDir, category.id).deleteRecursively()
        }
    }

    private fun resolveLocalDataSize(): String {
        val resourceCount = RealmManager.getInstance().getCountOfAllResources().toString()
        return getString(
                R.string.content_size,
                getSyncFilesSize(),
                resourceCount
        )
    }

    /**
     * The taskList and progress arguments are ignored. Any status broadcast just refreshes the
     * storage figures, because a running sync changes them.
     */
    override fun onDataSyncProgress(taskList: List<DataSynchronizer.DataSyncCategory>, progress: Int) {
        requireView().findViewById<TextView>(R.id.dataUsageTextView).setText(resolveLocalDataSize())
    }

    /**
     * Adds up only the category folders that exist, then formats the byte total with
     * FileUtils.humanReadableByteCount.
     */
    private fun getSyncFilesSize(): String {
        var dataSize = 0L
        for (category in DataSynchronizer.DataSyncCategory.values()) {
            val directory = File(context?.filesDir, category.id)
            if (directory.exists()) {
                dataSize += FileUtils.folderSize(directory)
            }
        }
        return FileUtils.humanReadableByteCount(dataSize, true)
    }

    private fun setSyncSchedule() {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The interval is read back from the seek bar's current progress, not from preferences. It
        // has already been saved by the caller at this point.
        val selectedInterval = getSelectedInterval(requireView().findViewById<IndicatorSeekBar>(R.id.scheduleSeekbar).progress)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (selectedInterval != null) {
            val i = Intent(context, SyncSchedulerBroadcastReceiver::class.java)
            i.action = "SYNC_SCHEDULER_TRIGGERED"
            // The scheduled time is the interval amount added to the elapsed-realtime clock, the
            // same base the alarm below uses.
            i.putExtra("EXTRA_SYNC_SCHEDULED_TIME", selectedInterval.getTimeAmount() + elapsedRealtime)

            // The fixed request code and FLAG_UPDATE_CURRENT make every call refer to the same
            // PendingIntent. Setting a new alarm replaces the old one, and OFF cancels it.
            val alarmIntent = PendingIntent.getBroadcast(context, SyncSchedulerBroadcastReceiver.REQUEST_CODE, i, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            if (selectedInterval == DataSynchronizer.SchedulerIntervals.OFF) {
                alarmManager.cancel(alarmIntent)
            } else {
                // Wakeup device if it sleeps to triggered scheduler
                alarmManager.setRepeating(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        selectedInterval.getTimeAmount() + elapsedRealtime,
                        selectedInterval.getTimeAmount(),
                        alarmIntent
                )
            }
        }
    }

    private fun getSelectedInterval(progress: Int): DataSynchronizer.SchedulerIntervals? {
        // Rounds progress to the nearest multiple of 10, half up. For example, 27 gives 2 + 7/5 =
        // 3, and 24 gives 2 + 4/5 = 2.
        var progressIndex = (progress/10 + (progress%10)/5);

        // An index past the last interval yields null, and callers then change nothing.
        if (progressIndex < DataSynchronizer.SchedulerIntervals.values().size) {
            return DataSynchronizer.SchedulerIntervals.values()[progressIndex]
        }
        return null;
    }

}
