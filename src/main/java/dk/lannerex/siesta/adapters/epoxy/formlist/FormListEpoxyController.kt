/*
 * Shows a list of forms in Epoxy, with a no-content placeholder when the list is empty. Each
 * form's item model takes its share state from PreferencesManager at build time, along with the
 * controller-wide canShare flag. Clicks reach the listener as open or share-toggle events.
 * setForms replaces the list contents in place and requests no rebuild.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist

import android.view.View

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.models.forms.Form

class FormListEpoxyController(val listener: FormClickListener,
                              val canShare: Boolean,
                              val forms: MutableList<Form> = ArrayList())
    : EpoxyController() {

    interface FormClickListener {
        fun onFormClicked(form: Form)
        fun onFormShared(form: Form, shared: Boolean)
    }

    override fun buildModels() {
        // An empty list gives a single placeholder with a fixed id.
        if (forms.isNullOrEmpty()) {
            NoContentViewModel_()
                    .id("no-content-view")
                    .drawable(R.drawable.ic_no_content)
                    .description(R.string.no_content)
                    .color(R.color.siestaBlue)
                    .addTo(this)
        } else {
            for (form in forms) {
                // Share state is read once per build, with form.id narrowed by toInt() for the
                // lookup, and the click handler below captures this value.
                val shared = PreferencesManager.getInstance().hasShareForm(form.id.toInt())
                FormListItemEpoxyModel_()
                        .id(form.id)
                        .canShare(canShare)
                        .createdAt(form.createdAt)
                        .formId(form.id)
                        .formImage(form.image)
                        .formFieldCount(form.fields.size)
                        .formName(form.name)
                        .openedBefore(form.isOpenedBefore)
                        .shared(shared)
                        .listener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                when (view.id) {
                                    R.id.gotoFormButtonWrapper -> listener.onFormClicked(form)
                                    // Passes the opposite of the state at build time, so a form
                                    // shown as shared reports false and the listener receives the
                                    // requested new state. The captured value stays the same until
                                    // the next rebuild.
                                    R.id.shareButtonWrapper -> listener.onFormShared(form, !shared)
                                }
                            }
                        })
                        .addTo(this)
            }
        }
    }

    //region Helpers ###############################################################################
    fun setForms(forms: List<Form>) {
        this.forms.clear()
        this.forms.addAll(forms)
    }
    //endregion
}
