/*
 * Supplies the Dagger bindings for the channel chat fragment on a profile page, mostly read from
 * the fragment's arguments with fixed defaults. provideArgs feeds the Bundle to
 * provideChannelInfo, which accepts the channel under either of two keys. The screen-name
 * providers fall back to ProfileTrackerHelper or to "profile_chat" when an argument is absent. The
 * remaining providers fix chat features for this screen: compose bar, raids, stream markers, bits
 * and community points on; polls and resub pinned messages off. Theatre ads and stream models get
 * empty implementations.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.theatre.dagger.module.NoTheatreChatModule
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.EmptyTheatreAdsStateProvider
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.analytics.ProfileTrackerHelper
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.chromecast.ChromecastMiniControllerProvider
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.raids.RaidsConfiguration
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.util.Optional

@Module(includes = [NoTheatreChatModule::class])
class ChannelChatViewModule {

    @Provides
    fun provideArgs(fragment: ChannelChatViewFragment): Bundle {
        // An empty Bundle stands in for missing arguments so downstream lookups fail or default
        // instead of hitting null.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo {
        // Tries "channel" first, then "channelInfo"; a value of another Parcelable type counts as
        // missing and the next option is used.
        return (args.getParcelable<Parcelable>("channel") as? ChannelInfo)
            ?: (args.getParcelable<Parcelable>("channelInfo") as? ChannelInfo)
            ?: throw IllegalStateException("Trying to show a ProfileViewPagerFragment without an associated model")
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(fragment: ChannelChatViewFragment, profileTrackerHelper: ProfileTrackerHelper, channelInfo: ChannelInfo): String {
        // getString returns the helper's name when the key is absent; the elvis branch covers
        // fragments with no arguments. Either way the default is the helper's screen name for
        // channel.id.
        return fragment.arguments?.getString("screenName", profileTrackerHelper.getScreenName(channelInfo.id))
            ?: profileTrackerHelper.getScreenName(channelInfo.id)
    }

    @Provides
    fun provideProfileCardLocation(): ProfileCardLocation = ProfileCardLocation.Chat

    @Provides
    @Named("chatSubScreenName")
    fun provideChatViewSubScreen(fragment: ChannelChatViewFragment): String = fragment.arguments?.getString("subscreenName", "profile_chat") ?: "profile_chat"

    @Provides
    fun provideRaidsConfiguration() = RaidsConfiguration(
        isEnabled = true,
        disconnectOnInactive = true
    )

    @Provides
    @Named("streamMarkersEnabled")
    fun provideStreamMarkerEnabled() = true

    @Provides
    @Named("streamMarkerMedium")
    fun provideStreamMarkerMedium() = BookmarkMedium.CHAT

    @Provides
    fun provideTwitchMiniControllerPresenter(activity: FragmentActivity): Optional<TwitchMiniControllerPresenter> {
        // When the activity is not a ChromecastMiniControllerProvider, the first let yields null
        // and that null is still passed to Optional.of.
        return (activity as? ChromecastMiniControllerProvider)?.let { TwitchMiniControllerPresenter.create(it) }.let { Optional.of(it) }
    }

    @Provides
    @Named
    fun provideCollapseActionBar(fragment: ChannelChatViewFragment): Boolean {
        // Defaults to true when the key is missing or there are no arguments.
        return fragment.arguments?.getBoolean("collapseActionBar", true) ?: true
    }

    @Provides
    fun provideProfileViewModel(fragment: ChannelChatViewFragment): ProfileFragmentsViewModel {
        // Scoped to the parent fragment, so sibling profile fragments under the same parent get
        // the same ProfileFragmentsViewModel instance; requireParentFragment throws if this
        // fragment is not nested.
        return ViewModelProvider(fragment.requireParentFragment()).get(ProfileFragmentsViewModel::class.java)
    }

    @Provides
    fun provideChatViewConfiguration(): ChatViewConfiguration {
        // Shows the compose bar, keeps the chat channel fixed and hides polls.
        return ChatViewConfiguration(
            shouldShowComposeBar = true,
            shouldUpdateChatChannel = false,
            shouldShowPolls = false
        )
    }
    @Provides
    fun providesChatHeaderMode() = ChatHeaderMode.DEFAULT

    @Provides
    @Named("bitsEnabled")
    fun provideBitsEnabled() = true

    @Provides
    @Named("ScreenName")
    fun provideChatScreenName(@Named("screenName") screenName: String) = screenName

    @Provides
    fun provideTheatreAdsState(adsStateProvider: EmptyTheatreAdsStateProvider): TheatreAdsStateProvider {
        // Binds the empty ads state to the interface, since this chat has no theatre player.
        return adsStateProvider
    }

    @Provides
    fun provideStreamModelDataProvider(): DataProvider<StreamModel> = EmptyDataProvider()

    @Provides
    @Named("shouldShowResubNotificationPinnedMessage")
    fun providesShouldShowResubNotificationPinnedMessage() = false

    @Provides
    @Named("communityPointsEnabled")
    fun provideCommunityPointsEnabled() = true

    @Provides
    fun providesEmotePickerLocationDataProvider(): DataProvider<EmotePickerLocation> =
        StaticDataProvider(EmotePickerLocation.Channel)
}
