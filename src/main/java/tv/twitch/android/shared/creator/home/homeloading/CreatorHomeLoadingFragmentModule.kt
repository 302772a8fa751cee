/*
 * Supplies the Dagger bindings for the creator home loading screen. The fragment's arguments, or
 * an empty bundle when there are none, feed the tracking medium and content strings. One
 * "screen_name" value, "creator_mode_home", is re-exposed under several other qualifiers, so each
 * consumer gets the same name. The module also fixes screen-level choices: the channel info is the
 * signed-in user's model, landscape layout is reported as unsupported, and the stream stats
 * factory is built with that flag.
 */
package tv.twitch.android.shared.creator.home.homeloading

import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsViewDelegateFactory
import tv.twitch.android.shared.creator.callout.CreatorCalloutTracker
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

@Module
class CreatorHomeLoadingFragmentModule {
    @Provides
    fun provideBundle(fragment: CreatorHomeLoadingFragment): Bundle {
        // The empty-Bundle fallback lets the medium and content providers below run even when the
        // fragment was created without arguments.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("screen_name")
    fun provideScreenName() = "creator_mode_home"

    @Provides
    @Named("screenName")
    fun provideTrackingScreenName(@Named("screen_name") screenName: String) = screenName

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screen_name") screenName: String) = screenName

    @Provides
    @Named(CreatorCalloutTracker.LOCATION_PROPERTY)
    fun provideCalloutLocation(@Named("screen_name") screenName: String) = screenName

    @Provides
    @Named("medium")
    fun provideMediumName(args: Bundle) : String = args.getString("medium", "")

    @Provides
    @Named("content")
    fun provideContentName(args: Bundle) : String = args.getString("content", "")

    @Provides
    @Named(CHAT_VIEW_SCREEN_NAME)
    fun provideChatViewScreenName() = "creator_home"

    @Provides
    @Named(CHAT_SUB_SCREEN_NAME)
    fun provideChatSubScreenName() = "creator_mode_home"

    @Provides
    fun provideChannelInfo(accountManager: TwitchAccountManager): ChannelInfo = accountManager.getUserModel()

    @Provides
    @Named(SUB_SCREEN_NAME)
    fun provideSubScreenName(): String? = null

    /**
     * The home's stream preview plays the creator's own live stream.
     */
    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.NORMAL

    @Provides
    @Named(IS_LANDSCAPE_SUPPORTED)
    fun providerIsLandscapeLayoutSupported(): Boolean = false

    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity

    @Provides
    fun provideStreamStatsViewDelegateFactory(
        activity: FragmentActivity,
        experience: Experience,
        @Named(IS_LANDSCAPE_SUPPORTED) isLandscapeLayoutSupported: Boolean,
        transitionHelper: TransitionHelper
    ) = StreamStatsViewDelegateFactory(activity, experience, isLandscapeLayoutSupported, transitionHelper)

    companion object {
        const val CHAT_VIEW_SCREEN_NAME = "chatViewScreenName"
        const val CHAT_SUB_SCREEN_NAME = "chatSubScreenName"
        const val SUB_SCREEN_NAME = "subScreenName"
        const val IS_LANDSCAPE_SUPPORTED = "isLandscapeSupported"
    }
}
