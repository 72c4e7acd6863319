package kotlinx.android.synthetic.main.stock_metadata_category_item.view

import android.view.View
import android.view.ViewGroup

import dk.lannerex.siesta.R

// The views of layout stock_metadata_category_item, as kotlin-android-extensions would generate them.

val View.valueWrapper: ViewGroup get() = findViewById(R.id.valueWrapper)
