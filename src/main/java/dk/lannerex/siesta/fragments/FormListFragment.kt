/*
 * Lists forms from the local Realm store, newest createdAt first, and refreshes them from the
 * server on each resume when the network is accessible. A successful fetch merges local form
 * properties into the remote forms and replaces every stored form with them, fields sorted by
 * their sort value. It then submits pending forms and redisplays the stored list; on error, or
 * when offline, the cached list stays. The fetch subscription is disposed in onPause. Tapping a
 * form opens FormActivity, and toggling share stores the form id in preferences and refreshes the
 * host activity's share status bar.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import dk.lannerex.siesta.R
import dk.lannerex.siesta.SiestaApplication
import dk.lannerex.siesta.activities.BaseActivity
import dk.lannerex.siesta.activities.FormActivity
import dk.lannerex.siesta.adapters.epoxy.formlist.FormListEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.FormsManager
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.forms.Form

import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.realm.Sort

import java.util.Collections

class FormListFragment : BaseFragment(), FormListEpoxyController.FormClickListener {
    /**
     * Built when the fragment object is created, so the share permission is read once at that
     * point and not rechecked on later resumes.
     */
    private val formListEpoxyController = FormListEpoxyController(this, UserManager.getInstance().hasSharePermission())
    private var getFormsDisposable: Disposable? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_form_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = formListEpoxyController.adapter
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Cached forms are shown at once, so the list is filled before the network refresh, or
        // without it.
        val forms = RealmManager.getInstance().allForms.sort("createdAt", Sort.DESCENDING)
        formListEpoxyController.setForms(forms)
        formListEpoxyController.requestModelBuild()
    }

    override fun onResume() {
        // The refresh starts on every resume; its subscription is disposed in onPause, so a result
        // arriving after pausing does not reach the callback.
        getForms()
        super.onResume()
    }

    override fun onPause() {
        if (getFormsDisposable != null) getFormsDisposable!!.dispose()
        super.onPause()
    }

    private fun getForms() {
        // When offline or under tests nothing is fetched and only the progress bar is hidden,
        // leaving the cached list from onViewCreated.
        if (NetworkManager.getInstance(context).isNetworkAccessible && !SiestaApplication.isTesting) {

            getFormsDisposable = ReactiveSiestaClient.getInstance().getForms()
                    .subscribe(BiConsumer<List<Form>?, Throwable> { formList, throwable ->
                        if (formList != null) {
                            val formsManager = FormsManager.getInstance(context)

                            // All stored forms are replaced only when the fetch returned a list.
                            // On error, formList is null and the existing cache is redisplayed
                            // unchanged.
                            // The local form properties are merged into the remote forms before
                            // the stored copies are deleted.
                            val newForms = formsManager.addLocalFormPropertiesToRemoteForms(formList)
                            formsManager.deleteAllForms()

                            // Fields are sorted before saving so stored forms keep the order given
                            // by each field's sort value.
                            formsManager.saveForms(sortFormsFields(newForms))
                            // Pending submissions are sent only after the new forms are saved.
                            formsManager.submitPendingForms()
                        }

                        // Runs after both success and error, re-querying Realm so the list matches
                        // what is stored.
                        val forms = RealmManager.getInstance().allForms.sort("createdAt", Sort.DESCENDING)
                        formListEpoxyController.setForms(forms)
                        formListEpoxyController.requestModelBuild()

                        view!!.findViewById<ProgressBar>(R.id.formListProgressBar).visibility = View.GONE
                    })
        } else {
            view!!.findViewById<ProgressBar>(R.id.formListProgressBar).visibility = View.GONE
        }
    }

    override fun onFormClicked(form: Form) {
        val intent = Intent(context, FormActivity::class.java)
        intent.putExtra("KeyFormId", form.id)
        startActivity(intent)
    }

    override fun onFormShared(form: Form, shared: Boolean) {
        if (shared) {
            // The preference stores ids as Int, so the form id is converted with toInt.
            PreferencesManager.getInstance().addShareForm(form.id.toInt())
        } else {
            PreferencesManager.getInstance().removeShareForm(form.id.toInt())
        }
        (activity as BaseActivity).refreshShareStatusBar()
        formListEpoxyController.requestModelBuild()
    }

    private fun sortFormsFields(forms: List<Form>): List<Form> {
        for (form in forms) {
            val fields = form.fields
            // Ascending by sort: for fields with sort 3 and 1 the comparator gives 3 - 1 = 2, a
            // positive result, so the sort-1 field comes first; each field list is sorted in place
            // and the same forms list is returned.
            Collections.sort(fields) { f1, f2 -> f1.sort - f2.sort }
            form.fields = fields
        }
        return forms
    }


}
