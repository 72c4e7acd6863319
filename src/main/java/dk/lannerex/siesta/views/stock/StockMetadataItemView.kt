/*
 * Builds one row of stock metadata as either a key/value pair or a list of category labels. Each
 * constructor inflates its own layout into this LinearLayout.
 */
package dk.lannerex.siesta.views.stock

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category
import dk.lannerex.siesta.views.solidtextview.SolidTextView

import kotlin.text.Regex

import kotlinx.android.synthetic.main.stock_metadata_category_item.view.*
import kotlinx.android.synthetic.main.stock_metadata_item.view.*

import org.apache.commons.lang3.StringUtils

class StockMetadataItemView : LinearLayout {

    constructor(context: Context, key: String, value: String) : super(context) {
        View.inflate(context, R.layout.stock_metadata_item, this)
        // Underscores become spaces and the first letter is capitalised, e.g. "stock_level" shows
        // as "Stock level".
        keyTextView.text = StringUtils.capitalize(key.replace(Regex("_"), " "))
        valueTextView.text = value
    }

    constructor(context: Context, categoryList: List<Category>) : super(context) {
        View.inflate(context, R.layout.stock_metadata_category_item, this)

        // An empty list adds no labels.
        for (category in categoryList) {
            val solidTextView = SolidTextView(context)
            solidTextView.setText(category.name)
            valueWrapper.addView(solidTextView)
        }
    }
}
