/*
 * Turns taps on profile entries into navigation. Each method takes the host activity and passes it
 * to one injected router or to the shared Navigator, adding fixed arguments such as the
 * "profile_tab" medium or the injected screen name. The class keeps no state of its own, so its
 * methods can be called in any order. Only the self-profile and stream manager paths read the
 * account manager.
 */
package tv.twitch.android.feature.viewer.landing.profile

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.models.ViewerProfile
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.IChannelPreferencesRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.routing.routers.TurboRouter

class ViewerAccountRouter @Inject constructor(
    private val navigator: Navigator,
    private val accountManager: TwitchAccountManager,
    private val recapsRouter: RecapsRouter,
    private val channelPrefsRouter: IChannelPreferencesRouter,
    private val scheduleManagementRouter: ScheduleManagementRouter,
    private val streamManagerRouter: StreamManagerRouter,
    private val settingsRouter: SettingsRouter,
    private val inventoryRouter: InventoryRouter,
    private val turboRouter: TurboRouter,
    @Named("screenName") private val screenName: String,
) {
    fun navigateToSelfProfile(activity: FragmentActivity) {
        // Login is checked first, and only then is the id read and turned into a string. When
        // logged out, userId stays null.
        val userId = if (accountManager.isLoggedIn()) {
            accountManager.getUserId().toString()
        } else {
            null
        }
        // This null check is the only guard: when logged out, the method returns without
        // navigating.
        if (userId != null) {
            navigator.navigateTo(
                activity,
                NavigationDestination.ChannelProfile(
                    NavigationDestination.ChannelProfile.LaunchOption.ChannelId(userId),
                    ViewerProfile,
                ),
            )
        }
    }

    fun navigateToRecaps(activity: FragmentActivity) {
        recapsRouter.launchRecaps(activity, RecapPortalParams(RecapIngressLocation.USER_MENU))
    }

    fun navigateToChannelPrefs(activity: FragmentActivity) {
        channelPrefsRouter.launchChannelPreferences(activity)
    }

    fun navigateToScheduleManagement(activity: FragmentActivity) {
        scheduleManagementRouter.goToScheduleManagement(activity)
    }

    fun navigateToStreamManager(activity: FragmentActivity) {
        // The user model is read at call time, so it matches whichever account is active when the
        // tap happens.
        val user = accountManager.getUserModel()
        streamManagerRouter.showStreamManager(activity, user, screenName)
    }

    fun navigateToSubscriptions(activity: FragmentActivity) {
        // Subscriptions and EditProfile open Settings at a named destination. Account settings
        // passes no destination and relies on the router's default, with the same "profile_tab"
        // medium.
        settingsRouter.showSettings(activity, SettingsDestination.Subscriptions, medium = "profile_tab")
    }

    fun navigateToInventory(activity: FragmentActivity) {
        inventoryRouter.showInventory(activity)
    }

    fun navigateToTurbo(activity: FragmentActivity) {
        turboRouter.showTurboSubscription(
            activity,
            TurboPurchaseScreen.HOME_FRAGMENT(screenName),
        )
    }

    fun navigateToAccountSettings(activity: FragmentActivity) {
        settingsRouter.showSettings(activity, medium = "profile_tab")
    }

    fun navigateToCreatorMode(activity: FragmentActivity) {
        // A fresh CreatorHome destination is built on every call.
        navigator.navigateTo(activity, NavigationDestination.CreatorHome())
    }

    fun navigateToEditProfile(activity: FragmentActivity) {
        settingsRouter.showSettings(activity, SettingsDestination.EditProfile, medium = "profile_tab")
    }
}
