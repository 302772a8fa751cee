/*
 * Hosts the edit-username screen. The injected presenter is registered for lifecycle events in
 * onCreate and attached to a newly inflated view delegate in onCreateView. Options-menu creation
 * and preparation are forwarded to the presenter, and the page title is set on every resume.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class EditProfileEditUsernameFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EditProfileEditUsernamePresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Opting in here is what makes the menu callbacks below run for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is built each time the view is created, so after the view is recreated
        // the presenter is attached to the fresh one.
        val delegate = EditProfileEditUsernameViewDelegate(inflater, parent)
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume restores it when the user returns to this fragment from
        // another screen.
        setPageTitle(R.string.edit_profile_edit_username_title)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        presenter.createOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        presenter.prepareOptionsMenu(menu)
    }

    companion object
}
