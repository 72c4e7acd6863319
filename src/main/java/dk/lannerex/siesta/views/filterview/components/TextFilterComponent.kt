/*
 * Single text field filter whose keyboard type depends on its FilterType. The layout is inflated
 * in init before any lookup, and getValue turns an empty field into null so an unused filter
 * yields no value.
 */
package dk.lannerex.siesta.views.filterview.components

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.views.filterview.FilterView

import org.apache.commons.lang3.StringUtils

class TextFilterComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        filterType: FilterView.FilterType
) : FilterComponent(context, attrs, defStyle, filterType) {

  override fun setHint(hint: String?) {
    findViewById<TextView>(R.id.filterName).text = hint
  }

  override fun setValue(value: String?) {
    findViewById<EditText>(R.id.editText).setText(value)
  }

  override fun getValue(): String? {
    val `val` = findViewById<EditText>(R.id.editText).text.toString()
    // StringUtils.isEmpty is true for "", so a cleared field reads back as null, while whitespace
    // such as " " is returned as is.
    return if (StringUtils.isEmpty(`val`)) {
      null
    } else `val`
  }

  init {
    View.inflate(context, R.layout.text_filter_component, this)
    // Price bounds get a numeric keyboard and name and SKU get plain text, while other types keep
    // the layout's input type.
    when (filterType) {
      FilterView.FilterType.NAME -> findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_TEXT
      FilterView.FilterType.PRICE_MIN -> findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_NUMBER
      FilterView.FilterType.PRICE_MAX -> findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_NUMBER
      FilterView.FilterType.SKU -> findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_TEXT
      else -> {
      }
    }
  }

}
