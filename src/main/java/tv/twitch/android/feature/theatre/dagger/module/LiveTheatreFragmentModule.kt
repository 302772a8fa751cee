/*
 * Builds the Dagger graph for the live-channel theatre fragment by mapping concrete presenters
 * onto the interfaces other classes inject and by fixing the constants that mark this screen as a
 * normal live player on the live channel page. The ads player presenter is held once per fragment
 * scope and then exposed again as StreamPlayerPresenter, PlayerPresenter and IAdPlayerPresenter,
 * so those three types resolve to one instance inside a fragment. Fragment arguments enter through
 * provideArgs and feed the medium name and the play-args bundle, while the player coordinator
 * stream is derived from the theatre view-state provider.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import io.reactivex.Flowable
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.common.ConfigurablePlayerProvider
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.live.LiveChannelPresenterConfiguration
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.metadata.IPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.refactor.RxLiveChannelPresenter
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.shared.ads.AdsPlayerPresenter
import tv.twitch.android.shared.ads.tracking.AdPageViewMedium
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.one.chat.dagger.OneChatEnabledNamedType
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState
import tv.twitch.android.shared.player.overlay.StreamOverlayPresenter
import tv.twitch.android.shared.player.overlay.stream.SingleStreamOverlayPresenter
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.Optional

@Module
public class LiveTheatreFragmentModule {
    @Provides
    public fun provideLiveChannelPresenter(liveChannelPresenter: RxLiveChannelPresenter): TheatreCoordinator {
        return liveChannelPresenter
    }

    /**
     * FragmentScope keeps one AdsPlayerPresenter per fragment component, and the unscoped
     * PlayerPresenter and IAdPlayerPresenter bindings below reuse that same object because they
     * depend on StreamPlayerPresenter.
     */
    @Provides
    @FragmentScope
    public fun provideSingleStreamPlayerPresenter(adsPlayerPresenter: AdsPlayerPresenter): StreamPlayerPresenter {
        return adsPlayerPresenter
    }

    /**
     * Unscoped, so each injection site receives a new ConfigurablePlayerProvider.Factory.
     */
    @Provides
    public fun provideConfigurablePlayerFactory(): StreamSettings.ConfigurablePlayer.Factory {
        return ConfigurablePlayerProvider.Factory()
    }

    @Provides
    public fun providePlayerPresenter(streamPlayerPresenter: StreamPlayerPresenter): PlayerPresenter {
        return streamPlayerPresenter
    }

    @Provides
    public fun provideIAdPlayerPresenter(streamPlayerPresenter: StreamPlayerPresenter): IAdPlayerPresenter {
        return streamPlayerPresenter
    }

    @Provides
    public fun provideSingleStreamOverlayPresenter(presenter: SingleStreamOverlayPresenter): StreamOverlayPresenter {
        return presenter
    }

    @Provides
    public fun providePlayerSizeProvider(provider: PlayerSizeProvider): IPlayerSizeProvider {
        return provider
    }

    @Provides
    public fun providePlayerMetadataPresenter(extendedPlayerMetadataPresenter: ExtendedPlayerMetadataPresenter): IPlayerMetadataPresenter {
        return extendedPlayerMetadataPresenter
    }

    /**
     * Reads the fragment arguments directly, not the provideArgs Bundle; null arguments and an
     * absent key both give false.
     */
    @Provides
    @Named("trackDeeplinkLatency")
    public fun provideShouldTrackDeeplinkLatency(fragment: TheatreModeFragment.Live): Boolean {
        return fragment.getArguments()?.getBoolean("trackDeeplinkLatency") ?: false
    }

    @Provides
    public fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.NORMAL
    }

    @Provides
    public fun provideVideoType(): VideoType {
        return VideoType.LIVE
    }

    @Provides
    public fun provideAdPageViewMedium(): AdPageViewMedium {
        return AdPageViewMedium.LiveChannelPage
    }

    @Provides
    public fun provideConfiguration(): LiveChannelPresenterConfiguration {
        return LiveChannelPresenterConfiguration.SingleLiveChannel
    }

    @Provides
    public fun provideChatViewConfiguration(): ChatViewConfiguration {
        return ChatViewConfiguration(true, true, true)
    }

    /**
     * OneChat is enabled only when the Experience reports a phone, and every other form factor
     * gets false.
     */
    @Provides
    @Named(OneChatEnabledNamedType)
    public fun provideOneChatEnabled(experience: Experience): Boolean {
        return experience.isPhone()
    }

    @Provides
    public fun provideProfileCardLocation(): ProfileCardLocation {
        return ProfileCardLocation.Chat
    }

    @Provides
    public fun providesChatHeaderMode(): ChatHeaderMode {
        return ChatHeaderMode.DEFAULT
    }

    /**
     * The player overlay gets no subscribe button presenter, so consumers receive an empty
     * Optional.
     */
    @Provides
    public fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> {
        return Optional.empty()
    }

    @Provides
    @Named("screenName")
    public fun provideScreenName(): String {
        return TheatreModeTracker.SCREEN_NAME
    }

    /**
     * An absent "medium" key yields an empty string, so this named String binding never supplies
     * null.
     */
    @Provides
    @Named("medium")
    public fun provideMediumName(args: Bundle): String {
        val name = args.getString("medium")
        return name ?: ""
    }

    /**
     * Nullable binding that gives null when the arguments carry no play-args parcelable, as with
     * the empty Bundle fallback.
     */
    @Provides
    public fun provideVideoPlayArgBundle(args: Bundle): VideoPlayArgBundle? {
        return args.getParcelable<VideoPlayArgBundle>("parcelablevideoPlayArgsBundle")
    }

    /**
     * A Provider defers resolving the DataProvider until this binding is requested; get() runs
     * once for each call to this method.
     */
    @Provides
    @Named
    public fun providePlayerCoordinatorStateObserver(theatreViewStateProvider: Provider<DataProvider<TheatreViewState>>): Flowable<PlayerCoordinatorViewState> {
        // Each emitted TheatreViewState is mapped so the first flag is true when the keyboard or
        // bits info is showing; for example, a hidden keyboard with bits info visible gives true,
        // while chat visibility follows column chat mode and chat expansion follows the user's
        // expansion.
        return theatreViewStateProvider.get().dataObserver().map { viewState ->
            PlayerCoordinatorViewState(
                viewState.isKeyboardVisible || viewState.isBitsInfoVisible,
                isChatVisible = viewState.chatViewModel.isColumnChatMode,
                isChatExpanded = viewState.chatViewModel.isExpandedByUser
            )
        }
    }

    /**
     * Community points are always enabled for live theatre.
     */
    @Provides
    @Named("communityPointsEnabled")
    public fun provideCommunityPointsEnabled(): Boolean {
        return true
    }

    /**
     * Falls back to an empty Bundle so the Bundle-based bindings never receive null, and lookups
     * on that empty Bundle return their absent values.
     */
    @Provides
    public fun provideArgs(fragment: TheatreModeFragment.Live): Bundle {
        return fragment.getArguments() ?: Bundle()
    }
}
