/*
 * Hosts the display name editor. It turns on options menu callbacks on attach and registers the
 * injected presenter for lifecycle events in onCreate. Each onCreateView builds a new view
 * delegate and attaches it to the presenter. It sets the page title on every resume and passes
 * menu creation and preparation on to the presenter.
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

class EditProfileEditDisplayNameFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EditProfileEditDisplayNamePresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this flag, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu overrides
        // are not called, so the presenter's menu would never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each time the view is created, a new delegate is made, so the presenter is attached to
        // that latest view.
        val viewDelegate = EditProfileEditDisplayNameViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.edit_profile_display_name)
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
