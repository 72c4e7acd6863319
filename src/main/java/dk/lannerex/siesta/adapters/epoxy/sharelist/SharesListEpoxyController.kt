/*
 * Builds the share list's rows from state the controller holds: a draft row, one row per share
 * still being sent, one row per past share, an empty-state row, and a loader row. The host
 * supplies this state through the constructor, setShares, addShares, setSynchronizingShares and
 * the public hasDraft and hasMore flags. buildModels reads all of it on each build. None of these
 * setters requests a build itself, so the host must request one after a change. Row clicks go to
 * the four listeners passed in at construction.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist

import android.view.View

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.adapters.epoxy.PaginationProgressBarModel_
import dk.lannerex.siesta.interfaces.DraftActionListener
import dk.lannerex.siesta.interfaces.OnPastShareClickedListener
import dk.lannerex.siesta.interfaces.OnSyncRequestListener
import dk.lannerex.siesta.interfaces.PaginationListener
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.Customer
import dk.lannerex.siesta.models.PastShare
import dk.lannerex.siesta.models.SharePostPayload

/**
 * The share list: the draft on top, then the shares waiting to be sent, then the past shares page
 * by page with a loader row while more pages remain.
 */
class SharesListEpoxyController(
    shares: List<PastShare>,
    private var synchronizingShares: List<SharePostPayload>,
    var hasDraft: Boolean,
    var hasMore: Boolean,
    private val draftActionListener: DraftActionListener,
    private val paginationListener: PaginationListener,
    private val syncRequestListener: OnSyncRequestListener,
    private val pastShareClickedListener: OnPastShareClickedListener
) : EpoxyController() {

    /**
     * Copies the constructor argument, so setShares and addShares change this list and never the
     * caller's.
     */
    private val shares: MutableList<PastShare> = ArrayList(shares)

    override fun buildModels() {
        if (hasDraft) {
            // The draft is read from preferences for the current user on every build. If none is
            // stored, the row still appears, with a content count of 0.
            val draft = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().userID)
            // One listener serves the whole row: a click on the delete button deletes the draft,
            // and a click anywhere else opens it for editing.
            DraftShareEpoxyModel_()
                .id("draft")
                .contentCount(draft?.content?.contentCount ?: 0)
                .listener(View.OnClickListener { view ->
                    if (view.id == R.id.delete_button) draftActionListener.onDraftDeleteClicked() else draftActionListener.onDraftEditClicked()
                })
                .addTo(this)
        }
        // Pending shares have no server id yet, so their position keys them.
        synchronizingShares.forEachIndexed { index, share ->
            ShareToSyncModel_()
                .id("pending", index.toLong())
                .recipient(firstRecipient(share.customerIds.firstOrNull()?.let { RealmManager.getInstance().getCustomerById(it) }, share.emails))
                .recipientCount(share.customerIds.size + share.emails.size)
                .status(share.status)
                .listener(View.OnClickListener { syncRequestListener.onSyncRequested() })
                .addTo(this)
        }
        // Past-share rows are keyed by the server id, so a row keeps its identity when pages are
        // added or the list is reset. Each id may therefore appear only once.
        for (share in shares) {
            PastShareListItemEpoxyModel_()
                .id("past", share.id.toLong())
                .recipient(firstRecipient(share.customers.firstOrNull(), share.emails))
                .recipientCount(share.customers.size + share.emails.size)
                .company(share.customers.firstOrNull()?.companyName)
                .createdAt(share.createdAt)
                .totalFiles(share.totalFiles)
                .listener(View.OnClickListener { pastShareClickedListener.onPastShareClicked(share.id) })
                .longClickListener(View.OnLongClickListener {
                    pastShareClickedListener.onPastShareLongClicked(share.id)
                    // Returning true consumes the long press, so it is not also delivered as a
                    // click.
                    true
                })
                .addTo(this)
        }
        // The empty view appears only when nothing at all is listed and no further page is
        // expected. While hasMore is true, the loader row is shown instead.
        if (!hasDraft && synchronizingShares.isEmpty() && shares.isEmpty() && !hasMore) {
            NoContentViewModel_()
                .id("no-content-view")
                .drawable(R.drawable.ic_no_content)
                .description(R.string.no_shares_sent)
                .color(R.color.siestaBlue)
                .addTo(this)
        }
        // Binding the loader row asks the listener for the next page.
        if (hasMore) {
            PaginationProgressBarModel_()
                .id("pagination-model")
                .listener(paginationListener)
                .addTo(this)
        }
    }

    /** A customer's full name (or e-mail when nameless), else the first e-mail address. */
    private fun firstRecipient(customer: Customer?, emails: List<String>): String? {
        if (customer == null) return emails.firstOrNull()
        // Null parts are dropped before joining: name "Ann" with a null last name gives "Ann", and
        // "Ann" with "Lee" gives "Ann Lee".
        return if (customer.name.isNullOrEmpty()) customer.email else listOfNotNull(customer.name, customer.lastName).joinToString(" ")
    }

    /**
     * Clears and refills the same list in place.
     */
    fun setShares(shares: List<PastShare>) {
        this.shares.clear()
        this.shares.addAll(shares)
    }

    /**
     * Appends without checking for repeats. Because rows are keyed by share id, the same share
     * must not arrive twice.
     */
    fun addShares(shares: List<PastShare>) {
        this.shares.addAll(shares)
    }

    /** Kept as given, so a live query result shows each share's current status on every build. */
    fun setSynchronizingShares(synchronizingShares: List<SharePostPayload>) {
        this.synchronizingShares = synchronizingShares
    }
}
