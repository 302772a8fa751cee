/*
 * Dagger module for the watch party theatre fragment, reading its argument Bundle for the launcher
 * model and play arguments. The player presenter is taken from TwitchStreamPlayerPresenterHolder,
 * which also feeds the stream latency provider used by the watch party SDK sync. Chat is
 * configured with a compose bar, no polls and the watch party header. Ads state, player size,
 * player configuration, the overlay subscribe button and the mature content disclosure get empty
 * or absent implementations, and the SDK config is built from the device identifier.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.metadata.IPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.watchparty.TwitchStreamLatencyProvider
import tv.twitch.android.feature.theatre.watchparty.TwitchStreamPlayerPresenterHolder
import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEventConsumer
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEventDispatcher
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.shared.ads.pub.EmptyTheatreAdsStateProvider
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.trackers.EmptyPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.watchpartysdk.SdkConfig
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider
import tv.twitch.android.util.Optional
import tv.twitch.android.util.UniqueDeviceIdentifier

@Module
class WatchPartyTheatreFragmentModule {

    @Provides
    fun provideArgs(fragment: WatchPartyTheatreFragment): Bundle {
        // With no arguments, an empty Bundle is returned and provideLauncherModel then throws.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideLauncherModel(args: Bundle): WatchPartyLauncherModel {

        // The first check covers a missing key; the check after getParcelable covers a key that is
        // present but holds null.
        if (!args.containsKey("stream")) {
            throw IllegalArgumentException("Trying to show a WatchPartyTheatreFragment without a WatchPartyLauncherModel model")
        }

        return args.getParcelable("stream")
            ?: throw IllegalArgumentException("Trying to show a WatchPartyTheatreFragment without a WatchPartyLauncherModel model")
    }

    @Provides
    fun provideChatViewConfiguration() =
        ChatViewConfiguration(
            shouldShowComposeBar = true,
            shouldUpdateChatChannel = false,
            shouldShowPolls = false
        )

    @Provides
    fun provideProfileCardLocation() = ProfileCardLocation.Chat

    @Provides
    fun providesChatHeaderMode() = ChatHeaderMode.WATCH_PARTY

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        // This screen name is only bound under the lowercase "screenName" qualifier.
        return "channel_watch_party"
    }

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        // The player requests video as a watch party host.
        return VideoRequestPlayerType.WATCH_PARTY_HOST
    }

    @Provides
    fun providePlayerPresenter(streamPlayerPresenterHolder: TwitchStreamPlayerPresenterHolder): PlayerPresenter {
        // The presenter is fetched from the holder each time this is provided, so it reflects
        // whatever the holder currently holds.
        return streamPlayerPresenterHolder.getPresenter()
    }

    @Provides
    fun providePlayerSizeProvider(): IPlayerSizeProvider {
        // The player size is not tracked here.
        return EmptyPlayerSizeProvider()
    }

    @Provides
    fun provideStreamLatencyProvider(
        streamPlayerPresenterHolder: TwitchStreamPlayerPresenterHolder,
        twitchAccountManager: TwitchAccountManager,
        @Named("channelId") channelId: Int?
    ): StreamLatencyProvider {
        // Latency is measured from the holder's current presenter, with the channel id passed as a
        // string.
        return TwitchStreamLatencyProvider(
            streamPlayerPresenterHolder.getPresenter(),
            twitchAccountManager, channelId.toString()
        )
    }

    /** Watch party has no overlay subscribe button, so an empty presenter is provided. */
    @Provides
    fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> {
        return Optional.empty()
    }

    @Provides
    fun provideWatchPartySdkConfig(
        activity: FragmentActivity,
        deviceIdProvider: UniqueDeviceIdentifier
    ): SdkConfig {
        val clientId = "<CLIENT_ID>"
        val apiKey = "<API_KEY>"
        // The device identifier is read through the hosting activity and becomes the third
        // SdkConfig field.
        val iid = deviceIdProvider.getUniqueID(activity)
        return SdkConfig(clientId, apiKey, iid)
    }

    @Provides
    fun provideVideoPlayArgBundle(args: Bundle): VideoPlayArgBundle? {
        return args.getParcelable("parcelablevideoPlayArgsBundle")
    }

    @Provides
    fun provideVideoType(): VideoType {
        // The watch party plays as live video.
        return VideoType.LIVE
    }

    @Provides
    fun provideMatureContentDisclosurePresenter(): Optional<MatureContentDisclosurePresenter> {
        // feature not used in watch party theatre
        return Optional.empty()
    }

    @Provides
    fun providePlayerConfigurationProvider(): DataProvider<PlayerConfiguration> {
        return EmptyDataProvider()
    }

    @Provides
    fun providePlayerConfigurationUpdater(): DataUpdater<PlayerConfiguration> {
        return EmptyDataUpdater()
    }

    @Provides
    fun providesEmotePickerLocationDataProvider(): DataProvider<EmotePickerLocation> {
        // The emote picker always opens in the channel location.
        return StaticDataProvider<EmotePickerLocation>(EmotePickerLocation.Channel)
    }

    @Provides
    @Named("communityPointsEnabled")
    fun provideCommunityPointsEnabled(): Boolean {
        return true
    }

    @Provides
    fun provideMatureContentWarningEventConsumer(
        eventDispatcher: MatureContentWarningEventDispatcher,
    ): MatureContentWarningEventConsumer = eventDispatcher

    @Provides
    fun providePlayerMetadataPresenter(
        extendedPlayerMetadataPresenter: ExtendedPlayerMetadataPresenter,
    ): IPlayerMetadataPresenter = extendedPlayerMetadataPresenter

    @Provides
    fun provideTheatreAdsState(theatreAdsState: EmptyTheatreAdsStateProvider): TheatreAdsStateProvider =
        theatreAdsState

    companion object
}
