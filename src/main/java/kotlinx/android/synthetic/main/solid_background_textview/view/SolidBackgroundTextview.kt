package kotlinx.android.synthetic.main.solid_background_textview.view

import android.view.View
import android.widget.TextView

import dk.lannerex.siesta.R

// The views of layout solid_background_textview, as kotlin-android-extensions would generate them.

val View.textView: TextView get() = findViewById(R.id.textView)
