/*
 * Shows the signed-in user's profile screen. The header gets the Gravatar image and the full name
 * from UserManager's user data. Below it, five section views built by ProfileSectionsUtils are
 * stacked into one container. The security, data and support sections receive this fragment as
 * their LifecycleListener, so taps in them come back through onActionRequested, which either logs
 * out or turns the action Uri into an Intent through SiestaActionUtil and starts it. The screen is
 * tracked on resume and whenever the fragment is un-hidden.
 */
package dk.lannerex.siesta.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.AnalyticsManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.utils.ProfileSectionsUtils
import dk.lannerex.siesta.utils.SiestaActionUtil
import dk.lannerex.siesta.utils.gravatar.GravatarUtils
import dk.lannerex.siesta.views.section.SectionView

import timber.log.Timber

class ProfileFragment : BaseFragment(), SectionView.LifecycleListener {

    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        // Resume alone does not cover a fragment that is shown again through hide and show, so
        // onHiddenChanged tracks the same screen name.
        AnalyticsManager.getInstance().trackScreen("My Account")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsManager.getInstance().trackScreen("My Account")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GravatarUtils.loadGravatarToImageView(context, requireView().findViewById<ImageView>(R.id.profileImage))
        // userData must be non-null here, or the !! throws NullPointerException. The names are
        // joined with one space, so "Ann" and "Lee" give "Ann Lee".
        val fullname = UserManager.getInstance().userData!!.firstName + " " + UserManager.getInstance().userData!!.lastName
        requireView().findViewById<TextView>(R.id.fullnameTextView).text = fullname

        // Each addView appends to the container, so the order of these five calls is the on-screen
        // order from top to bottom.
        requireView().findViewById<LinearLayout>(R.id.sectionsContainer).addView(ProfileSectionsUtils.getProfileSectionView(context, UserManager.getInstance().userData))
        requireView().findViewById<LinearLayout>(R.id.sectionsContainer).addView(ProfileSectionsUtils.getSocialSectionView(context, UserManager.getInstance().userData))
        // Passing this registers the fragment as the section's listener, which is how
        // onActionRequested gets called.
        requireView().findViewById<LinearLayout>(R.id.sectionsContainer).addView(ProfileSectionsUtils.getSecuritySectionView(context, this))
        requireView().findViewById<LinearLayout>(R.id.sectionsContainer).addView(ProfileSectionsUtils.getDataSectionView(context, this))
        requireView().findViewById<LinearLayout>(R.id.sectionsContainer).addView(ProfileSectionsUtils.getSupportSectionView(context, this))
    }

    override fun onActionRequested(action: Uri?) {
        if (action == null) {
            return
        }
        // An action whose host is "logout" is handled here. Every other action goes to
        // SiestaActionUtil, and nothing is started when it returns null.
        if (action.host == "logout") {
            UserManager.getInstance().logout()
        } else {
            SiestaActionUtil.parseActionToIntent(action, context!!)?.also { startActivity(it) }
        }
    }
}
