/*
 * Hosts the creator stories screen. The injected presenter is registered for lifecycle events in
 * onCreate and attached to a new view delegate in onCreateView. The menu presenter is added to the
 * activity's menu once the view exists. Each resume reconfigures the shared chrome: the action bar
 * stops collapsing, the bottom navigation is hidden if one was injected, and the toolbar shows the
 * stories title with only a back button.
 */
package tv.twitch.android.feature.creator.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.stories.menu.CreatorStoriesMenuPresenter

class CreatorStoriesFragment : TwitchDaggerFragment() {
    companion object

    @Inject
    @JvmField
    var hasBottomNavigation: HasBottomNavigation? = null

    @Inject
    lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar

    @Inject
    lateinit var presenter: CreatorStoriesPresenter

    @Inject
    lateinit var menuPresenter: CreatorStoriesMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = CreatorStoriesViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    /**
     * Bound to the view's lifecycle at RESUMED, so the menu items show only while this screen is
     * resumed and are removed when its view is destroyed; nothing is added if the activity is not
     * a MenuHost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as? MenuHost)?.addMenuProvider(
            menuPresenter,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onResume() {
        super.onResume()
        // Passing 0 clears the scroll flags so the action bar stays fixed while the stories list
        // scrolls.
        hasCollapsibleActionBar.setActionBarScrollFlags(0)
        hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
        hasBottomNavigation?.hideBottomNavigation()
        setPageTitle(R.string.creator_briefs_toolbar_title)
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }
}
