/*
 * Hosts the schedule-management screen: it registers the presenter for lifecycle events, attaches
 * it to a new view delegate when the view is created, and supplies that delegate's content view.
 * While resumed it hides the bottom navigation, pins the action bar title, sets the page title and
 * shows only a back button; onDestroyView restores those settings.
 */
package tv.twitch.android.feature.schedule.management.impl

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class ScheduleManagementFragment : TwitchDaggerFragment() {
    /**
     * Nullable, so the bottom navigation calls below are skipped when nothing is injected.
     */
    @Inject @JvmField var hasBottomNavigation: HasBottomNavigation? = null
    @Inject lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    @Inject lateinit var presenter: ScheduleManagementPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, before any view exists, so the presenter receives
        // every later lifecycle event.
        registerForLifecycleEvents(presenter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Required for onCreateOptionsMenu to be called, where the provider's menu items are
        // hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = ScheduleManagementViewDelegate(inflater, container)
        // A fresh view delegate is attached each time the view is recreated.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuItemProvider.hideAll(menu)
    }

    override fun onDestroyView() {
        // Undoes the onResume changes before the view goes away, so other screens get the
        // collapsible title, bottom navigation and default toolbar back.
        hasCollapsibleActionBar.enableCollapsibleActionBarTitle()
        hasBottomNavigation?.showBottomNavigation()
        setToolbarMode(FragmentToolbarMode.DEFAULT)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Done on every resume rather than once, because onDestroyView resets these settings when
        // the view is torn down.
        hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
        hasBottomNavigation?.hideBottomNavigation()
        setPageTitle(R.string.schedule_management_menu_title)
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    companion object
}
