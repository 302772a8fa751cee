/*
 * Shows the drop details screen. The injected presenter is registered for lifecycle events when
 * the fragment is created, and it is attached to a new view delegate each time the view is built.
 * While the view exists, the host's header, toolbar and bottom navigation are changed, and they
 * are restored when the view is destroyed. The companion tells navigation how to reach this
 * screen, how to pass the model in its arguments and how to replace an existing details entry.
 */
package tv.twitch.android.feature.drops.inventory.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.drops.R as DropsR
import tv.twitch.android.feature.drops.router.DropDetails
import tv.twitch.android.navigator.NavigationResolver.NavGraphFragment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item

class DropDetailsFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: DropDetailsPresenter

    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    /**
     * Both host hooks are optional, so each call on them is skipped through ?. when none is
     * injected.
     */
    @JvmField
    @Inject
    var hasCollapsibleActionBar: HasCollapsibleActionBar? = null

    @JvmField
    @Inject
    var hasBottomNavigation: HasBottomNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        hasCustomizableHeader?.clearCustomHeaderContainer()
        hasCollapsibleActionBar?.setToolbarMode(ToolbarMode.BACK_BUTTON_ONLY)
        hasBottomNavigation?.hideBottomNavigation()
        // When the view is recreated, the same presenter is attached to the new delegate.
        return DropDetailsViewDelegate(inflater.context, container).also {
            presenter.attach(it)
        }.contentView
    }

    override fun onDestroyView() {
        // Reverses each host change made in onCreateView before the superclass tears down the
        // view.
        hasCustomizableHeader?.resetCustomHeaderContainer()
        hasCollapsibleActionBar?.setToolbarMode(ToolbarMode.DEFAULT)
        hasBottomNavigation?.showBottomNavigation()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem can return null, and an item that is absent from the menu is left untouched.
        menuItemProvider.findItem(menu, Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, Item.Search)?.isVisible = false
        menuItemProvider.findItem(menu, Item.Drops)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_info_drops -> {
                presenter.onInfoMenuItemSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object : NavGraphFragment<DropDetails> {

        override fun getDestinationId(): Int = DropsR.id.drop_details_fragment

        /**
         * Puts the destination's model under a fixed key in the fragment's arguments.
         */
        override fun createBundle(destination: DropDetails): Bundle =
            bundleOf("parcelableDropDetailsModel" to destination.dropDetailsModel)

        // Replaces any details screen already on the back stack.
        override fun navOptions(destination: DropDetails): NavOptions =
            navOptions {
                // With inclusive set, the existing details entry is popped as well, so going from
                // one details screen to another leaves a single entry.
                popUpTo(DropsR.id.drop_details_fragment) {
                    inclusive = true
                }
            }
    }
}
