/*
 * Shows a bar with the number of files chosen for sharing, and hides it entirely when that number
 * is zero. The open and remove actions are forwarded to one optional listener. The edit button and
 * the overlay toggle the list, the overlay and the remove button together. The list gets its rows
 * once attachEpoxyController is called.
 */
package dk.lannerex.siesta.views.sharebar

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.sharecomposer.ShareComposerEpoxyController

import kotlinx.android.synthetic.main.share_bar_layout.view.*

class ShareBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    // Null until setOnActionButtonListener runs; until then the safe calls make those taps do
    // nothing.
    private var onSharesOpenClickedListener: OnSharesOpenClickedListener? = null

    init {
        inflate(context, R.layout.share_bar_layout, this)

        go_to_shares_action.setOnClickListener { onSharesOpenClickedListener?.onSharesOpenClicked() }
        editSharesButton.setOnClickListener { toggleRecyclerViewVisibility() }
        // The overlay uses the same toggle as the edit button, so a tap outside the open list
        // closes it.
        transparentOverlay.setOnClickListener { toggleRecyclerViewVisibility() }
        removeSharesButton.setOnClickListener { onSharesOpenClickedListener?.onSharesDeleteClicked() }
    }

    private fun toggleRecyclerViewVisibility() {

        // The list's visibility alone picks the direction, which keeps the three views in step.
        if (shareListRecyclerView.visibility == View.VISIBLE) {
            transparentOverlay.visibility = View.GONE
            shareListRecyclerView.visibility = View.GONE
            removeSharesButton.visibility = View.GONE
        } else {
            transparentOverlay.visibility = View.VISIBLE
            shareListRecyclerView.visibility = View.VISIBLE
            removeSharesButton.visibility = View.VISIBLE
        }
    }

    fun attachEpoxyController(epoxyController: ShareComposerEpoxyController) {
        shareListRecyclerView.layoutManager = LinearLayoutManager(context)
        shareListRecyclerView.adapter = epoxyController.adapter
    }

    fun setItemCount(count: Int) {
        // Zero hides the bar, overlay and list; any other count shows the bar, e.g. 3 is passed as
        // "3" into the format string.
        if (count == 0) {
            visibility = View.GONE
            transparentOverlay.visibility = View.GONE
            shareListRecyclerView.visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            share_files_count_textview.text = context.getString(R.string.x_files_selected_for_share_format, count.toString())
        }
    }

    fun setOnActionButtonListener(onSharesOpenClickedListener: OnSharesOpenClickedListener) {
        this.onSharesOpenClickedListener = onSharesOpenClickedListener
    }

    interface OnSharesOpenClickedListener {
        fun onSharesOpenClicked()
        fun onSharesDeleteClicked()
    }

}
