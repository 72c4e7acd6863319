/*
 * Lists product categories and metadata key/value pairs as rows with separators between them.
 * setMetadata appends rows to the wrapper, so calling it again adds to the rows already shown.
 */
package dk.lannerex.siesta.views.metadataview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata
import dk.lannerex.siesta.views.stock.StockMetadataItemView

class MetadataView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

  init {
    View.inflate(context, R.layout.metadata_view, this)

  }


  fun setMetadata(metadata: List<Metadata>, categories: List<Category>?) {
    if (categories != null && categories.isNotEmpty()) {
      findViewById<LinearLayout>(R.id.wrapper).addView(StockMetadataItemView(context, categories))
      // A separator follows the category row only when metadata rows come after it.
      if (metadata.isNotEmpty()) {
        View.inflate(context, R.layout.separator, findViewById<LinearLayout>(R.id.wrapper))
      }
    }

    metadata.forEach {
      findViewById<LinearLayout>(R.id.wrapper).addView(StockMetadataItemView(context, it.key, it.value))
      // A separator follows every row but the last, so three entries give row, separator, row,
      // separator, row.
      if (metadata.indexOf(it) < metadata.size - 1) {
        View.inflate(context, R.layout.separator, findViewById<LinearLayout>(R.id.wrapper))
      }
    }
  }
}
