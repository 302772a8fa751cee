/*
 * Hosts the edit-bio screen by wiring an injected presenter to a newly built EditBioViewDelegate.
 * The presenter is registered for lifecycle events in onCreate and attached to the view each time
 * onCreateView runs. It is also handed the options menu to build and then refresh.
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

class EditProfileEditBioFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: EditProfileEditBioPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called, so the
        // presenter would never get the menu.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = EditBioViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored whenever the user returns to this screen.
        setPageTitle(R.string.edit_bio_v2)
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
