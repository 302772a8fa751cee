/*
 * Builds the list of channel settings entries once, at construction, choosing between the plain
 * raids entry and the raids-with-options entry from a visibility flag. It pushes that list as
 * state for the view to show. When a view delegate is attached, each menu click is first reported
 * to the tracker and then routed to the matching channel preferences destination.
 */
package tv.twitch.android.feature.channelprefs.channelsettings

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.channelprefs.ChannelPreferencesDestination
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter
import tv.twitch.android.feature.creator.raid.settings.CreatorRaidSettingsVisibilityController

class ChannelSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val channelPrefsRouter: ChannelPreferencesRouter,
    private val channelSettingsTracker: ChannelSettingsTracker,
    creatorRaidSettingsVisibilityController: CreatorRaidSettingsVisibilityController
) : RxPresenter<ChannelSettingsPresenter.State, ChannelSettingsViewDelegate>() {

    init {
        renderViewOnStateChange()
        // The flag is read only here, so the menu list stays fixed for the presenter's lifetime.
        pushState(State(getChannelSettingsItems(creatorRaidSettingsVisibilityController.shouldShowNewRaidSettings)))
    }

    override fun attach(viewDelegate: ChannelSettingsViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ChannelSettingsViewDelegate.Event.MenuItemClicked -> {
                    channelSettingsTracker.trackChannelPreferencesMenuItemTap(event.menuItem)
                    channelPrefsRouter.navigateToSettings(activity, getChannelDestination(event.menuItem))
                }
            }
        }
    }

    companion object {
        private val CHANNEL_SETTINGS_ITEMS = listOf(ChannelSettingsMenuItem.AutoHosting)
    }

    /**
     * Returns AutoHosting followed by exactly one raid entry. For example, a false flag yields
     * [AutoHosting, Raids] and a true flag yields [AutoHosting, RaidsWithOptions], so the two raid
     * entries are never listed together.
     */
    private fun getChannelSettingsItems(shouldShowNewRaidSettings: Boolean): List<ChannelSettingsMenuItem> {
        val raidSettings = if (shouldShowNewRaidSettings) {
            listOf(ChannelSettingsMenuItem.RaidsWithOptions)
        } else {
            listOf(ChannelSettingsMenuItem.Raids)
        }
        return CHANNEL_SETTINGS_ITEMS.plus(raidSettings)
    }

    /**
     * Maps each menu item to one destination. Because the when is an exhaustive expression, a new
     * menu item will not compile until it is given a destination here.
     */
    private fun getChannelDestination(menuItem: ChannelSettingsMenuItem): ChannelPreferencesDestination {
        return when(menuItem) {
            ChannelSettingsMenuItem.AutoHosting -> ChannelPreferencesDestination.AutoHosting
            ChannelSettingsMenuItem.Raids -> ChannelPreferencesDestination.Raids
            ChannelSettingsMenuItem.RaidsWithOptions -> ChannelPreferencesDestination.RaidsWithOptions
        }
    }

    data class State(
        val menuItems: List<ChannelSettingsMenuItem>
    ) : PresenterState, ViewDelegateState
}
