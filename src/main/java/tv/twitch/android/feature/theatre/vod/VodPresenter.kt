/*
 * Runs the video theatre on top of PlayerCoordinatorPresenter. The constructor starts the fetch.
 * Its result sets vod, starts the player at the start position, sets the channel for
 * subscriptions, publishes the video through vodModelUpdater and is kept in a BehaviorSubject for
 * later subscribers. onViewAttached inflates the seekable overlay, forwards its replay and seek
 * events to the player and to chat replay, and mirrors the player's state into the overlay. Once
 * data is ready, it plays each time the presenter turns active. Chat replay is attached once per
 * view, reads the player position in whole seconds, and is torn down in onViewDetached.
 */
package tv.twitch.android.feature.theatre.vod

import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.permissions.PermissionHelperWrapper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter
import tv.twitch.android.feature.theatre.clip.TwitterReferrerModelTheatreModeTracker
import tv.twitch.android.feature.theatre.chomments.ChommentsPresenter
import tv.twitch.android.feature.theatre.chomments.ChommentsViewDelegate
import tv.twitch.android.feature.theatre.common.ChatOverlayPresenter
import tv.twitch.android.feature.theatre.common.PlayableChannelFollowingStatusProvider
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorPresenter
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorViewDelegate
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorViewStateUpdater
import tv.twitch.android.feature.theatre.common.StreamSettingsPresenter
import tv.twitch.android.feature.theatre.common.TheatreCoordinatorViewFactory
import tv.twitch.android.feature.theatre.debug.VideoDebugListPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.VodAndInitialPosition
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosureBottomSheetPresenter
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.pip.NativePictureInPicturePresenter
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.pip.tracker.PictureInPictureTracker
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.fetchers.VodFetcher
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayEvents
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayPresenter
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.preferences.RatingBannerPreferencesFile
import tv.twitch.android.shared.preferences.RecentlyWatchedPreferencesFile
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.preferences.VideoDebugConfig
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * Theatre presenter for a video. It fetches the video with the position to start from, plays it
 * in the video player and replays its chat (chomments) in step with the player's position.
 */
class VodPresenter @Inject constructor(
    activity: FragmentActivity,
    private val vodPlayerPresenter: IVodPlayerPresenter,
    seekableOverlayPresenter: SeekableOverlayPresenter,
    metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val model: Playable,
    private val vodFetcher: VodFetcher,
    @Named("vodPositionS") private val vodPositionS: Optional<Int>,
    @Named("chommentId") private val chommentId: Optional<String>,
    playerOverlayTracker: PlayerOverlayTracker,
    theatreModeTracker: TheatreModeTracker,
    twitterReferrerModelTheatreModeTracker: TwitterReferrerModelTheatreModeTracker,
    chatSettingsTracker: ChatSettingsTracker,
    pipTracker: PictureInPictureTracker,
    chromecastHelper: ChromecastHelper,
    private val videoQualityPreferences: VideoQualityPreferences,
    keyboardStateProvider: KeyboardStateProvider,
    experience: Experience,
    presenter: ITheatreSubscriptionPresenter?,
    userSubscriptionsManager: UserSubscriptionsManager,
    clipEditorPanelPresenterLazy: dagger.Lazy<ClipEditorPanelPresenter>,
    persistentBannerProvider: PrimaryFragmentActivityBannerProvider,
    playerVisibilityNotifier: PlayerVisibilityNotifier,
    ratingBannerPreferencesFile: RatingBannerPreferencesFile,
    recentlyWatchedPreferencesFile: RecentlyWatchedPreferencesFile,
    videoDebugConfig: VideoDebugConfig,
    videoDebugListPresenter: dagger.Lazy<VideoDebugListPresenter>,
    private val chommentsPresenter: ChommentsPresenter,
    nativePipPresenter: NativePictureInPicturePresenter,
    pipSettings: PictureInPictureSettings,
    streamSettingsPresenterProvider: Provider<StreamSettingsPresenter>,
    @Named("trackDeeplinkLatency") trackDeeplinkLatency: Boolean,
    theatreLayoutPreferences: TheatreLayoutPreferences,
    landscapeChatHelper: LandscapeChatHelper,
    chatOverlayPresenter: ChatOverlayPresenter,
    chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    viewStateUpdater: PlayerCoordinatorViewStateUpdater,
    playableChannelFollowingStatusProvider: PlayableChannelFollowingStatusProvider,
    theatreCoordinatorViewFactory: TheatreCoordinatorViewFactory,
    playerModeUpdater: DataUpdater<PlayerMode>,
    theatreCoordinatorEventUpdater: DataUpdater<TheatreCoordinatorEvent>,
    theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    @param:Named pipPreTransitionUpdater: DataUpdater<Unit>,
    playerModeProvider: PlayerModeProvider,
    chatVisibilityUpdater: DataUpdater<ChatVisibility>,
    @param:Named chatChannelModelUpdater: DataUpdater<ChannelModel>,
    overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    fragmentRouter: IFragmentRouter,
    playerRouter: PlayerRouter,
    private val vodModelUpdater: DataUpdater<VodModel>,
    matureContentDisclosureBottomSheetPresenter: MatureContentDisclosureBottomSheetPresenter,
    legacyPlayerSizeProvider: LegacyPlayerSizeProvider,
    transitionHelper: TransitionHelper,
    chatModeMetadataProvider: ChatModeMetadataProvider
) :
    PlayerCoordinatorPresenter(activity,
        vodPlayerPresenter,
        seekableOverlayPresenter.overlayLayoutController,
        seekableOverlayPresenter.playerOverlayEventsSubject,
        metadataCoordinatorPresenter,
        chromecastHelper,
        playerOverlayTracker,
        theatreModeTracker,
        twitterReferrerModelTheatreModeTracker,
        chatSettingsTracker, pipTracker, videoQualityPreferences, fragmentRouter,
        playerRouter,
        InputMethodManagerWrapper(),
        keyboardStateProvider,
        PermissionHelperWrapper(activity),
        experience,
        chatOverlayPresenter,
        presenter,
        userSubscriptionsManager,
        clipEditorPanelPresenterLazy,
        persistentBannerProvider,
        playerVisibilityNotifier,
        ratingBannerPreferencesFile,
        recentlyWatchedPreferencesFile,
        videoDebugConfig,
        videoDebugListPresenter,
        nativePipPresenter,
        pipSettings,
        streamSettingsPresenterProvider,
        trackDeeplinkLatency,
        theatreLayoutPreferences,
        landscapeChatHelper,
        chatWidgetVisibilityObserver,
        viewStateUpdater,
        playableChannelFollowingStatusProvider,
        theatreCoordinatorViewFactory,
        playerModeUpdater,
        theatreCoordinatorEventUpdater,
        theatreCoordinatorRequestProvider,
        pipPreTransitionUpdater,
        playerModeProvider,
        chatVisibilityUpdater,
        chatChannelModelUpdater,
        matureContentDisclosureBottomSheetPresenter,
        overlayEventUpdater,
        legacyPlayerSizeProvider,
        transitionHelper,
        chatModeMetadataProvider
    ) {
    // The injected model, so it is there before the fetch completes.
    override val playableModel: Playable
        get() = model

    // Kept as a field because the base class receives only the overlay's layout controller and
    // events subject.
    private val seekableOverlayPresenter: SeekableOverlayPresenter = seekableOverlayPresenter

    // The fetched video and where playback starts; null until the fetch completes.
    internal var vod: VodModel? = null
    // Set by bindVodAndPlay and cleared by onViewDetached; configuration changes and back presses
    // reach chat replay only while it is true.
    private var hasChatReplayInitialized = false

    // The player's position in whole seconds, once per second, for chat replay.
    private val vodProgressSObservable: Observable<Int> = vodPlayerPresenter.videoTimeObservable
        .map { TimeUnit.MILLISECONDS.toSeconds(it.toLong()).toInt() }
        .distinctUntilChanged()

    // Inflated with no parent on first use; the same instance is reused on every later view
    // attach.
    internal val chommentsViewDelegate: ChommentsViewDelegate by lazy {
        ChommentsViewDelegate.createChommentsViewDelegate(
            activity,
            chommentsPresenter.chommentsFetcher,
            LayoutInflater.from(activity),
            null,
            transitionHelper
        )
    }

    // Holds the latest fetch result, so a view attached after the fetch still gets it, and one
    // attached before waits for it.
    private val dataReadyObserver = io.reactivex.subjects.BehaviorSubject.create<VodAndInitialPosition>()

    init {
        // The overlay presenter receives this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(seekableOverlayPresenter)
        // The fetch starts in the constructor, before any view is attached.
        fetchVod()
    }

    private fun fetchVod() {
        // The start position in seconds comes from the arguments; the fetcher may replace it with
        // the last watched position.
        val startPositionS = if (vodPositionS.isPresent()) vodPositionS.get() else null
        // autoDispose ties the fetch subscription to this presenter's lifetime.
        autoDispose(safeSubscribe(vodFetcher.getVodAndInitialPosition(model, startPositionS).toFlowable()) { result: VodAndInitialPosition ->
            vod = result.vod
            // The player takes milliseconds: an initial position of 90 s becomes 90000 ms.
            vodPlayerPresenter.init(
                result.vod,
                TimeUnit.SECONDS.toMillis(result.initialPositionSeconds.toLong()).toInt(),
                videoQualityPreferences.videoQualityPref
            )
            // A video without a channel leaves channelModel and the subscription channel as they
            // were.
            result.vod.channel?.let {
                channelModel = it
                setChannelForSubscriptions(it)
            }
            vodModelUpdater.pushUpdate(result.vod)
            // Emitted last, so anything that reacts to readiness already sees vod and the channel
            // set.
            dataReadyObserver.onNext(result)
        })
    }

    public override fun onViewAttached(coordinatorViewDelegate: PlayerCoordinatorViewDelegate) {
        super.onViewAttached(coordinatorViewDelegate)
        // Attached on every view attach, always with the same lazily built delegate.
        chommentsPresenter.attachViewDelegate(chommentsViewDelegate)
        seekableOverlayPresenter.inflateViewDelegate(coordinatorViewDelegate.playerOverlayContainer)
        // Play and pause on the overlay go through the base presenter's onPlayPausePressed.
        seekableOverlayPresenter.setPlayPauseListener { this.onPlayPausePressed() }
        autoDispose(safeSubscribe<SeekableOverlayEvents>(
            seekableOverlayPresenter.seekableOverlayEventsSubject
        ) { event: SeekableOverlayEvents? ->
            if (event is SeekableOverlayEvents.Replay) {
                // A replay restarts the player and chat replay together.
                vodPlayerPresenter.replayVod()
                chommentsPresenter.prepareForVodReplay()
            } else if (event is SeekableOverlayEvents.ManualSeekToPos) {
                // Overlay seeks arrive in seconds: position 75 is sent to the player as 75000 ms,
                // and chat replay is told 75.
                vodPlayerPresenter.seekTo(TimeUnit.SECONDS.toMillis(event.positionSec.toLong()).toInt())
                chommentsPresenter.notifyManualSeekToPosition(event.positionSec)
            }
        })
        autoDispose(safeSubscribe<PlayerPresenterState>(
            vodPlayerPresenter.playerPresenterStateFlowable
        ) { state: PlayerPresenterState? ->
            when (state) {
                // Loading shows the overlay's loading state. Playing and paused also set the pause
                // flag. Any other state only clears loading.
                PlayerPresenterState.Loading -> seekableOverlayPresenter.setLoading(true, currentPlayerMode)
                PlayerPresenterState.Playing -> {
                    seekableOverlayPresenter.updateIsPaused(false)
                    seekableOverlayPresenter.setLoading(false, currentPlayerMode)
                }
                PlayerPresenterState.Paused -> {
                    seekableOverlayPresenter.updateIsPaused(true)
                    seekableOverlayPresenter.setLoading(false, currentPlayerMode)
                }
                else -> seekableOverlayPresenter.setLoading(false, currentPlayerMode)
            }
        })
        // Metadata is set only when the video has a channel; playback then follows the presenter's
        // active state.
        autoDispose(safeSubscribe(dataReadyObserver.flow()) { data: VodAndInitialPosition ->
            data.vod.channel?.let { setMetadata(VideoMetadataModel.fromVod(data.vod), it) }
            // Playback starts whenever the presenter becomes active.
            autoDispose(safeSubscribe<Boolean>(onActiveObserver()) { active: Boolean ->
                if (active) {
                    // The player mode is brought up to date before binding, so play uses the
                    // current mode.
                    maybeUpdatePlayerMode()
                    bindVodAndPlay(data.vod)
                }
            })
        })
    }

    // Attaches chat replay if it is not yet attached, binds the video to the overlay, feeds the
    // seekbar from the player's time, and plays in the current mode and preferred quality.
    private fun bindVodAndPlay(vod: VodModel) {
        // Chat replay is set up once per attached view; onViewDetached clears the flag.
        if (!hasChatReplayInitialized) {
            // Chat replay needs the channel. With no channel nothing is attached, but the flag is
            // still set below, so no retry happens for this view.
            vod.channel?.let { channel ->
                playerCoordinatorViewDelegate?.setChatReplayViewDelegate(chommentsViewDelegate)
                // An absent chomment id is passed as null, and the position stream supplies whole
                // seconds.
                chommentsPresenter.setVodData(
                    vod,
                    channel,
                    if (chommentId.isPresent()) chommentId.get() else null,
                    vodProgressSObservable
                )
                // Chat replay can ask the player to seek: a timestampSec of 42 becomes
                // seekTo(42000).
                directSubscribe(chommentsPresenter.observeChommentEvents()) { event: ChommentsPresenter.Event ->
                    if (event is ChommentsPresenter.Event.SeekPlayerToPositionRequested) {
                        vodPlayerPresenter.seekTo(TimeUnit.SECONDS.toMillis(event.timestampSec.toLong()).toInt())
                    }
                }
            }
            hasChatReplayInitialized = true
        }
        seekableOverlayPresenter.bindVod(vod)
        // The seekbar is updated on the main thread from the player's time in milliseconds.
        directSubscribe(vodPlayerPresenter.videoTimeObservable.mainThread()) { progressMs: Int ->
            seekableOverlayPresenter.updateSeekbar(progressMs)
        }
        play(currentPlayerMode, videoQualityPreferences.videoQualityPref)
    }

    public override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Configuration changes reach chat replay only after it has been set up.
        if (hasChatReplayInitialized) {
            chommentsPresenter.onConfigurationChanged()
        }
    }

    override fun onBackPressed(): Boolean {
        // Chat replay gets the first chance to consume the back press.
        return if (hasChatReplayInitialized && chommentsPresenter.interceptBackPressIfNecessary())
            true else super.onBackPressed()
    }

    public override fun onViewDetached() {
        super.onViewDetached()
        if (hasChatReplayInitialized) {
            // Tears down chat replay and clears the flag, so the next view attach sets it up
            // again.
            chommentsPresenter.teardown()
            hasChatReplayInitialized = false
        }
    }

    public override fun play(playerMode: PlayerMode, quality: String?, position: Int?) {
        // Nothing plays until the fetch has set the video.
        if (vod == null) {
            return
        }
        // Video modes play with video, audio modes switch the player to audio only, Chromecast
        // stops the local player, and any other mode does nothing here.
        when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT, PlayerMode.MINIMIZED, PlayerMode.PICTURE_IN_PICTURE -> {
                vodPlayerPresenter.setAudioOnlyMode(false)
                vodPlayerPresenter.play(position, quality)
            }

            PlayerMode.AUDIO_AND_CHAT, PlayerMode.MINIMIZED_AUDIO_ONLY -> {
                vodPlayerPresenter.setAudioOnlyMode(true)
                vodPlayerPresenter.play(position, quality)
            }

            PlayerMode.CHROMECAST -> {
                updateChromecastModeIfNeeded()
                // The local player is stopped so the video does not play in two places.
                vodPlayerPresenter.stop()
            }

            else -> {}
        }
        // Runs after every branch, so the overlay shows as not paused even for Chromecast and
        // unhandled modes.
        seekableOverlayPresenter.updateIsPaused(false)
    }

    override fun createClip(timestamp: Long) {
        // No clip is created before the video has been fetched.
        vod?.let { clipEditorPanelPresenter.createClipForVod(it, timestamp) }
    }

    // Popout requests for videos are ignored.
    override fun onPlayerPopoutRequested(quality: String) {}

    override fun maybeStartBackgroundAudioNotificationService() {
        // Videos don't start a background audio notification here
    }
}
