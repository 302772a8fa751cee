/*
 * Hosts the username instruction screen. The injected presenter is registered for lifecycle events
 * on create and attached to a new view delegate each time the view is created, and the page title
 * is set on every resume. It opts into options-menu handling but, unlike the edit-username
 * fragment, overrides no menu callbacks.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class EditProfileUsernameInstructionFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: EditProfileUsernameInstructionPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val delegate = EditProfileUsernameInstructionViewDelegate(inflater, container)
        // The presenter drives the newly inflated delegate, and the delegate's contentView becomes
        // this fragment's view.
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.edit_profile_edit_username_instruction_title)
    }

    companion object
}
