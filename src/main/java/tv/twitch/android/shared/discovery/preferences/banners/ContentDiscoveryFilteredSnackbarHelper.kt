/*
 * Decides whether a "content removed" snackbar may appear on a category or search directory
 * screen, and handles the user's response to it. Every should-show check first needs the
 * experiment to be enabled, at least one enabled filtering toggle, and no stored dismissal for
 * that directory. A category also needs its id in the provider's list, or mature-game filtering on
 * a category that has a release date. Callers call trackSnackbarDisplayed once it is shown and
 * pass user events to handleSnackbarEvent, which writes dismissals to the same persistence the
 * checks read.
 */
package tv.twitch.android.shared.discovery.preferences.banners

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.GameModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.android.shared.discovery.preferences.pub.tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreferenceType

class ContentDiscoveryFilteredSnackbarHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val mizukageGenjutsuExperiment: MizukageGenjutsuExperiment,
    private val savantValueProvider: SavantValueProvider,
    private val settingsRouter: SettingsRouter,
    private val dismissedPersistence: ContentDiscoveryFilteredSnackbarDismissedPersistence,
    private val analyticsTracker: AnalyticsTracker,
    @Named("screenName") private val screenName: String
) {

    /**
     * Analytics property keys and the fixed banner title value attached to every tracked event.
     */
    private companion object {
        private const val LOCATION_KEY = "location"
        private const val BANNER_TITLE_KEY = "banner_title"
        private const val CONTENT_REMOVED = "content_removed"
    }

    /**
     * Each case supplies the analytics event name sent by trackEvent.
     */
    private enum class TrackingEvent(val eventName: String) {
        Display("discovery_banner_display"),
        Click("discovery_banner_click"),
        Dismiss("discovery_banner_dismiss")
    }

    fun isSnackbarEligible(): Boolean {
        return mizukageGenjutsuExperiment.isEnabled()
    }

    /**
     * The cheap experiment check comes first, so later checks are skipped when it is off. The game
     * id is turned into a string both as the dismissal key and for the list lookup, so a dismissal
     * passed with the same string hides this category. Example: mature-game filtering is on and a
     * game with a release date is not in the list, so the result is true; a category without a
     * release date gives false unless it is listed.
     */
    fun shouldShowCategorySnackbar(discoveryPreference: ContentDiscoveryPreference, game: GameModel): Boolean {
        return isSnackbarEligible()
                && anyFilteringEnabled(discoveryPreference)
                && !dismissedPersistence.isDirectoryDismissed(ContentDiscoveryFilteredSnackbarDirectoryType.Category, game.id.toString())
                && (savantValueProvider.discoveryControlBannerCategoryIds.contains(
            game.id.toString()
        )
                || (gameFilteringEnabled(discoveryPreference) && game.isGamingCategory()))
    }

    /**
     * The search dismissal check passes no id, so a single dismissal hides the snackbar for all
     * searches.
     */
    fun shouldShowSearchSnackbar(discoveryPreference: ContentDiscoveryPreference): Boolean {
        return isSnackbarEligible()
                && !dismissedPersistence.isDirectoryDismissed(ContentDiscoveryFilteredSnackbarDirectoryType.Search)
                && anyFilteringEnabled(discoveryPreference)
    }

    private fun anyFilteringEnabled(preference: ContentDiscoveryPreference): Boolean =
        preference.filteringPreference.any { it.isEnabled }

    /**
     * Only the mature-game toggle counts here; other enabled filters do not make an unlisted
     * gaming category eligible.
     */
    private fun gameFilteringEnabled(preference: ContentDiscoveryPreference): Boolean =
        preference.filteringPreference.any { it.type == ContentDiscoveryPreferenceType.FilterMatureGame && it.isEnabled }

    /**
     * Games carry a release date; the other categories (talk shows, music, art) have none.
     */
    private fun GameModel.isGamingCategory(): Boolean = originalReleaseDate != null

    fun trackSnackbarDisplayed() {
        trackEvent(TrackingEvent.Display)
    }

    /**
     * directoryId defaults to null for search; a category caller must pass the same game id string
     * used in shouldShowCategorySnackbar.
     */
    fun handleSnackbarEvent(
        event: ContentDiscoveryFilteredSnackBarViewDelegate.Event,
        type: ContentDiscoveryFilteredSnackbarDirectoryType,
        directoryId: String? = null
    ) {
        when (event) {
            is ContentDiscoveryFilteredSnackBarViewDelegate.Event.OnSettingsPress -> {
                trackEvent(TrackingEvent.Click)
                settingsRouter.showSettings(activity, SettingsDestination.ContentFiltering)
            }
            is ContentDiscoveryFilteredSnackBarViewDelegate.Event.OnDismiss -> {
                trackEvent(TrackingEvent.Dismiss)
                dismissedPersistence.dismissDirectory(type, directoryId)
            }
        }
    }

    /**
     * A new map is built on each call, holding the fixed title and the injected screen name.
     */
    private fun trackEvent(event: TrackingEvent) {
        analyticsTracker.trackEvent(
            event.eventName,
            mutableMapOf(
                BANNER_TITLE_KEY to CONTENT_REMOVED,
                LOCATION_KEY to screenName
            )
        )
    }
}
