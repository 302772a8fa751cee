/*
 * Hosts the screen for adding or editing one social link. The injected presenter is registered for
 * lifecycle events in `onCreate` and attached to a new view delegate in `onCreateView`. The page
 * title depends on which kind of `EditLinkRequest` was injected. Menu creation and preparation are
 * handed to the presenter.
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

class EditSocialLinkDetailsFragment : TwitchDaggerFragment() {

    companion object {}

    @Inject
    lateinit var editLinkRequest: EditLinkRequest

    @Inject
    lateinit var presenter: EditSocialLinkDetailsPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without this, the fragment's `onCreateOptionsMenu` and `onPrepareOptionsMenu` would not
        // be called, so the presenter would never get the menu.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `presenter` must be injected by now, because reading an unset `lateinit` property
        // throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new delegate is built each time the view is created and attached to the same
        // presenter.
        val viewDelegate = EditSocialLinkDetailsViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        // The title is set on every resume, so it is applied again when the user comes back to
        // this page. The `when` covers the two request kinds shown here.
        when (editLinkRequest) {
            is EditLinkRequest.AddNewLinkRequest ->
                setPageTitle(R.string.edit_profile_edit_social_link_title_add)
            is EditLinkRequest.EditExistingLinkRequest ->
                setPageTitle(R.string.edit_profile_edit_social_link_title_edit)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        presenter.createOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        presenter.prepareOptionsMenu(menu)
    }
}
