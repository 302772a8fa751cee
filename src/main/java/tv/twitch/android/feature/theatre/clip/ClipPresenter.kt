/*
 * Plays a single clip inside the theatre screen, with chat replay, autoplay recommendations and
 * Chromecast support. On construction it fetches the clip together with its channel and optional
 * VOD, initializes the clip player, and publishes the result on a replaying subject. When a view
 * attaches, it wires the seekable overlay, player-state and overlay-event streams. It then waits
 * for both the fetched data and the presenter becoming active before it shows an error for
 * forbidden clips or binds the clip and starts playback. Playback time, from the local player or a
 * Chromecast progress listener, is shifted by the clip's offset inside its VOD so the chat replay
 * panel follows along; without a VOD a no-content view takes the chat slot. Sharing, settings,
 * replay, autoplay and casting all read the same fetched clip, channel and VOD fields.
 */
package tv.twitch.android.feature.theatre.clip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.replaceChildrenViewsWithView
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter
import tv.twitch.android.feature.theatre.chomments.ChommentsPresenter
import tv.twitch.android.feature.theatre.chomments.ChommentsViewDelegate
import tv.twitch.android.feature.theatre.clip.ClipFetcher.ClipWithChannelAndVod
import tv.twitch.android.feature.theatre.common.ChatOverlayPresenter
import tv.twitch.android.feature.theatre.common.PlayableChannelFollowingStatusProvider
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorPresenter
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorViewDelegate
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorViewStateUpdater
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.common.StreamSettingsPresenter
import tv.twitch.android.feature.theatre.common.TheatreCoordinatorViewFactory
import tv.twitch.android.feature.theatre.debug.VideoDebugListPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.Playable
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.clips.ForbiddenReason
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.autoplay.AutoplayOverlayTracker
import tv.twitch.android.shared.autoplay.RecommendationAutoPlayPresenter
import tv.twitch.android.shared.autoplay.RecommendationAutoPlayPresenter.Event
import tv.twitch.android.shared.autoplay.fetcher.ClipRecommendationFetcher
import tv.twitch.android.shared.autoplay.fetcher.RecommendationFetcher
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.ChromecastPlayer
import tv.twitch.android.shared.chromecast.model.ChromecastCustomData
import tv.twitch.android.shared.chromecast.model.ChromecastMediaItem
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosureBottomSheetPresenter
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.pip.NativePictureInPicturePresenter
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.pip.tracker.PictureInPictureTracker
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.PlayerOverlayEvents
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayEvents
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayPresenter
import tv.twitch.android.shared.player.presenters.ClipPlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.preferences.RatingBannerPreferencesFile
import tv.twitch.android.shared.preferences.RecentlyWatchedPreferencesFile
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.preferences.VideoDebugConfig
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.share.panel.SharePanelDefaultPresenter
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.list.NoContentViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.permissions.PermissionHelperWrapper
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * Nearly every dependency is forwarded to PlayerCoordinatorPresenter. The base receives the player
 * read from clipPlayerPresenterHolder.clipPlayerPresenter, and init reads the same holder property
 * for the clip-specific calls made here.
 */
class ClipPresenter @Inject constructor(
    activity: FragmentActivity,
    clipPlayerPresenterHolder: FragmentScopedClipPlayerHolder,
    seekableOverlayPresenter: SeekableOverlayPresenter,
    metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val model: Playable,
    private val clipFetcher: ClipFetcher,
    @param:Named("clipPosition") private val clipPositionMs: Int,
    playerOverlayTracker: PlayerOverlayTracker,
    theatreModeTracker: TheatreModeTracker,
    twitterReferrerModelTheatreModeTracker: TwitterReferrerModelTheatreModeTracker,
    chatSettingsTracker: ChatSettingsTracker,
    pipTracker: PictureInPictureTracker,
    private val chromecastHelper: ChromecastHelper,
    @param:Named("IsFromDeepLink") private val isFromDeepLink: Boolean,
    private val videoQualityPreferences: VideoQualityPreferences,
    private val playerType: VideoRequestPlayerType,
    keyboardStateProvider: KeyboardStateProvider,
    experience: Experience,
    private val theatreRouter: TheatreRouter,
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
    private val chromecastPlayer: ChromecastPlayer,
    private val sharePanelDefaultPresenterProvider: Provider<SharePanelDefaultPresenter>,
    streamSettingsPresenterProvider: Provider<StreamSettingsPresenter>,
    private val clipRecommendationFetcherProvider: Provider<ClipRecommendationFetcher>,
    @param:Named("arrayClipIds") private val nextClipIdArray: Array<String?>?,
    @param:Named("trackDeeplinkLatency") private val trackDeeplinkLatency: Boolean,
    private val analyticsTracker: AnalyticsTracker,
    theatreLayoutPreferences: TheatreLayoutPreferences,
    landscapeChatHelper: LandscapeChatHelper,
    chatOverlayPresenter: ChatOverlayPresenter,
    chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val reportDialogRouter: ReportDialogRouter,
    viewStateUpdater: PlayerCoordinatorViewStateUpdater,
    playableChannelFollowingStatusProvider: PlayableChannelFollowingStatusProvider,
    theatreCoordinatorViewFactory: TheatreCoordinatorViewFactory,
    playerModeUpdater: DataUpdater<PlayerMode>,
    theatreCoordinatorEventUpdater: DataUpdater<TheatreCoordinatorEvent>,
    theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    @param:Named private val pipPreTransitionUpdater: DataUpdater<Unit>,
    playerModeProvider: PlayerModeProvider,
    chatVisibilityUpdater: DataUpdater<ChatVisibility>,
    @param:Named("screenName") private val screenName: String,
    @param:Named private val chatChannelModelUpdater: DataUpdater<ChannelModel>,
    overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    fragmentRouter: IFragmentRouter,
    playerRouter: PlayerRouter,
    @param:Named("disableAutoplay") private val autoplayDisabled: Boolean,
    matureContentStopSignPresenter: MatureContentStopSignPresenter,
    clipModelUpdater: DataUpdater<ClipModel>,
    theatreOverlayRequestProvider: DataProvider<TheatreOverlayRequest>,
    matureContentDisclosureBottomSheetPresenter: MatureContentDisclosureBottomSheetPresenter,
    legacyPlayerSizeProvider: LegacyPlayerSizeProvider,
    transitionHelper: TransitionHelper,
    chatModeMetadataProvider: ChatModeMetadataProvider
) :
    PlayerCoordinatorPresenter(activity,
        clipPlayerPresenterHolder.clipPlayerPresenter,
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
    // Returns the injected Playable rather than the fetched clipModel, so the base class has a
    // model before the fetch completes.
    override val playableModel: Playable
        get() = model

    private val seekableOverlayPresenter: SeekableOverlayPresenter
    private val clipPlayerPresenter: ClipPlayerPresenter
    // Keeps the latest fetch result and replays it to subscribers that arrive later. This lets
    // onViewAttached react correctly whether the fetch finished before or after the view attached.
    private val dataReadyObserver = BehaviorSubject.create<ClipWithChannelAndVod?>()
    // Carries Chromecast playback progress in milliseconds. It is fed only by
    // chromecastProgressListener and merged into clipProgressMsChangeObservable.
    private val chromecastProgressMsChangeObservable = BehaviorSubject.create<Int>()
    // Emits playback position as whole seconds on the VOD timeline, from either the local player
    // or Chromecast. It is handed to chommentsPresenter in bindClipAndPlay.
    private val clipProgressMsChangeObservable: Observable<Int>

    private val matureContentStopSignPresenter: MatureContentStopSignPresenter
    private val clipModelUpdater: DataUpdater<ClipModel>
    private val theatreOverlayRequestProvider: DataProvider<TheatreOverlayRequest>

    // Null until the fetch delivers. play, replayClip, showShareSheet and showClipSettings do
    // nothing while it is null.
    internal var clipModel: ClipModel? = null
    // Guards the chat-replay setup in bindClipAndPlay so it runs once per view attachment.
    // onViewDetached clears it so the next attach rebuilds that setup.
    private var hasBottomViewInitialized = false
    // Set from vod != null when the fetch delivers. It gates the chommentsPresenter calls for
    // configuration changes, back presses, teardown and manual seeks.
    private var hasVod = false
    internal var vod: VodModel? = null
    // The clip's start offset inside its VOD, in seconds. While it is null, convertClipTimeToVodS
    // and convertVodTimeToClipS return their input unchanged.
    private var clipStartPositionInVodSec: Int? = null
    // Created on first access, which happens in onViewAttached. The same instance is then reused
    // on later attachments.
    internal val chommentsViewDelegate: ChommentsViewDelegate by lazy {
        ChommentsViewDelegate.createChommentsViewDelegate(
            activity,
            chommentsPresenter.chommentsFetcher,
            LayoutInflater.from(activity),
            null,
            transitionHelper
        )
    }
    // Any access, including resetAutoplay in onInactive or onDestroy in onDestroy, creates this
    // presenter on first use. Creation builds a clip-typed tracker and a fresh recommendation
    // fetcher from its provider, and routes every autoplay event to onAutoPlayEvent.
    internal val clipAutoplayOverlayPresenter: RecommendationAutoPlayPresenter<ClipModel> by lazy {
        val tracker = AutoplayOverlayTracker.create<ClipModel>(
            VideoRequestPlayerType.CLIP,
            ContentMode.CLIP,
            analyticsTracker
        )
        val recommendationFetcher: RecommendationFetcher<ClipModel> = clipRecommendationFetcherProvider.get()
        val presenter = RecommendationAutoPlayPresenter(tracker, recommendationFetcher)
        presenter.directSubscribe(
            presenter.eventObserver
        ) { event: Event -> onAutoPlayEvent(event) }
        presenter
    }
    // Fills the chat replay slot in bindClipAndPlay when the clip has no VOD, since there is no
    // recorded chat to replay.
    internal val noContentViewDelegate: NoContentViewDelegate by lazy {
        NoContentViewDelegate.create(
            LayoutInflater.from(activity),
            null,
            NoContentConfig(
                tv.twitch.android.core.resources.R.drawable.clappy_feels,
                null,
                activity.getString(R.string.no_recorded_chat),
                0,
                activity.getString(R.string.clappy_sad)
            )
        )
    }
    // On first use this registers the share presenter for lifecycle events. It attaches the
    // coordinator's bottom sheet only if a view delegate exists at that moment; the lookup is not
    // repeated on later uses.
    private val sharePanelDefaultPresenter: SharePanelDefaultPresenter by lazy {
        val presenter = sharePanelDefaultPresenterProvider.get()
        registerSubPresenterForLifecycleEvents(presenter)
        val bottomSheetViewDelegate =
            playerCoordinatorViewDelegate?.bottomSheetViewDelegate
        if (bottomSheetViewDelegate != null) {
            presenter.registerBottomSheet(bottomSheetViewDelegate)
        }
        presenter
    }
    // Passed into ConfigurableClipPlayerProvider. Both callbacks are forwarded to the base class's
    // settingsProviderCallback, so settings changes and dismissal are handled there.
    private val settingsProviderCallbackDelegate: StreamSettings.ConfigurablePlayer.Callback =
        object : StreamSettings.ConfigurablePlayer.Callback() {
            override fun onStreamSettingsChanged(settings: StreamSettingsUpdate) {
                this@ClipPresenter.settingsProviderCallback.onStreamSettingsChanged(
                    settings
                )
            }

            override fun onSettingsDismissed() {
                this@ClipPresenter.settingsProviderCallback.onSettingsDismissed()
            }
        }
    // Ignores progress unless the cast device reports this clip's slug as its current clip, so a
    // different clip on the receiver leaves this screen's seekbar untouched. For a match, it
    // publishes the position, updates the seekbar position and duration, and shows loading until
    // the helper reports the media as loaded.
    private val chromecastProgressListener: RemoteMediaClient.ProgressListener =
        RemoteMediaClient.ProgressListener { progressMs: Long, durationMs: Long ->
            val currentChromecastClip: String? =
                chromecastHelper.getCurrentChromecastClipId()
            if (currentChromecastClip == clipModel?.clipSlugId) {
                chromecastProgressMsChangeObservable.onNext(progressMs.toInt())
                updatePositionListeners(progressMs, durationMs)
                seekableOverlayPresenter.setLoading(
                    !chromecastHelper.isLoaded(),
                    currentPlayerMode
                )
            }
        }

    // Fields are assigned before fetchClipAndChannel runs, so a result delivered right away finds
    // clipPlayerPresenter and the progress stream ready.
    init {
        this.seekableOverlayPresenter = seekableOverlayPresenter
        this.matureContentStopSignPresenter = matureContentStopSignPresenter
        this.clipModelUpdater = clipModelUpdater
        this.theatreOverlayRequestProvider = theatreOverlayRequestProvider
        clipPlayerPresenter = clipPlayerPresenterHolder.clipPlayerPresenter
        // Converts milliseconds to whole seconds by truncation, then adds the VOD offset. For
        // example, with an offset of 120, 4500 ms becomes 4 s and then 124. distinctUntilChanged
        // means several ticks inside the same second produce one emission. The non-null assertion
        // throws if the player ever emits null.
        clipProgressMsChangeObservable = clipPlayerPresenter.videoTimeObservable
            .mergeWith(chromecastProgressMsChangeObservable)
            .map { progress: Int? ->
                convertClipTimeToVodS(
                    TimeUnit.MILLISECONDS.toSeconds(
                        progress!!.toLong()
                    ).toInt()
                )
            }.distinctUntilChanged()
        // Both sub-presenters receive this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(
            seekableOverlayPresenter,
            matureContentStopSignPresenter
        )
        fetchClipAndChannel()
        // Adds the current chat visibility status, as its tracking string, to the player tracker's
        // custom video properties under chat_visibility_status.
        playerPresenter.playerTracker
            .customVideoPropertiesProviders.add { customParameters: HashMap<String, Any?> ->
            customParameters["chat_visibility_status"] =
                mChatVisibilityProvider.getChatVisibilityStatus()
                    .trackingString()
        }
    }

    // Each emission overwrites the clip, VOD, hasVod and offset, reinitializes the player at
    // position 0 with the preferred quality, and stores the channel for subscriptions. The result
    // is published last, so dataReadyObserver subscribers always see these fields already set.
    private fun fetchClipAndChannel() {
        autoDispose(safeSubscribe(clipFetcher.fetchClipWithChannelAndVod().toFlowable()) { clipWithChannelAndVod: ClipWithChannelAndVod ->
            clipModel = clipWithChannelAndVod.clip
            vod = clipWithChannelAndVod.vodModel
            hasVod = vod != null
            clipStartPositionInVodSec = clipModel?.videoOffsetSeconds?.toInt()
            // The player is initialized at position 0 here; the real start position is chosen
            // later in play.
            clipPlayerPresenter.init(
                clipWithChannelAndVod.clip,
                clipWithChannelAndVod.clip.defaultAsset,
                0,
                videoQualityPreferences.videoQualityPref
            )
            channelModel = clipWithChannelAndVod.channelModel
            setChannelForSubscriptions(clipWithChannelAndVod.channelModel)
            dataReadyObserver.onNext(clipWithChannelAndVod)
        })
    }

    // Wires overlay, player-state and data-ready streams each time a view attaches, and places
    // chat replay, stop-sign and theatre overlays into the coordinator's containers.
    public override fun onViewAttached(coordinatorViewDelegate: PlayerCoordinatorViewDelegate) {
        super.onViewAttached(coordinatorViewDelegate)
        chommentsPresenter.attachViewDelegate(chommentsViewDelegate)
        seekableOverlayPresenter.inflateViewDelegate(coordinatorViewDelegate.playerOverlayContainer)
        seekableOverlayPresenter.setPlayPauseListener { this.onPlayPausePressed() }
        // A Replay event restarts the clip. A ManualSeekToPos event arrives in clip seconds and is
        // converted for the player (for example, 7 becomes 7000 ms). When there is a VOD, the same
        // position is passed to chat replay on the VOD timeline, and any pending autoplay
        // recommendation is reset.
        autoDispose(safeSubscribe<SeekableOverlayEvents>(
            seekableOverlayPresenter.seekableOverlayEventsSubject
        ) { event: SeekableOverlayEvents? ->

            if (event is SeekableOverlayEvents.Replay) {
                replayClip()
            } else if (event is SeekableOverlayEvents.ManualSeekToPos) {
                clipPlayerPresenter.seekTo(
                    TimeUnit.SECONDS.toMillis(
                        event.positionSec.toLong()
                    ).toInt()
                )
                if (hasVod) {
                    chommentsPresenter.notifyManualSeekToPosition(
                        convertClipTimeToVodS(
                            event.positionSec
                        )
                    )
                }
                clipAutoplayOverlayPresenter.resetAutoplay()
            }
        })

        // Only Share and Settings overlay events are handled here; any other event type is ignored
        // by this subscription.
        autoDispose(safeSubscribe<PlayerOverlayEvents>(
            seekableOverlayPresenter.playerOverlayEventsSubject
        ) { event: PlayerOverlayEvents? ->
            if (event is PlayerOverlayEvents.Share) {
                showShareSheet()
            } else if (event is PlayerOverlayEvents.Settings) {
                showClipSettings()
            }
        })
        // Loading shows the spinner. Playing and Paused also set the pause indicator before hiding
        // the spinner. Every other state only hides the spinner.
        autoDispose(safeSubscribe<PlayerPresenterState>(
            clipPlayerPresenter.playerPresenterStateFlowable
        ) { it: PlayerPresenterState? ->
            if (it == PlayerPresenterState.Loading) {
                seekableOverlayPresenter.setLoading(true, currentPlayerMode)
            } else if (it == PlayerPresenterState.Playing) {
                seekableOverlayPresenter.updateIsPaused(false)
                seekableOverlayPresenter.setLoading(false, currentPlayerMode)
            } else if (it == PlayerPresenterState.Paused) {
                seekableOverlayPresenter.updateIsPaused(true)
                seekableOverlayPresenter.setLoading(false, currentPlayerMode)
            } else {
                seekableOverlayPresenter.setLoading(false, currentPlayerMode)
            }
        })
        // Because the subject replays, each attach receives the latest fetch result. Static
        // metadata and the thumbnail appear at once and the clip is pushed to clipModelUpdater.
        // Playback decisions wait for the nested active-state subscription.
        autoDispose(safeSubscribe(
            dataReadyObserver.flow()
        ) { data: ClipWithChannelAndVod ->
            prepareStaticClipUi(data.clip, data.channelModel)
            clipModelUpdater.pushUpdate(data.clip)
            // Runs each time onActiveObserver emits true. GEOBLOCKED and OTHER show an error
            // message. No forbidden reason (null) updates the player mode and plays. Any other
            // reason does nothing.
            autoDispose(safeSubscribe<Boolean>(
                onActiveObserver()
            ) { active: Boolean ->

                if (active == true) {
                    when (data.clip.clipAccessTokenModel?.forbiddenReason) {
                        ForbiddenReason.GEOBLOCKED -> showErrorUI(R.string.clip_geoblocked_text)
                        ForbiddenReason.OTHER -> showErrorUI(R.string.clip_load_failure)
                        null -> {
                            maybeUpdatePlayerMode()
                            bindClipAndPlay()
                        }
                        else -> {}
                    }
                }
            })
        })

        // The mature content stop sign is rendered inside the theatre overlay container.
        matureContentStopSignPresenter.setViewDelegateContainer(
            ViewDelegateContainer(
                coordinatorViewDelegate.theatreOverlayContainer
            )
        )

        // Overlay requests are followed only while this view is attached.
        handleTheatreOverlayRequests(coordinatorViewDelegate.theatreOverlayContainer)
    }

    // Shows the player error view with the given message and no other content, then hides the
    // seekable overlay so its controls are not left over the error.
    fun showErrorUI(@StringRes messageResId: Int) {
        showPlayerErrorUI(
            null,
            null,
            messageResId,
            false
        )
        seekableOverlayPresenter.overlayLayoutController.hideOverlay()
    }

    // The guarded block runs once per view attachment. With a VOD, and with VOD, channel and
    // offset all non-null, it installs chat replay and listens for its events. Without a VOD it
    // installs the no-content view. The later steps run on every call: they bind the seekbar and
    // autoplay overlay and start playback.
    fun bindClipAndPlay() {
        if (!hasBottomViewInitialized) {
            clipPlayerPresenter.setPlayerType(playerType)
            if (hasVod) {
                NullableUtils.ifNotNull(
                    vod, channelModel, clipStartPositionInVodSec
                ) { vodModel: VodModel, channelModel: ChannelModel, startPositionInVodSec: Int ->
                    playerCoordinatorViewDelegate?.setChatReplayViewDelegate(
                        chommentsViewDelegate
                    )
                    chommentsPresenter.setClipData(
                        vodModel,
                        channelModel,
                        -startPositionInVodSec!!,
                        clipProgressMsChangeObservable
                    )
                    directSubscribe(
                        chommentsPresenter.observeChommentEvents()
                    ) { event: ChommentsPresenter.Event ->
                        onChommentEvent(
                            event
                        )
                    }
                }
            } else {
                playerCoordinatorViewDelegate?.setChatReplayViewDelegate(noContentViewDelegate)
            }
            // Chromecast mode is checked before the seekbar is switched, and the switch happens
            // only when a cast session is connected.
            updateChromecastModeIfNeeded()
            if (chromecastHelper.isConnected) {
                seekableOverlayPresenter.updateSeekbarForChromecast()
            }
            hasBottomViewInitialized = true
        }
        // Local progress is passed with a null duration, so only the seekbar position moves; the
        // duration is updated only from the Chromecast listener.
        directSubscribe(
            clipPlayerPresenter.videoTimeObservable
                .mainThread()
        ) { progressMs: Int? ->
            updatePositionListeners(
                progressMs!!.toLong(),
                null
            )
        }
        NullableUtils.ifNotNull(
            clipModel, channelModel
        ) { clip: ClipModel, channel: ChannelModel ->
            seekableOverlayPresenter.bindClip(clip, channel)
            // The autoplay overlay is attached only when the player overlay view exists.
            // Recommendations are prefetched for this clip unless autoplay was disabled through
            // injection.
            playerCoordinatorViewDelegate?.playerOverlayViewDelegate?.let {
                clipAutoplayOverlayPresenter.attach(
                    it
                )
                if (!autoplayDisabled) {
                    clipAutoplayOverlayPresenter.prepareRecommendationForCurrentModel(clip)
                }
            }
        }
        // Starts in whatever mode the coordinator is currently in, using the saved video quality
        // preference.
        play(
            currentPlayerMode,
            videoQualityPreferences.videoQualityPref
        )
    }

    // While active, Chromecast progress is polled through the listener at a 1000 ms interval.
    // onInactive removes it.
    override fun onActive() {
        super.onActive()
        chromecastHelper.addProgressListener(chromecastProgressListener, 1000)
    }

    // Going inactive also resets autoplay, so a recommendation prepared earlier does not stay
    // pending while the screen is in the background.
    public override fun onInactive() {
        super.onInactive()
        chromecastHelper.removeProgressListener(chromecastProgressListener)
        clipAutoplayOverlayPresenter.resetAutoplay()
    }

    // Forwarded only when chat replay was actually set up for this view, which requires a VOD.
    public override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        if (hasBottomViewInitialized && hasVod) {
            chommentsPresenter.onConfigurationChanged()
        }
    }

    // With a VOD, chat replay gets the first chance to consume the back press; otherwise the base
    // class decides.
    override fun onBackPressed(): Boolean {
        return if (hasVod && chommentsPresenter.interceptBackPressIfNecessary())
            true else super.onBackPressed()
    }

    // Tears down chat replay only if it was set up, then clears the flag so the next
    // bindClipAndPlay builds it again for the new view.
    public override fun onViewDetached() {
        super.onViewDetached()
        if (hasBottomViewInitialized) {
            if (hasVod) {
                chommentsPresenter.teardown()
            }
            hasBottomViewInitialized = false
        }
    }

    // Calling onDestroy on the lazy autoplay presenter creates it if it was never used.
    override fun onDestroy() {
        super.onDestroy()
        clipAutoplayOverlayPresenter.onDestroy()
    }

    // Does nothing until a clip has been fetched. The start position is an explicit
    // startPositionMs first, else the player's current position if above 0, else the injected
    // clipPositionMs. For example, with no explicit start and the player at 8000 ms, playback
    // resumes at 8000; on a fresh player at 0 it starts at clipPositionMs.
    public override fun play(playerMode: PlayerMode, quality: String?, startPositionMs: Int?) {
        if (clipModel != null) {
            val position: Int
            position = if (startPositionMs != null) {
                startPositionMs
            } else if (clipPlayerPresenter.currentPositionInMs > 0) {
                clipPlayerPresenter.currentPositionInMs
            } else {
                clipPositionMs
            }
            // For deep-link launches, this replaces the player type set in bindClipAndPlay on
            // every play call.
            if (isFromDeepLink) {
                clipPlayerPresenter.setPlayerType(VideoRequestPlayerType.CLIPS_DEEP_LINK)
            }
            // Video-and-chat, minimized and picture-in-picture modes play locally. Chromecast
            // stops the local player and casts from the same position. Any other mode starts
            // nothing but still clears the pause indicator below.
            when (playerMode) {
                PlayerMode.VIDEO_AND_CHAT, PlayerMode.MINIMIZED, PlayerMode.PICTURE_IN_PICTURE -> {
                    clipPlayerPresenter.setAudioOnlyMode(false) //always turn off audio only in these modes
                    clipPlayerPresenter.play(
                        position,
                        quality
                    )
                }

                PlayerMode.CHROMECAST -> {
                    updateChromecastModeIfNeeded()
                    clipPlayerPresenter.stop()
                    playInChromecast(
                        clipModel!!,
                        channelModel, position, quality
                    )
                }

                else -> {}
            }
            // The overlay is marked as playing for every mode once a clip exists.
            seekableOverlayPresenter.updateIsPaused(false)
        }
    }

    // Acts only in video-and-chat mode. On a normal finish it swaps the overlay for a replay
    // button and then either keeps the overlay visible without a hide timer (autoplay disabled) or
    // presents a recommendation. When the finish comes from a replay, chat replay is moved back to
    // the clip's start on the VOD timeline.
    override fun onVideoFinished(isReplay: Boolean) {
        if (currentPlayerMode != PlayerMode.VIDEO_AND_CHAT) {
            return
        }
        if (!isReplay) {
            seekableOverlayPresenter.hideOverlayAndStopHideTimer()
            seekableOverlayPresenter.showReplayButton()
            if (autoplayDisabled) {
                seekableOverlayPresenter.showOverlayWithoutHideTimer()
            } else {
                clipAutoplayOverlayPresenter.presentAutoplayRecommendation()
            }
        } else {
            chommentsPresenter.notifyManualSeekToPosition(convertClipTimeToVodS(0))
        }
    }

    // The autoplay overlay is hidden only when the base class actually shrank the player; a failed
    // shrink leaves it untouched.
    override fun shrinkPlayer(): Boolean {
        val success = super.shrinkPlayer()
        if (success) {
            clipAutoplayOverlayPresenter.hideOverlay()
        }
        return success
    }

    // The autoplay overlay is shown again only when the base class actually expanded the player.
    override fun expandPlayer(): Boolean {
        val success = super.expandPlayer()
        if (success) {
            clipAutoplayOverlayPresenter.showOverlay()
        }
        return success
    }

    // Clipping a clip is not performed; the request is reported through CrashReporterUtil with a
    // dedicated message instead.
    override fun createClip(positionMs: Long) {
        CrashReporterUtil.throwDebugAndLogProd(tv.twitch.android.feature.theatre.R.string.shouldnt_be_able_to_create_a_clip_of_a_clip)
    }

    // A new cast session registers the same 1000 ms progress listener used in onActive and
    // switches the seekbar to Chromecast mode.
    override fun onChromecastSessionStarted() {
        chromecastHelper.addProgressListener(chromecastProgressListener, 1000)
        seekableOverlayPresenter.updateSeekbarForChromecast()
    }

    // Popout requests are ignored for clips.
    override fun onPlayerPopoutRequested(quality: String) {}
    // A missing or unparseable quality falls back to 720p when picking the asset URL. Casting
    // needs both the channel and a URL. Media is loaded only when the built custom data differs
    // from what the receiver already reports, so re-entering Chromecast mode for the same clip
    // does not reload it.
    private fun playInChromecast(
        clip: ClipModel,
        channelModel: ChannelModel?,
        initialClipPosition: Int,
        quality: String?
    ) {
        val asset = clip.defaultAsset
        NullableUtils.ifNotNull(
            channelModel,
            asset.getBestUrlForQuality(ClipQuality.fromString(quality)
                ?: ClipQuality.Quality720p)
        ) { channelModel: ChannelModel?, videoUrl: String? ->
            val customData = ChromecastCustomData.Clip(
                channelModel!!.name,
                channelModel.id,
                quality,
                clip.clipSlugId,
                clip.viewCount
            )
            if (customData.isDifferentFrom(chromecastHelper.getMediaInfoCustomData())) {
                val mediaItem = ChromecastMediaItem(
                    clip.title.orEmpty(),
                    clip.game.orEmpty(),
                    channelModel.logo,
                    videoUrl!!,
                    MediaInfo.STREAM_TYPE_BUFFERED,
                    initialClipPosition,
                    customData
                )
                chromecastPlayer.play(activity, mediaItem, chromecastHelper)
            }
        }
    }

    // Metadata is set only when the clip has a broadcaster name. The placeholder thumbnail is set
    // only when the asset has a thumbnail URL.
    private fun prepareStaticClipUi(clip: ClipModel, channel: ChannelModel) {
        if (clip.broadcasterName != null) {
            val metadata =
                VideoMetadataModel.fromClip(clip)
            setMetadata(metadata, channel)
        }
        clip.defaultAsset.thumbnailUrl?.let {
            playerCoordinatorViewDelegate?.setPlaceholderThumbnail(
                it
            )
        }
    }

    // Requires both clip and channel. It resets autoplay, rebinds the overlay, restarts the player
    // and moves chat replay to the clip's start; with an offset of 300 s, chat replay is sent to
    // 300.
    private fun replayClip() {
        NullableUtils.ifNotNull(
            clipModel, channelModel
        ) { clip: ClipModel, channel: ChannelModel ->
            clipAutoplayOverlayPresenter.resetAutoplay()
            seekableOverlayPresenter.bindClip(clip, channel)
            clipPlayerPresenter.replayClip()
            chommentsPresenter.notifyManualSeekToPosition(convertClipTimeToVodS(0))
        }
    }

    // Clip seconds to VOD seconds; with an offset of 300, clip time 12 becomes 312.
    private fun convertClipTimeToVodS(clipTimeS: Int): Int {
        if (clipStartPositionInVodSec != null) {
            return clipStartPositionInVodSec!! + clipTimeS
        }
        return clipTimeS
    }

    // Inverse of convertClipTimeToVodS; with an offset of 300, VOD time 312 becomes clip time 12.
    private fun convertVodTimeToClipS(vodTimeS: Int): Int {
        if (clipStartPositionInVodSec != null) {
            return vodTimeS - clipStartPositionInVodSec!!
        }
        return vodTimeS
    }

    // The share sheet opens only after a clip has been fetched; the lazy share presenter is
    // created on the first such call.
    private fun showShareSheet() {
        NullableUtils.ifNotNull(
            clipModel
        ) { clip: ClipModel? -> sharePanelDefaultPresenter.showShareSheet(SharePanelDefaultPresenter.SharePlayable.Clip(clip!!)) }
    }

    // Needs clip, view and channel. The report model uses empty strings for missing broadcaster
    // names and tags the report with the injected screen name.
    private fun showClipSettings() {
        NullableUtils.ifNotNull(
            clipModel, playerCoordinatorViewDelegate, channelModel
        ) { clip: ClipModel?, _: PlayerCoordinatorViewDelegate?, channel: ChannelModel? ->
            streamSettingsPresenter.showStreamSettings(
                createSettingsProvider(
                    channel!!, clip!!
                ),
                UserReportModel(
                    ReportContentType.CLIP_REPORT,
                    clip.clipSlugId,
                    clip.broadcasterId.toString(),
                    clip.broadcasterName ?: "",
                    clip.broadcasterDisplayName ?: "",
                    screenName
                )
            )
        }
    }

    // The position is passed to the seekbar in milliseconds as received. The duration is converted
    // to whole seconds by truncation, for example 30500 ms becomes 30.
    private fun updatePositionListeners(progressMs: Long, durationMs: Long?) {
        seekableOverlayPresenter.updateSeekbar(progressMs.toInt())
        if (durationMs != null) {
            seekableOverlayPresenter.updateSeekbarDuration(
                TimeUnit.MILLISECONDS.toSeconds(
                    durationMs
                ).toInt()
            )
        }
    }

    // The provider captures the player mode at the moment settings open. Its callbacks go through
    // settingsProviderCallbackDelegate.
    private fun createSettingsProvider(
        channel: ChannelModel,
        clip: ClipModel
    ): StreamSettings.ConfigurablePlayer {
        return ConfigurableClipPlayerProvider(
            playerPresenter, clip, settingsProviderCallbackDelegate,
            videoQualityPreferences,
            channel,
            currentPlayerMode
        )
    }

    // A cancelled recommendation leaves the overlay visible without a hide timer. A chosen
    // recommendation opens the next clip only while active and in video-and-chat mode; in other
    // cases the choice is ignored.
    private fun onAutoPlayEvent(event: Event) {
        if (event == Event.RecommendationCancelled) {
            seekableOverlayPresenter.showOverlayWithoutHideTimer()
        } else if (event is Event.RecommendationChosen && isActive && currentPlayerMode == PlayerMode.VIDEO_AND_CHAT) {
            theatreRouter.show(
                activity,
                event.recommendation,
                createBundleForNextClip(),
                null,
                Theatre.ClipsRec
            )
        }
    }

    // Passes the queue of clip ids on without its first entry. For example, a, b, c becomes b, c.
    // A single id stores a null array under the key. A null or empty array returns no bundle at
    // all.
    private fun createBundleForNextClip(): Bundle? {
        var bundle: Bundle? = null
        if (nextClipIdArray != null && nextClipIdArray.isNotEmpty()) {
            bundle = Bundle().apply {
                putStringArray(
                    "arrayClipIds",
                    if (nextClipIdArray.size > 1) {
                        nextClipIdArray.copyOfRange(1, nextClipIdArray.size)
                    } else {
                        null
                    }
                )
            }
        }
        return bundle
    }

    // Watch-full-video opens the VOD at the clip's start offset converted to milliseconds, for
    // example 300 s becomes 300000. A seek request arrives in VOD seconds and is converted to clip
    // milliseconds; with an offset of 300, 312 s becomes 12000 ms. After that seek, autoplay is
    // reset.
    private fun onChommentEvent(event: ChommentsPresenter.Event) {
        if (event == ChommentsPresenter.Event.WatchFullVideoRequested) {
            NullableUtils.ifNotNull(
                vod, clipStartPositionInVodSec
            ) { vod: VodModel?, startPositionInVodSec: Int? ->
                val args = Bundle().apply {
                    putInt(
                        "vodPosition",
                        TimeUnit.SECONDS.toMillis(startPositionInVodSec!!.toLong()).toInt()
                    )
                }
                theatreRouter.show(activity, vod!!, args, null, Theatre.ClipVod)
            }
        } else if (event is ChommentsPresenter.Event.SeekPlayerToPositionRequested) {
            clipPlayerPresenter.seekTo(
                TimeUnit.SECONDS.toMillis(
                    convertVodTimeToClipS(
                        event.timestampSec
                    ).toLong()
                ).toInt()
            )
            clipAutoplayOverlayPresenter.resetAutoplay()
        } else if (event == ChommentsPresenter.Event.ShowVodSettingsRequested) {
            // Not handled for clips
        }
    }

    // A display request replaces the container's children with the requested content view and
    // shows the container. A hide request hides the container and then removes its views. The
    // subscription ends when the view detaches.
    private fun handleTheatreOverlayRequests(container: ViewGroup) {
        directSubscribe(
            theatreOverlayRequestProvider.dataObserver(), DisposeOn.VIEW_DETACHED
        ) { request: TheatreOverlayRequest? ->
            if (request is TheatreOverlayRequest.TheatreOverlayDisplayRequested) {
                container.replaceChildrenViewsWithView(
                    request.viewDelegate.contentView
                )
                container.visibility = View.VISIBLE
            } else if (request == TheatreOverlayRequest.TheatreOverlayHideRequested) {
                container.visibility = View.GONE
                container.removeAllViews()
            }
        }
    }

    // Overridden to do nothing, so clips never start the background audio notification.
    override fun maybeStartBackgroundAudioNotificationService() {
        // Clips don't start a background audio notification
    }
}
