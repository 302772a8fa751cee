/*
 * Hosts the screen that lists a user's social links for editing, with the injected presenter doing
 * the list logic. The fragment registers the presenter for lifecycle events in onCreate, then in
 * onCreateView builds a single-column list view, attaches the presenter to it and returns its root
 * view. It turns on the options menu when attached and sets the page title on each resume.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class EditSocialLinksFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: EditSocialLinksPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enables this fragment's entries in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here, before onCreateView attaches a view, lets the presenter follow the
        // fragment's lifecycle from creation onward.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A list with no item spacing and one column, so each link takes a full row.
        val listViewDelegateConfig = ListViewDelegateConfig.custom(
            ListOrGridSpacingItemDecoration(
                inflater.context,
                R.dimen.margin_none
            ),
            SpanCountStrategy.singleColumn
        )
        val listViewDelegate =
            ContentListViewDelegate.createCustom(inflater, container, listViewDelegateConfig)
        listViewDelegate.setGridViewId(R.id.edit_social_links_recycler)

        // The presenter gets the list before the view is returned, so it can bind content as soon
        // as the view appears.
        presenter.attach(listViewDelegate)
        return listViewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume so the title is restored when returning from another screen.
        setPageTitle(tv.twitch.android.core.strings.R.string.edit_profile_edit_social_links_title)
    }

    companion object
}
