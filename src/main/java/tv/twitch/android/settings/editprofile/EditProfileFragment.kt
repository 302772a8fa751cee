/*
 * Hosts the profile editor. On creation it registers the injected presenter for lifecycle events,
 * and each onCreateView builds a new view delegate and attaches it. Back presses, permission
 * results and activity results go on to the presenter after the base handling.
 */
package tv.twitch.android.settings.editprofile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

/**
 * The profile editor: pictures, display name, bio and social links. The settings activity hands
 * it the results of the image pickers and of the permission requests.
 */
class EditProfileFragment : TwitchDaggerFragment(), BackPressListener {

    @Inject lateinit var presenter: EditProfilePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onCreateView attaches a view.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = EditProfileViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the title is applied each time the screen
        // becomes visible again.
        setPageTitle(R.string.edit_profile)
    }

    /**
     * The presenter's answer decides whether this fragment consumes the back press.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionResult(requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }
}
