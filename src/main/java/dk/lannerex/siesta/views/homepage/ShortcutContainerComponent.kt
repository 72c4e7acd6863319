/*
 * Homepage block with a white label on a background coloured by ConfigurationManager.getAppColor,
 * laying the given child views out in two columns.
 */
package dk.lannerex.siesta.views.homepage

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.ConfigurationManager

class ShortcutContainerComponent(context: Context, label: String?, childs: List<View>) : ComponentView(context) {

  init {

    val view = View.inflate(context, R.layout.component_with_two_column_view, this)
    view.findViewById<View>(R.id.component_wrapper).setBackgroundColor(ConfigurationManager.getInstance().getAppColor(context))
    findViewById<TextView>(R.id.component_label).setText(label)
    findViewById<TextView>(R.id.component_label).setTextColor(Color.WHITE)

    // Children alternate between the two columns
    childs.forEachIndexed { index, it ->
      if (index % 2 == 0) {
        // Even indices land here, so with five children columnOne gets 0, 2 and 4 and columnTwo
        // gets 1 and 3, and an odd count leaves the first column one taller.
        findViewById<LinearLayout>(R.id.columnOne).addView(it)
      } else {
        findViewById<LinearLayout>(R.id.columnTwo).addView(it)
      }
    }
  }


}
