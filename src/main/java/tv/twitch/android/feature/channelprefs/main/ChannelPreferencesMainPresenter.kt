/*
 * Builds the channel preferences menu and routes taps on it. The list of visible items is worked
 * out once, in init, from the account's partner and affiliate flags and pushed as the only State.
 * The attached view delegate renders that state. Each DestinationClicked event from the view is
 * tracked first and then turned into a ChannelPreferencesDestination for the router.
 */
package tv.twitch.android.feature.channelprefs.main

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.ChannelPreferencesDestination
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter

class ChannelPreferencesMainPresenter @Inject constructor(
        private val activity: FragmentActivity,
        private val accountManager: TwitchAccountManager,
        private val channelPrefsRouter: ChannelPreferencesRouter,
        private val tracker: ChannelPreferencesMainTracker
) : RxPresenter<ChannelPreferencesMainPresenter.State, ChannelPreferencesMainViewDelegate>() {

    init {
        // Rendering is wired up before the first state is pushed. Because pushState is only called
        // here, the item list stays as it was when the presenter was built.
        renderViewOnStateChange()
        pushState(State(menuItems = getMenuItems()))
    }

    override fun attach(viewDelegate: ChannelPreferencesMainViewDelegate) {
        super.attach(viewDelegate)

        // Only DestinationClicked events are handled here, and the subscription is made again on
        // every attach.
        viewDelegate
                .eventObserver()
                .ofType(ChannelPreferencesMainViewDelegate.Event.DestinationClicked::class.java)
                .directSubscribe(onNext = ::onViewEventReceived)
    }

    // Channel settings are always shown; partner settings take precedence over affiliate settings.
    private fun getMenuItems(): List<ChannelPreferencesMenuItem> =
            listOf(ChannelPreferencesMenuItem.ChannelSettings) +
                    when {
                        // Example: an account that is both partner and affiliate gets
                        // [ChannelSettings, PartnerSettings]. An account that is neither gets only
                        // [ChannelSettings].
                        accountManager.isPartner -> listOf(ChannelPreferencesMenuItem.PartnerSettings)
                        accountManager.isAffiliate -> listOf(ChannelPreferencesMenuItem.AffliateSettings)
                        else -> emptyList()
                    }

    private fun onViewEventReceived(event: ChannelPreferencesMainViewDelegate.Event.DestinationClicked) {
        // The tap is recorded before navigation starts.
        tracker.trackChannelPreferencesMenuItemTap(event.menuItem)
        channelPrefsRouter.navigateToSettings(activity, event.menuItem.toChannelPreferencesDestination())
    }

    /**
     * This is a one-to-one mapping in an exhaustive when, so a new menu item needs a branch here
     * before it compiles.
     */
    private fun ChannelPreferencesMenuItem.toChannelPreferencesDestination(): ChannelPreferencesDestination = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> ChannelPreferencesDestination.ChannelSettings
        ChannelPreferencesMenuItem.PartnerSettings -> ChannelPreferencesDestination.PartnerSettings
        ChannelPreferencesMenuItem.AffliateSettings -> ChannelPreferencesDestination.AffliateSettings
    }

    /**
     * State implements both state interfaces, so the object the presenter pushes is the same one
     * the view delegate renders.
     */
    data class State(val menuItems: List<ChannelPreferencesMenuItem>) : PresenterState, ViewDelegateState
}
