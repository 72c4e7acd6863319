/*
 * Lets the user pick a sort order from a spinner with one localized label per FilterView.SortType.
 * The value is written as an index string and read back as the selected type's queryParamName.
 */
package dk.lannerex.siesta.views.filterview.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.views.filterview.FilterView

import java.util.LinkedList

import org.angmarch.views.NiceSpinner

class SortComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        filterType: FilterView.FilterType) : FilterComponent(context, attrs, defStyle, filterType) {

  private val dataset: LinkedList<String>

  override fun setHint(hint: String?) {
    findViewById<TextView>(R.id.hintText).text = hint
  }

  init {
    val dataset1 = LinkedList<String>()
    // Labels are added in SortType declaration order, so a spinner index equals the SortType
    // ordinal, which getValue depends on.
    FilterView.SortType.values().forEach { dataset1.add(resources.getString(it.localizedName)) }
    dataset = LinkedList(dataset1)
    View.inflate(context, R.layout.sort_filter_component, this)
    findViewById<NiceSpinner>(R.id.spinner).attachDataSource(dataset)
  }

  override fun setValue(value: String?) {
    if (value == null) {
      findViewById<NiceSpinner>(R.id.spinner).setSelectedIndex(0)
    } else {
      // For example "2" selects the third label, and text that is not an integer throws
      // NumberFormatException.
      findViewById<NiceSpinner>(R.id.spinner).setSelectedIndex(value.toInt())
    }
  }

  override fun getValue() = FilterView.SortType.values().get(findViewById<NiceSpinner>(R.id.spinner).selectedIndex).queryParamName

}
