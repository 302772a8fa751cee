/*
 * Runs a picture-in-picture player by wrapping a stream or VOD player presenter that has already
 * been built, and links that presenter's lifecycle, screen-lock events and player state to a small
 * floating view. A create factory first initializes the wrapped presenter with its content and
 * then constructs this presenter, whose init block marks the player as PIP and subscribes to
 * screen-lock changes. Once a view delegate is attached, player state drives the loading indicator
 * and the autoplay overlay, and VOD time drives progress. Close and expand record tracking and
 * stop the PiP service; expand also relaunches the main activity with extras describing the
 * content.
 */
package tv.twitch.android.feature.pictureinpicture

import android.content.Context
import android.content.Intent
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.autoplay.AutoplayOverlayTracker
import tv.twitch.android.shared.autoplay.RecommendationAutoPlayPresenter
import tv.twitch.android.shared.autoplay.fetcher.VodRecommendationFetcher
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver
import tv.twitch.android.shared.nielsen.LegacyNielsenS2SPresenter
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.presenters.SeekablePlayerPresenter
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter

/**
 * The constructor is private, so every instance comes from a create factory that has already
 * initialized basePresenter. The receiver is used only in init and is not stored.
 */
class PipPlayerPresenter private constructor(
    val context: Context,
    val basePresenter: PlayerPresenter,
    val playable: Playable,
    val pipTracker: PictureInPictureTracker,
    val nielsenS2SPresenter: LegacyNielsenS2SPresenter?,
    private val quality: String?,
    receiver: ScreenLockBroadcastReceiver,
    private val vodRecommendationFetcherProvider: Provider<VodRecommendationFetcher>,
    private val analyticsTracker: AnalyticsTracker,
    private val primaryFragmentActivityType: PrimaryFragmentActivityType
) : BasePresenter() {

    companion object {
        /**
         * The stream path is the only one that passes a Nielsen presenter, so VOD instances always
         * hold a null nielsenS2SPresenter.
         */
        @JvmStatic
        fun create(
            context: Context,
            streamPlayerPresenter: SingleStreamPlayerPresenter,
            streamModel: StreamModel,
            nielsenS2SPresenter: LegacyNielsenS2SPresenter,
            quality: String?,
            screenLockBroadcastReceiver: ScreenLockBroadcastReceiver,
            vodRecommendationFetcherProvider: Provider<VodRecommendationFetcher>,
            analyticsTracker: AnalyticsTracker,
            pictureInPictureTracker: PictureInPictureTracker,
            primaryFragmentActivityType: PrimaryFragmentActivityType
        ): PipPlayerPresenter {

            streamPlayerPresenter.initialize(streamModel)
            return PipPlayerPresenter(
                context,
                streamPlayerPresenter,
                streamModel,
                pictureInPictureTracker,
                nielsenS2SPresenter,
                quality,
                screenLockBroadcastReceiver,
                vodRecommendationFetcherProvider,
                analyticsTracker,
                primaryFragmentActivityType
            )
        }

        @JvmStatic
        fun create(
            context: Context,
            vodPlayerPresenter: IVodPlayerPresenter,
            vodModel: VodModel,
            seekPosition: Int,
            quality: String?,
            screenLockBroadcastReceiver: ScreenLockBroadcastReceiver,
            vodRecommendationFetcherProvider: Provider<VodRecommendationFetcher>,
            analyticsTracker: AnalyticsTracker,
            pictureInPictureTracker: PictureInPictureTracker,
            primaryFragmentActivityType: PrimaryFragmentActivityType
        ): PipPlayerPresenter {

            // The VOD starts at seekPosition with quality here. The quality stored on this
            // presenter is later used only when a stream presenter plays.
            vodPlayerPresenter.init(vodModel, seekPosition, quality)

            return PipPlayerPresenter(
                context,
                vodPlayerPresenter,
                vodModel,
                pictureInPictureTracker,
                null,
                quality,
                screenLockBroadcastReceiver,
                vodRecommendationFetcherProvider,
                analyticsTracker,
                primaryFragmentActivityType
            )
        }
    }

    /**
     * Created only in attachPlayerViewDelegate for a VodModel. For streams it stays null, so a
     * Finished state triggers no recommendation.
     */
    private var vodRecommendationPresenter: RecommendationAutoPlayPresenter<VodModel>? = null
    private var playerViewDelegate: PipPlayerViewDelegate? = null
    /**
     * Read live from basePresenter on each access; nothing is cached here.
     */
    val playbackState: TwitchPlayer.PlaybackState
        get() = basePresenter.getPlaybackState()
    /**
     * Set only by setCollectionTrackingFields. It is read only on expand, to add a collectionId
     * extra.
     */
    private var collectionItem: CollectionVodModel? = null

    /**
     * Derived from the runtime type of playable. Any other Playable type throws, and onActive and
     * both button handlers evaluate this, so those calls fail for unsupported content.
     */
    private val currentContentMode: ContentMode
        get() = when (playable) {
            is VodModel -> ContentMode.VOD
            is StreamModel -> ContentMode.LIVE
            else -> throw IllegalStateException(
                "Pip playable content mode not recognized: ${playable.javaClass}"
            )
        }

    init {
        basePresenter.setPlayerType(VideoRequestPlayerType.PIP)
        // Turns off video-play tracking for the shared tracker. Nielsen is then handed this same
        // tracker instance.
        basePresenter.playerTracker.shouldTrackVideoPlay = false
        nielsenS2SPresenter?.setPlayerTracker(basePresenter.playerTracker)
        // Makes basePresenter receive this presenter's lifecycle events, so it follows onActive
        // and onInactive here.
        registerInternalObjectForLifecycleEvents(basePresenter)
        // Screen-lock events are routed to onScreenLockStatusChanged, which calls onInactive or
        // onActive directly.
        directSubscribe(receiver.observeScreenLockEvents(), onNext = this::onScreenLockStatusChanged)
    }

    override fun onActive() {
        super.onActive()
        // If no view delegate is attached yet, the view ratio is tracked as 0.0.
        pipTracker.trackPipPlayerOpen(
            channelName,
            playbackSessionId,
            maybeGetVodModel(),
            playerViewDelegate?.viewRatio ?: 0.0f,
            currentContentMode
        )
        // The two type checks run independently: a stream presenter plays with the stored quality,
        // and a VOD presenter plays from the position set at init.
        when (val presenter = basePresenter) {
            is StreamPlayerPresenter -> presenter.play(quality)
        }
        when (val presenter = basePresenter) {
            is IVodPlayerPresenter -> presenter.play()
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Stopping the hide timer keeps the overlay from being hidden while inactive.
        playerViewDelegate?.stopHideTimer()
    }

    fun attachPlayerViewDelegate(playerViewDelegate: PipPlayerViewDelegate) {
        // Attaches the view to the wrapped presenter before subscribing, so state updates have a
        // view to act on. The field at the end is set last, so the callbacks below use the
        // parameter.
        basePresenter.attachViewDelegate(playerViewDelegate)
        asyncSubscribe(basePresenter.playerStateObserver(), onNext = { playerState ->
            when (playerState) {
                // Only Loading and Playing toggle the spinner. Every state, handled or not, is
                // still forwarded to updatePlayerState.
                PlayerPresenterState.Loading -> playerViewDelegate.showLoading(true)
                PlayerPresenterState.Playing -> playerViewDelegate.showLoading(false)
                is PlayerPresenterState.Finished -> vodRecommendationPresenter?.presentAutoplayRecommendation()
                PlayerPresenterState.Unloaded,
                PlayerPresenterState.FirstPlay,
                PlayerPresenterState.Paused,
                PlayerPresenterState.Stopped,
                is PlayerPresenterState.Error -> {
                }
            }

            playerViewDelegate.updatePlayerState(playerState)
        })

        // All of this setup is VOD-only: the progress bar, the autoplay recommendation and time
        // updates.
        if (playable is VodModel) {
            playerViewDelegate.initForVod(playable.length)

            val autoplayOverlayTracker = AutoplayOverlayTracker.create<VodModel>(
                playerType = VideoRequestPlayerType.PIP,
                contentMode = ContentMode.VOD,
                analyticsTracker = analyticsTracker
            )
            vodRecommendationPresenter =
                RecommendationAutoPlayPresenter(autoplayOverlayTracker, vodRecommendationFetcherProvider.get())
            // The recommendation is prepared for the current VOD up front, so it is ready when the
            // Finished state arrives.
            vodRecommendationPresenter?.apply {
                attach(playerViewDelegate.playerOverlayViewDelegate)
                prepareRecommendationForCurrentModel(playable)
                directSubscribe(eventObserver, onNext = this@PipPlayerPresenter::onAutoPlayEvent)
            }

            // Converts milliseconds to whole seconds, truncating; for example, 90500 ms shows as
            // 90.
            asyncSubscribe(basePresenter.videoTimeObservable, onNext = { videoTime ->
                playerViewDelegate.updateProgress(TimeUnit.MILLISECONDS.toSeconds(videoTime.toLong()).toInt())
            })
        }

        playerViewDelegate.setPipViewListener(object : PipPlayerViewDelegate.PipViewListener {
            override fun onCloseClicked() {
                pipTracker.trackPipPlayerClose(
                    channelName,
                    playbackSessionId,
                    maybeGetVodModel(),
                    playerViewDelegate.viewRatio,
                    currentContentMode
                )
                // Nielsen is told the stream ended; for VOD this is skipped because the presenter
                // is null.
                nielsenS2SPresenter?.onStreamEnd()
                // Stopping the service ends the PiP session.
                context.stopService(Intent(context, PictureInPictureService::class.java))
            }

            override fun onExpandClicked() {
                pipTracker.trackPipPlayerReenter(
                    channelName,
                    playbackSessionId,
                    maybeGetVodModel(),
                    playerViewDelegate.viewRatio,
                    currentContentMode
                )
                val intent = primaryFragmentActivityType.createPrimaryActivityIntent(context)
                // NEW_TASK lets startActivity work from a non-activity context, and CLEAR_TASK
                // replaces any existing task of the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Passes the enum ordinal, which the receiving activity must map back to a
                // destination.
                intent.putExtra("destinationOrdinal", Destinations.Stream.ordinal)

                (playable as? VodModel)?.let { vod ->
                    collectionItem?.let { intent.putExtra("collectionId", it.collectionId) }
                    // The VOD branch always ends with a non-null Intent from putExtra, so the
                    // stream branch after the elvis runs only when playable is not a VodModel.
                    intent.putExtra("vodId", vod.id)
                    // The current position in milliseconds is passed so the full player can resume
                    // at the same point.
                    intent.putExtra("vodPosition", basePresenter.currentPositionInMs)
                } ?: (playable as? StreamModel)?.let { stream ->
                    intent.putExtra("streamName", stream.channelName)
                    intent.putExtra("channelId", stream.channelId)
                    // Set only for streams.
                    intent.putExtra("forceLaunchPlayer", true)
                }
                intent.putExtra("fromPip", true)
                // Carries the PiP tracker's playback session id into the launched activity.
                intent.putExtra("playbackSessionId", playbackSessionId)
                context.startActivity(intent)
                // The activity is started before the service is stopped, so the PiP view is torn
                // down only after the hand-off.
                context.stopService(Intent(context, PictureInPictureService::class.java))
            }
        })
        playerViewDelegate.setPipVodViewListener(object : PipPlayerViewDelegate.PipVodViewListener {
            override fun onPauseClicked() {
                (basePresenter as? SeekablePlayerPresenter)?.let {
                    it.togglePlayPauseStateForVodAndClip()
                } ?: (basePresenter as? SingleStreamPlayerPresenter)?.let {
                    it.togglePlayPauseForCustomPiP()
                }
            }
        })
        this.playerViewDelegate = playerViewDelegate
    }

    fun setCollectionTrackingFields(collectionItem: CollectionVodModel, clipId: String?) {
        this.collectionItem = collectionItem
        // Stores the item for the expand intent and also forwards it, with the clip id, to the
        // player tracker.
        basePresenter.playerTracker.setCollectionFields(collectionItem, clipId)
    }

    fun setOverlayVisibility(visible: Boolean) {
        // Both showing and hiding restart the hide timer.
        playerViewDelegate?.setOverlayVisibility(visible)
        playerViewDelegate?.startHideTimer()
    }

    /**
     * Returns false when no view delegate is attached.
     */
    fun isOverlayVisible() = playerViewDelegate?.isOverlayVisible() == true

    internal fun onAutoPlayEvent(event: RecommendationAutoPlayPresenter.Event) {
        when (event) {
            is RecommendationAutoPlayPresenter.Event.RecommendationChosen -> {
                val recommendation = event.recommendation
                val presenter = basePresenter
                // Reinitializes playback only when both the wrapped presenter and the chosen item
                // are VOD. The playable field is not updated, so channelName, tracking and the
                // expand extras keep referring to the original model.
                if (presenter is IVodPlayerPresenter && recommendation is VodModel) {
                    presenter.init(recommendation)
                }
            }
            // Cancelling needs no action here.
            RecommendationAutoPlayPresenter.Event.RecommendationCancelled -> { /* no-op */
            }
        }
    }

    /**
     * Throws for the same unsupported Playable types as currentContentMode.
     */
    private val channelName: String?
        get() = when (playable) {
            is VodModel -> playable.channelName
            is StreamModel -> playable.channelName
            else -> throw IllegalStateException(
                "Pip playable channel name not recognized: ${playable.javaClass}"
            )
        }

    /**
     * Read from the tracker on each access, so it reflects whatever session the tracker currently
     * holds.
     */
    private val playbackSessionId: String
        get() = basePresenter.playerTracker.playbackSessionId

    private fun maybeGetVodModel(): VodModel? =
        playable as? VodModel

    internal fun onScreenLockStatusChanged(screenLockStatus: ScreenLockBroadcastReceiver.ScreenLockStatus) {
        when (screenLockStatus) {
            // Locking pauses through the same path as the lifecycle. Unlocking calls onActive,
            // which tracks another open event and calls play again.
            ScreenLockBroadcastReceiver.ScreenLockStatus.ScreenLocked -> onInactive()
            ScreenLockBroadcastReceiver.ScreenLockStatus.ScreenUnlocked -> onActive()
        }
    }
}
