/*
 * Drives a sync service from a list of category switches and keeps the switches and the start/stop
 * button in step with it. Sync progress arrives through a status broadcast receiver, which is
 * registered in onResume and removed in onPause; onResume also redraws the state from whether the
 * service is running. The button either stops the running service or starts it with the visible,
 * checked categories. The switch, progress and button-text helpers all walk the children of
 * categoryWrapper, so they rely on that layout holding only DataSyncCategorySwitchView children.
 */
package dk.lannerex.siesta.fragments

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.receivers.SyncStatusBroadcastReceiver
import dk.lannerex.siesta.synchronizers.DataSynchronizer
import dk.lannerex.siesta.views.datasynccategory.DataSyncCategorySwitchView

import timber.log.Timber

class SynchronizeFragment : BaseFragment(), SyncStatusBroadcastReceiver.OnDataSyncProgress {

    /**
     * Listens for "SYNC_STATUS_CHANGE" broadcasts and hands them back to this fragment through
     * onDataSyncProgress.
     */
    var receiver: SyncStatusBroadcastReceiver? = SyncStatusBroadcastReceiver(this)
    /**
     * Tracks whether the receiver is registered, so a pause or resume never unregisters or
     * registers it twice.
     */
    var receiverRegistered: Boolean = false

    override fun onPause() {
        if (receiverRegistered) {
            try {
                this.activity?.unregisterReceiver(receiver)
                receiverRegistered = false
            } catch (e: Exception) {
                Timber.e("Failed to unregister receiver")
            }
        }
        super.onPause()
    }

    override fun onResume() {
        if (!receiverRegistered) {
            try {
                // It is set to true only after registerReceiver returns, so a failed registration
                // is tried again on the next resume.
                this.activity?.registerReceiver(receiver, IntentFilter("SYNC_STATUS_CHANGE"))
                receiverRegistered = true
            } catch (e: Exception) {
                Timber.e("Failed to register receiver")
            }

        }
        // Broadcasts sent while the fragment was paused were missed, so the UI is rebuilt from
        // whether the service is running right now.
        setSwitchStateAccordingToSyncState()
        super.onResume()
    }

    /**
     * While the service runs, every category switch is locked and the button offers to stop;
     * otherwise every category switch is unlocked and the button text is reset.
     */
    private fun setSwitchStateAccordingToSyncState() {
        if (isSyncServiceRunning()) {
            setSwitchesEnabled(false)
            requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.stop_sync)
        } else {
            setSwitchesEnabled(true)
            requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.synchronize)
        }
    }

    private fun setSwitchesEnabled(enabled: Boolean) {
        // Each child is cast to DataSyncCategorySwitchView, so a child of any other type would
        // throw here.
        for (i in 0.. requireView().findViewById<LinearLayout>(R.id.categoryWrapper).childCount - 1) {
            val child = requireView().findViewById<LinearLayout>(R.id.categoryWrapper)?.getChildAt(i)
            (child as DataSyncCategorySwitchView).setSwitchEnabled(enabled)
        }
    }

    private fun isSyncServiceRunning(): Boolean {
        // With no activity attached the manager is null and the service counts as not running.
        val manager = this.activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (manager != null) {
            // The service counts as running when any running service's class name equals
            // DataSynchronizer's class name.
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (DataSynchronizer::class.java.name == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An empty taskList means the sync has finished. Every switch is unlocked, the button reads
     * "synchronize", progress is hidden and every switch is unchecked. Otherwise the first entry
     * is the category in progress, and the other entries are queued. For example, with taskList
     * [A, B] and progress 40, A shows setProgress(40, false), B gets setProgress(60, true), and
     * every other switch hides its progress and is unchecked.
     */
    override fun onDataSyncProgress(taskList: List<DataSynchronizer.DataSyncCategory>, progress: Int) {
        for (i in 0.. requireView().findViewById<LinearLayout>(R.id.categoryWrapper).childCount - 1) {
            val child = requireView().findViewById<LinearLayout>(R.id.categoryWrapper)?.getChildAt(i)
            val dataSyncCategorySwitchView = child as DataSyncCategorySwitchView
            dataSyncCategorySwitchView.setSwitchEnabled(taskList.isEmpty())
            if(taskList.isEmpty()) {
                requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.synchronize)
            } else {
                requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.stop_sync)
            }
            // Only the head of the list gets the reported number. A progress of zero or below
            // falls back to the same call used for queued categories.
            if (!taskList.isEmpty() && taskList.first() == dataSyncCategorySwitchView.category) {
                dataSyncCategorySwitchView.setProgressVisibility(true)
                if (progress <= 0) {
                    dataSyncCategorySwitchView.setProgress(60, true)
                } else {
                    dataSyncCategorySwitchView.setProgress(progress, false)
                }
            } else {
                if (taskList.contains(dataSyncCategorySwitchView.category)) {
                    dataSyncCategorySwitchView.setProgress(60, true)
                    dataSyncCategorySwitchView.setProgressVisibility(true)
                } else {
                    dataSyncCategorySwitchView.setProgressVisibility(false)
                }
            }
            // The check mark follows membership in taskList, so it shows what the service is
            // working on rather than what the user last picked.
            dataSyncCategorySwitchView.setChecked(taskList.contains(dataSyncCategorySwitchView.category))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_synchronize, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without extension settings, or without their ecommerce part, the five commerce switches
        // are hidden. startSync skips hidden switches, so those categories are never requested.
        if (ConfigurationManager.getInstance().extensionSettings == null || ConfigurationManager.getInstance().extensionSettings.ecommerce == null) {
            requireView().findViewById<DataSyncCategorySwitchView>(R.id.countries_switch).visibility = View.GONE
            requireView().findViewById<DataSyncCategorySwitchView>(R.id.products_switch).visibility = View.GONE
            requireView().findViewById<DataSyncCategorySwitchView>(R.id.stocks_switch).visibility = View.GONE
            requireView().findViewById<DataSyncCategorySwitchView>(R.id.customers_switch).visibility = View.GONE
            requireView().findViewById<DataSyncCategorySwitchView>(R.id.orders_switch).visibility = View.GONE
        }

        // The forms and shares switches are shown only when a navigation entry's uri contains
        // "openforms" or "openshares".
        ConfigurationManager.getInstance()
            .getNavigation().forEach {
                if(it.uri.contains("openforms")){
                    requireView().findViewById<DataSyncCategorySwitchView>(R.id.forms_switch).visibility = View.VISIBLE
                }
                if(it.uri.contains("openshares")){
                    requireView().findViewById<DataSyncCategorySwitchView>(R.id.shares_switch).visibility = View.VISIBLE
                }
            }
        requireView().findViewById<FrameLayout>(R.id.syncButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button works as a toggle. Stopping unlocks the switches right away, without
                // waiting for a final broadcast. Starting changes the text only when startSync
                // reports that the service was started.
                if (isSyncServiceRunning()) {
                    requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.synchronize)
                    stopSync()
                    setSwitchesEnabled(true)
                } else {
                    if (startSync())
                        requireView().findViewById<TextView>(R.id.syncButtonText).setText(R.string.stop_sync)
                }
            }
        })
    }

    private fun stopSync() {
        this.activity?.stopService(Intent(context, DataSynchronizer::class.java))
    }

    private fun startSync(): Boolean {
        // HOME and FOLDERS always come first. After them come the visible, checked switches, in
        // layout order.
        val syncTaskList = ArrayList<DataSynchronizer.DataSyncCategory>()
        syncTaskList.add(DataSynchronizer.DataSyncCategory.HOME)
        syncTaskList.add(DataSynchronizer.DataSyncCategory.FOLDERS)
        for (i in 0.. requireView().findViewById<LinearLayout>(R.id.categoryWrapper).childCount - 1) {
            val child = requireView().findViewById<LinearLayout>(R.id.categoryWrapper)?.getChildAt(i)
            val dataSyncCategorySwitchView = child as DataSyncCategorySwitchView
            if (dataSyncCategorySwitchView.visibility == View.VISIBLE && dataSyncCategorySwitchView.isChecked()) {
                syncTaskList.add(dataSyncCategorySwitchView.category)
            }
        }

        if (!syncTaskList.isEmpty()) {
            val intent = Intent(context, DataSynchronizer::class.java)
            // The service receives the categories as an array of their ids, not as enum values.
            intent.putExtra("KeySyncTaskList", syncTaskList.map { category -> category.id }.toTypedArray())
            // An empty or non-numeric thread pool size sends 0, which the service takes as its default.
            intent.putExtra("KEY_THREAD_POOL_SIZE", requireView().findViewById<TextInputEditText>(R.id.threadPoolSizeEditText).text.toString().toIntOrNull() ?: 0)
            this.activity?.startService(intent)
            return true
        } else {
            Snackbar.make(requireView().findViewById<LinearLayout>(R.id.categoryWrapper), R.string.no_category_selected, Snackbar.LENGTH_LONG).show()
        }
        return false
    }

}
