/*
 * Shows one data-sync category as a labeled switch with a progress bar. The category is fixed from
 * an XML attribute when the view is built, and its label comes from that category. The remaining
 * methods just forward enabled, checked, progress and visibility state to the switch and progress
 * bar.
 */
package dk.lannerex.siesta.views.datasynccategory

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.synchronizers.DataSynchronizer

class DataSyncCategorySwitchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Assigned in init from the layout attribute, so the category is always set once construction
     * succeeds.
     */
    lateinit var category: DataSynchronizer.DataSyncCategory

    init {
        View.inflate(context, R.layout.data_sync_category, this)
        // Reads the category id from index 0 of the styleable. first throws NoSuchElementException
        // when no category id matches, which includes a missing attribute whose string is null.
        context.obtainStyledAttributes(attrs, R.styleable.DataSyncCategorySwitchView).let {
            it.getString(0).let { categoryId ->
                category = DataSynchronizer.DataSyncCategory.values().first { it.id == categoryId }
                findViewById<TextView>(R.id.categoryLabel).setText(category.localizedName)
            }
        }
    }

    fun setSwitchEnabled(enabled: Boolean) {
        findViewById<Switch>(R.id.categorySwitch).isEnabled = enabled
    }

    fun isChecked() = findViewById<Switch>(R.id.categorySwitch).isChecked

    fun setChecked(checked: Boolean) {
        findViewById<Switch>(R.id.categorySwitch).isChecked = checked
    }

    fun setProgress(progress: Int, indeterminate: Boolean) {
        findViewById<ProgressBar>(R.id.categoryProgress).isIndeterminate = indeterminate
        // The animated setProgress(int, boolean) overload exists only from API 24 (N); older
        // devices get the plain jump.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<ProgressBar>(R.id.categoryProgress).setProgress(progress, true)
        } else {
            findViewById<ProgressBar>(R.id.categoryProgress).setProgress(progress)
        }

    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar also gives up its layout space.
     */
    fun setProgressVisibility(visible: Boolean) {
        if (visible) {
            findViewById<ProgressBar>(R.id.categoryProgress).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.categoryProgress).visibility = View.GONE
        }
    }
}
