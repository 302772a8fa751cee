/*
 * Destinations are value types nested under one interface, so each screen target is described by
 * the arguments it needs. Targets without arguments are data objects, and targets with arguments
 * are data classes whose generated equals, hashCode and toString compare those arguments.
 * MainApplicationScreen and LanguagePicker are plain classes that hand-write the same three
 * methods over a single nullable property. Some destinations carry callbacks or Bundles, so
 * whether two such instances are equal depends on those objects' own equality.
 */
package tv.twitch.android.navigator

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Playable
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.search.RecentSearch
import tv.twitch.android.models.tags.Tag

/**
 * A place the app can navigate to. Not sealed: feature modules declare their own destinations
 * (the theatres), so a when over destinations needs an else branch.
 */
interface NavigationDestination {
    /**
     * Data objects are singletons, so equality is identity and toString prints just the object
     * name.
     */
    data object DropsPager : NavigationDestination
    data object CreatorContent : NavigationDestination
    data class CreatorStreamManager(val channelInfo: ChannelInfo, val trackingMedium: String = "", val trackingContent: String = "") : NavigationDestination
    data class CreatorHome(val trackingMedium: String = "", val trackingContent: String = "") : NavigationDestination
    /**
     * Both shortcut flags default to true, so callers only pass false to hide an option.
     */
    data class CreatorOptionsPicker(val isCreatorDashboard: Boolean, val showStreamManagerShortcut: Boolean = true, val showSwitchModesOption: Boolean = true) : NavigationDestination
    data object CreatorAnalyticsStreamSummary : NavigationDestination
    data object CreatorProfile : NavigationDestination
    data object ViewerActivity : NavigationDestination
    data object ViewerLanding : NavigationDestination
    data object ViewerProfile : NavigationDestination
    data class TurboSubscription(val screen: TurboPurchaseScreen) : NavigationDestination

    /**
     * Every parameter has a default, so ViewerHome() equals ViewerHome(FeedLocation.DISCOVER_LIVE,
     * true, false, true).
     */
    data class ViewerHome(val location: FeedLocation = FeedLocation.DISCOVER_LIVE, val isViewingFirefly: Boolean = true, val showFollowingIngress: Boolean = false, val showStoriesShelf: Boolean = true) : NavigationDestination

    /**
     * All arguments are nullable and default to null, so ViewerExplore() is a valid destination
     * with nothing preselected.
     */
    data class ViewerExplore(
        val contentType: FilterableContentType? = null,
        val navTag: NavTag? = null,
        val selectedTag: Tag? = null,
        val selectedTagId: String? = null,
        val videoPlayArgsBundle: VideoPlayArgBundle? = null
    ) : NavigationDestination

    /**
     * Only categoryName is non-null, but nothing has a default, so every caller must pass each
     * nullable value explicitly, even when it is null.
     */
    data class ViewerCategory(
        val categoryName: String,
        val categoryId: String?,
        val contentType: FilterableContentType?,
        val itemTrackingId: String?,
        val navTag: NavTag?,
        val videoPlayArgsBundle: VideoPlayArgBundle?
    ) : NavigationDestination

    data class Search(val recentSearch: RecentSearch? = null, val navTag: NavTag? = null) : NavigationDestination

    /**
     * The listener takes part in data-class equality, so two TagSearch values built with
     * separately created lambdas are normally unequal even with the same tags.
     */
    data class TagSearch(
        val scope: TagScope,
        val tagsSelectedListener: (tagsSelected: List<Tag>) -> Unit,
        val game: GameModel? = null,
        val selectedTags: List<Tag> = emptyList()
    ) : NavigationDestination

    data class ChannelProfile(
        val launchOption: LaunchOption,
        val navTag: NavTag? = null,
        val extraArguments: Bundle? = null
    ) : NavigationDestination {
        /**
         * The channel can be identified in one of four ways. Because LaunchOption is sealed, a
         * when over it can be exhaustive without an else branch, unlike the outer interface.
         */
        sealed class LaunchOption {
            data class ProfileResponse(val value: ProfileResponseModel) : LaunchOption()
            data class ChannelId(val value: String) : LaunchOption()
            data class ChannelName(val value: String) : LaunchOption()
            data class ClipId(val value: String) : LaunchOption()
        }
    }

    /**
     * transitionView is private but still a constructor property, so it is included in equals,
     * hashCode and toString. Each instance gets its own empty Bundle by default.
     */
    data class Theatre(
        val model: Playable,
        val extraArguments: Bundle = bundleOf(),
        private val transitionView: View? = null,
        val navTag: NavTag? = null,
        val fromDeeplink: Boolean = false
    ) : NavigationDestination

    /**
     * extras starts null and can only be assigned from inside this class.
     */
    class MainApplicationScreen : NavigationDestination {
        var extras: Bundle? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MainApplicationScreen) return false
            // Equality depends on extras alone, so two instances whose extras are both null are
            // equal.
            return extras == other.extras
        }

        /**
         * Null extras hash to 0, which matches equals treating all null-extras instances as equal.
         */
        override fun hashCode(): Int = extras?.hashCode() ?: 0

        override fun toString(): String = "MainApplicationScreen(extras=$extras)"
    }

    data class FireflyOnboardingDialog(val location: FeedLocation) : NavigationDestination

    data class CategoryVideosList(
        val gameName: String,
        val gameDisplayName: String,
        val title: String,
        val vodRequestType: VodRequestType,
        val videoPlayArgsBundle: VideoPlayArgBundle?
    ) : NavigationDestination

    /**
     * This unlike CategoryVideosList, which names a game, this scopes the list to a channel, and
     * the game filter is optional.
     */
    data class ChannelVideosList(
        val channel: ChannelInfo,
        val gameId: String?,
        val title: String,
        val vodRequestType: VodRequestType,
        val videoPlayArgsBundle: VideoPlayArgBundle?
    ) : NavigationDestination

    class LanguagePicker : NavigationDestination {
        var languageSelectedListener: ((broadcasterLanguage: BroadcasterLanguage) -> Unit)? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LanguagePicker) return false
            // Two pickers whose listeners are both null compare equal. Otherwise the result rests
            // on the listener objects' own equals.
            return languageSelectedListener == other.languageSelectedListener
        }

        override fun hashCode(): Int = languageSelectedListener?.hashCode() ?: 0

        override fun toString(): String = "LanguagePicker(languageSelectedListener=$languageSelectedListener)"
    }
}
