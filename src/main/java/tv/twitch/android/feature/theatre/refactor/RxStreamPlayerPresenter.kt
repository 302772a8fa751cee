/*
 * Drives a live stream's player from one state machine. Observers started in init turn stream
 * models, manifest responses, player modes, configurations, watch eligibility, active and
 * background-audio status, and player states into UpdateEvents. processStateUpdate folds each
 * event into State and may emit Actions. handleAction applies those Actions to
 * StreamPlayerPresenter, the background audio presenter, the cast media pipeline and the theatre
 * request updater. attach adds pinch gestures from the view, and onActive adds a pubsub
 * subscription that refetches the manifest for the current channel.
 */
package tv.twitch.android.feature.theatre.refactor

import android.os.Bundle
import com.amazonaws.ivs.player.PlayerException as IvsPlayerException
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.background.audio.BackgroundAudioPresenter
import tv.twitch.android.shared.chat.model.ChatRoomPubSubEvent
import tv.twitch.android.shared.chromecast.CastMediaController
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.stream.preloader.ChannelMetadataProvider
import tv.twitch.android.shared.theatre.data.pub.PlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreErrorModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.shared.theatre.data.pub.model.VideoQuality
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow

/**
 * streamPlayerTracker is not kept as a field; it is only registered for lifecycle events in init.
 * playerPresenter is public, unlike the other dependencies.
 */
@FragmentScope
class RxStreamPlayerPresenter @Inject constructor(
    streamPlayerTracker: RxStreamPlayerTracker,
    val playerPresenter: StreamPlayerPresenter,
    private val backgroundAudioPresenter: BackgroundAudioPresenter,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val streamModelUpdater: DataUpdater<StreamModel>,
    private val playerConfigurationProvider: DataProvider<PlayerConfiguration>,
    private val playerModeProvider: PlayerModeProvider,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val theatreRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val theatreRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val watchEligibilityProvider: DataProvider<TheatreWatchEligibility>,
    private val channelMetadataProvider: ChannelMetadataProvider,
    private val fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val castMediaController: CastMediaController,
    private val accountManager: TwitchAccountManager,
    private val pubSubController: PubSubController,
    private val dsaDialogStatusProvider: DSADialogStatusProvider,
) : RxPresenter<RxStreamPlayerPresenter.State, PlayerViewDelegate>() {

    /**
     * Derived from PlayerMode by toPlayerType, and the only input createPlayAction switches on to
     * choose which play Action to emit.
     */
    enum class PlayerType {
        VIDEO, AUDIO, CAST, NO_PLAYER
    }

    /**
     * streamModel and manifestResponse stay null until the first stream model and manifest
     * response arrive. isPlaying mirrors the player presenter and is not set by the actions.
     */
    data class State(
        val streamModel: StreamModel?,
        val manifestResponse: ManifestResponse?,
        val playerType: PlayerType,
        val playerDisplayType: PlayerDisplayType,
        val playerConfig: PlayerConfiguration,
        val isEligibleToWatch: Boolean,
        val isPlaying: Boolean,
        val isActive: Boolean,
        val isInBackground: Boolean
    ) : PresenterState {
        /**
         * Both flags must be true. For example, an eligible stream in an inactive presenter is not
         * ready, so a mode or configuration change then emits no play action.
         */
        val isReadyToPlayStream: Boolean get() = isEligibleToWatch && isActive
    }

    /**
     * Each subclass is handled by exactly one branch of processStateUpdate. View events come only
     * from the attached view delegate; the others come from the observers started in init.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class PlayerStateUpdated(val isPlaying: Boolean) : UpdateEvent()
        data class StreamModelUpdated(val streamModel: StreamModel) : UpdateEvent()
        data class ManifestResponseUpdated(val manifestResponse: ManifestResponse) : UpdateEvent()
        data class PlayerModeUpdated(val playerMode: PlayerMode) : UpdateEvent()
        data class PlayerConfigurationUpdated(val config: PlayerConfiguration) : UpdateEvent()
        data class ActiveStateChanged(val isActive: Boolean) : UpdateEvent()
        data class WatchEligibilityChanged(val isEligibleToWatch: Boolean) : UpdateEvent()
        data class AudioBackgroundRequested(val extras: Bundle) : UpdateEvent()
        data class OnBackgroundAudioStatusChanged(val isInBackground: Boolean) : UpdateEvent()
        sealed class View : UpdateEvent() {
            data class PinchToZoom(val scaleFactor: Float) : View()
        }
    }

    /**
     * Produced by processStateUpdate and executed one at a time by handleAction.
     */
    sealed class Action : PresenterAction {
        data class Play(val playerConfig: PlayerConfiguration) : Action()
        data class PlayAudioOnly(val audioOnlyName: String?) : Action()
        data class PlayCastMedia(val streamModel: StreamModel?, val manifest: ManifestModel?, val quality: VideoQuality) : Action()
        data class UpdatePlayerMode(val playerMode: PlayerMode) : Action()
        data class InitializePlayer(val streamModel: StreamModel) : Action()
        data class ShowManifestFetchError(val error: ManifestResponse.Error) : Action()
        data class StartAudioBackground(
            val manifestResponse: ManifestResponse.Success,
            val streamModel: StreamModel,
            val audioOnlyName: String,
            val extras: Bundle
        ) : Action()
        object ReturnFromBackgroundAudio : Action()
        object TrackScaleToFill : Action()
        object Pause : Action()
        object Stop : Action()
    }

    /**
     * Shared by observeInitialPlayerState, observePlayerStateChanges and forwardPlayerErrors, each
     * of which subscribes separately.
     */
    private val playerPresenterStateProvider: Flowable<PlayerPresenterState> = playerPresenter.playerStateObserver()

    /**
     * Set after each stream model update and compared against refetch-token pubsub events. While
     * it is null, no refetch is triggered.
     */
    private var channelId: Int? = null

    /**
     * The initial state is ineligible and inactive, so no play action can come from configuration
     * or active changes until both flags turn true. The default configuration has a null quality.
     */
    private val stateMachine = StateMachine(
        State(
            streamModel = null,
            manifestResponse = null,
            playerType = PlayerType.VIDEO,
            playerDisplayType = PlayerDisplayType.AspectRatio,
            playerConfig = PlayerConfiguration(VideoQuality(null), 1f, false),
            isEligibleToWatch = false,
            isPlaying = false,
            isActive = false,
            isInBackground = false
        ),
        processor = ::processStateUpdate,
        actionHandler = ::handleAction
    )

    /**
     * Exposes only successful manifests. Error responses are filtered out here and reach the state
     * machine only through observeManifestResponseChanges.
     */
    val streamManifestProvider = StaticDataProvider(
        playerPresenter.manifestObservable
            .ofType(ManifestResponse.Success::class.java)
            .map { it.model }
            .flow()
    )

    /**
     * Reads the player's segment offset on each call, so callers always get the live value rather
     * than a cached one.
     */
    val playerOffsetProvider = object : PlayableTimeOffsetProvider {
        override fun getCurrentOffsetInSeconds(): Long {
            return playerPresenter.currentSegmentOffsetInSeconds
        }
    }

    /**
     * Carries the stream, manifest and quality from a PlayCastMedia action to
     * observePlayCastMediaWhenInCastMode, which makes the cast request.
     */
    private val castMediaObserver = StateObserver<Triple<StreamModel?, ManifestModel?, VideoQuality>>()

    /**
     * The state machine is registered before the observers that push events into it are set up.
     */
    init {
        registerInternalObjectForLifecycleEvents(playerPresenter, streamPlayerTracker, backgroundAudioPresenter)
        registerStateMachine(stateMachine)

        renderViewOnStateChange()
        observeStreamModelChanges()
        observeManifestResponseChanges()
        observeOnActiveState()
        observePlayerModeChanges()
        observePlayerConfigurationChanges()
        observeInitialPlayerState()
        observePlayerStateChanges()
        observeWatchEligibility()
        observeBackgroundAudioRequests()
        observePlayCastMediaWhenInCastMode()
        observeBackgroundAudioState()

        forwardPlayerErrors()
    }

    /**
     * Reducer for every UpdateEvent. Besides the state, it reads only dsaDialogStatusProvider and
     * the player presenter's ad playback mode.
     */
    internal fun processStateUpdate(
        state: State,
        update: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (update) {
            is UpdateEvent.StreamModelUpdated -> {
                val newState = state.copy(streamModel = update.streamModel)
                // Compares ids, not whole models. The first model (null id before) initializes the
                // player. The metadata-enriched copy pushed back by requestMetadata has the same
                // id, so it only replaces the model in state.
                val shouldInitializePlayer = (state.streamModel?.id != update.streamModel.id)
                newState + (if (shouldInitializePlayer) Action.InitializePlayer(update.streamModel) else null)
            }
            is UpdateEvent.ManifestResponseUpdated -> {
                val newManifestResponse = update.manifestResponse

                val isSubOnlyPreviewExpired = isSubOnlyPreviewExpired(state.streamModel, newManifestResponse)
                // Eligibility can only narrow here. For example, if it was true and the preview
                // has expired, it becomes false; if it was false, it stays false whatever the
                // manifest says.
                val newCanWatch = state.isEligibleToWatch && !isSubOnlyPreviewExpired

                val newState = state.copy(manifestResponse = newManifestResponse, isEligibleToWatch = newCanWatch)

                // On an error, the theatre error is always shown, and Stop is added only when the
                // player was playing.
                if (newManifestResponse is ManifestResponse.Error) {
                    newState + listOfNotNull(
                        Action.ShowManifestFetchError(newManifestResponse),
                        Action.Stop.takeIf { state.isPlaying }
                    )
                } else {
                    // A successful manifest plays the current player type while the stream is
                    // eligible (one that comes behind the age gate waits for eligibility), or
                    // stops when the sub-only preview has run out.
                    newState + if (isSubOnlyPreviewExpired) Action.Stop else if (newState.isEligibleToWatch) createPlayAction(newState) else null
                }
            }
            is UpdateEvent.PlayerModeUpdated -> {
                // Emits UpdatePlayerMode for every mode event, followed by a play action in any of
                // three cases. The first is when the stream is ready and the type changed. The
                // second is when the previous type was AUDIO and the new one is VIDEO, even if the
                // stream is not ready. The third is whenever the new type is CAST. Example: VIDEO
                // to CHAT_ONLY while ready gives UpdatePlayerMode then Stop, because NO_PLAYER
                // maps to Stop.
                val newState = state.copy(playerType = update.playerMode.toPlayerType())
                val isReadyToSwitchPlayerTypes = newState.isReadyToPlayStream &&
                    newState.playerType != state.playerType
                val isSwitchingToAudioFromVideo = state.playerType == PlayerType.AUDIO &&
                    newState.playerType == PlayerType.VIDEO
                val shouldAttachVideoAfterAudio = isSwitchingToAudioFromVideo
                val shouldSwitchToCastMedia = newState.playerType == PlayerType.CAST
                val play = if (
                    isReadyToSwitchPlayerTypes ||
                    shouldAttachVideoAfterAudio ||
                    shouldSwitchToCastMedia
                ) createPlayAction(newState) else null

                // The mode update is listed ahead of the play action, so the presenter's mode and
                // request type are set before any play call.
                newState + listOfNotNull(Action.UpdatePlayerMode(update.playerMode), play)
            }
            is UpdateEvent.PlayerConfigurationUpdated -> {
                val newState = state.copy(playerConfig = update.config)
                // A changed configuration replays only a video player that is already playing. For
                // example, a quality change while paused emits nothing, but the new quality is
                // kept in state for the next Play.
                newState + if (
                    newState.isReadyToPlayStream &&
                    newState.playerConfig != state.playerConfig &&
                    // Only the video player uses the configuration
                    state.isPlaying && state.playerType == PlayerType.VIDEO
                ) createPlayAction(newState) else null
            }
            is UpdateEvent.PlayerStateUpdated -> {
                // Only records the flag. It later gates Stop on manifest errors and configuration
                // replays.
                noAction(state.copy(isPlaying = update.isPlaying))
            }
            is UpdateEvent.ActiveStateChanged -> {
                val newState = state.copy(isActive = update.isActive)

                // Going inactive, or becoming active while ineligible, emits nothing. Becoming
                // ready while a DSA dialog is shown also emits nothing. Otherwise, a presenter in
                // background audio resumes the foreground instead of starting playback.
                newState + if (!newState.isReadyToPlayStream || dsaDialogStatusProvider.isDSADialogActive()) {
                    null
                } else if (newState.isInBackground) {
                    Action.ReturnFromBackgroundAudio
                } else {
                    createPlayAction(newState)
                }
            }
            is UpdateEvent.WatchEligibilityChanged -> {
                val newState = state.copy(isEligibleToWatch = update.isEligibleToWatch)
                // Losing eligibility always sends Stop, even when nothing is playing. Only becoming
                // eligible plays: the same eligibility comes again with each stream model update
                // (the metadata-enriched copy), and playing then would undo a pause.
                newState + if (!newState.isEligibleToWatch) Action.Stop else if (!state.isEligibleToWatch) createPlayAction(newState) else null
            }
            is UpdateEvent.View -> {
                val newState = when (update) {
                    is UpdateEvent.View.PinchToZoom -> {
                        // Pinches are ignored unless the video player is in use. A scale factor of
                        // 1.5 crops, while 1.0 or 0.8 returns to aspect ratio.
                        if (state.playerType == PlayerType.VIDEO) {
                            state.copy(
                                playerDisplayType = if (update.scaleFactor > 1f) {
                                    PlayerDisplayType.ForceCrop
                                } else {
                                    PlayerDisplayType.AspectRatio
                                }
                            )
                        } else {
                            state
                        }
                    }
                }

                // Tracked only on the transition into ForceCrop, so repeated zoom-in pinches while
                // already cropped are counted once.
                newState + if (newState.playerDisplayType == PlayerDisplayType.ForceCrop && state.playerDisplayType != newState.playerDisplayType) {
                    Action.TrackScaleToFill
                } else {
                    null
                }
            }
            is UpdateEvent.AudioBackgroundRequested -> {
                // Background audio needs the stream model, a successful manifest and its
                // audio-only name. It is also refused while a video ad is playing; in that case
                // the state is returned unchanged with no action.
                val streamModel = state.streamModel
                val manifestModel = state.manifestResponse as? ManifestResponse.Success
                val audioOnlyName = manifestModel?.model?.audioOnlyName
                state + NullableUtils.ifNotNull(streamModel, audioOnlyName, manifestModel) { streamModel, audioOnlyName, manifest ->
                    if (canStartBackgroundAudioNotificationService()) {
                        Action.StartAudioBackground(manifest, streamModel, audioOnlyName, update.extras)
                    } else {
                        null
                    }
                }
            }
            is UpdateEvent.OnBackgroundAudioStatusChanged -> {
                // Only records the flag, which ActiveStateChanged reads to choose
                // ReturnFromBackgroundAudio over a new play.
                val newState = state.copy(isInBackground = update.isInBackground)
                noAction(newState)
            }
        }
    }

    /**
     * The pinch subscription is disposed when the view detaches, so each attach subscribes afresh
     * for the new delegate.
     */
    override fun attach(viewDelegate: PlayerViewDelegate) {
        super.attach(viewDelegate)
        playerPresenter.attachViewDelegate(viewDelegate)
        observeViewEvents(viewDelegate)
    }

    /**
     * The refetch subscription is disposed on INACTIVE, so every activation resubscribes.
     */
    override fun onActive() {
        super.onActive()
        subscribeToRefetchVideoToken()
    }

    private fun renderViewOnStateChange() {
        // The view is updated only when the view or the display type changes, not on every state emission.
        directSubscribe(viewAndStateObserver()
            .distinctUntilChanged { it -> it.view to it.state.playerDisplayType }
            .map { it.view to it.state.playerDisplayType }) { (view, displayType) ->
            view.playerDisplayType = displayType
        }
    }


    /**
     * The event is pushed before channelId is updated, so the reducer never reads channelId.
     */
    private fun observeStreamModelChanges() {
        directSubscribe(streamModelProvider.dataObserver()) { streamModel ->
            stateMachine.pushEvent(UpdateEvent.StreamModelUpdated(streamModel))
            channelId = streamModel.channelId
        }
    }

    /**
     * Forwards both successful and error responses; the reducer decides between play, stop and an
     * error.
     */
    private fun observeManifestResponseChanges() {
        directSubscribe(playerPresenter.manifestObservable) {
            stateMachine.pushEvent(UpdateEvent.ManifestResponseUpdated(it))
        }
    }

    private fun observeViewEvents(viewDelegate: PlayerViewDelegate) {
        directSubscribe(viewDelegate.userEventsObserver().ofType(RxTouchEvent.Pinch::class.java), DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(UpdateEvent.View.PinchToZoom(it.scaleFactor))
        }
    }

    private fun observeOnActiveState() {
        directSubscribe(onActiveObserver().map { UpdateEvent.ActiveStateChanged(it) }) {
            stateMachine.pushEvent(it)
        }
    }

    /**
     * Repeated identical modes are dropped, so UpdatePlayerMode is not re-sent for the same mode.
     */
    private fun observePlayerModeChanges() {
        directSubscribe(playerModeProvider.playerModeObserver()
            .distinctUntilChanged()) {
            stateMachine.pushEvent(UpdateEvent.PlayerModeUpdated(it))
        }
    }

    private fun observePlayerConfigurationChanges() {
        // Relies on configuration equality, so an equal configuration pushed again does not reach
        // the reducer.
        directSubscribe(playerConfigurationProvider.dataObserver()
            .distinctUntilChanged()) {
            stateMachine.pushEvent(UpdateEvent.PlayerConfigurationUpdated(it))
        }
    }

    private fun observePlayerStateChanges() {
        // PlayingStateMapper turns each presenter state into the Boolean that PlayerStateUpdated
        // carries. Duplicates are dropped.
        directSubscribe(playerPresenterStateProvider
            .map(PlayingStateMapper)
            .distinctUntilChanged()) {
            stateMachine.pushEvent(UpdateEvent.PlayerStateUpdated(it))
        }
    }

    private fun observeInitialPlayerState() {
        directSubscribe(
            playerPresenterStateProvider.switchMap { presenterState -> streamModelProvider.dataObserver().map { presenterState to it } }
        ) { (presenterState, streamModel) ->
            if (presenterState == PlayerPresenterState.FirstPlay) {
                fmpTracker.stopTimeToVideoTimer(fmpTrackingIdFactory.fromPlayable(streamModel))
            } else if (presenterState is PlayerPresenterState.Error || presenterState is PlayerPresenterState.Finished) {
                fmpTracker.cancelTimeToVideoTimer(fmpTrackingIdFactory.fromPlayable(streamModel))
            }
        }
    }

    private fun observeWatchEligibility() {
        directSubscribe(
            watchEligibilityProvider.dataObserver()
                .withLatestFrom(stateObserver()) { eligibility: TheatreWatchEligibility, state: State ->
                    eligibility to state
                }) { (eligibility: TheatreWatchEligibility, state: State) ->
            val eligibilityBoolean = when (eligibility) {
                // NoRestrictions maps to true and age gating to false. For sub-only streams, the
                // result depends on the current manifest response.
                TheatreWatchEligibility.NoRestrictions -> true
                is TheatreWatchEligibility.Restricted.SubOnly -> canPreviewSubOnly(state.manifestResponse)
                is TheatreWatchEligibility.Restricted.AgeGating -> false
            }
            stateMachine.pushEvent(UpdateEvent.WatchEligibilityChanged(eligibilityBoolean))
        }
    }

    private fun observeBackgroundAudioRequests() {
        directSubscribe(theatreRequestProvider.dataObserver()
            .ofType(TheatreCoordinatorRequest.BackgroundAudioRequested::class.java)) {
            stateMachine.pushEvent(UpdateEvent.AudioBackgroundRequested(it.extras))
        }
    }

    private fun canStartBackgroundAudioNotificationService(): Boolean {
        // Background audio is blocked only while a video ad is playing.
        return playerPresenter.adPlaybackMode.isVideoAdPlaying.not()
    }

    /**
     * For AUDIO, the name is null unless the manifest succeeded. For CAST, the manifest model may
     * be null in the same way. NO_PLAYER maps to Stop rather than to a play action.
     */
    private fun createPlayAction(state: State): Action {
        return when (state.playerType) {
            PlayerType.VIDEO -> Action.Play(state.playerConfig)
            PlayerType.AUDIO -> Action.PlayAudioOnly((state.manifestResponse as? ManifestResponse.Success)?.model?.audioOnlyName)
            PlayerType.CAST -> Action.PlayCastMedia(state.streamModel, (state.manifestResponse as? ManifestResponse.Success)?.model, state.playerConfig.quality)
            PlayerType.NO_PLAYER -> Action.Stop
        }
    }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.InitializePlayer -> {
                // Initialization runs before the metadata request. The enriched model returns
                // through streamModelUpdater and observeStreamModelChanges with the same id, so it
                // does not initialize again.
                playerPresenter.initializeWithStreamModel(action.streamModel)
                requestMetadata(action.streamModel)
            }
            is Action.Play -> {
                // Audio-only mode is switched off and the caption flag is set before play, so the
                // quality string starts video with captions as configured.
                playerPresenter.setAudioOnlyMode(false)
                playerPresenter.ccEnabled = action.playerConfig.isCcEnabled
                playerPresenter.play(action.playerConfig.quality.qualityString)
            }
            is Action.PlayAudioOnly -> {
                playerPresenter.setAudioOnlyMode(true)
                playerPresenter.play(action.audioOnlyName)
            }
            is Action.PlayCastMedia -> {
                // Local playback is stopped after handing the media to the cast pipeline.
                castMediaObserver.pushState(Triple(action.streamModel, action.manifest, action.quality))
                playerPresenter.stop()
            }
            Action.Pause -> {
                playerPresenter.pause()
            }
            Action.Stop -> {
                playerPresenter.stop()
            }
            is Action.UpdatePlayerMode -> {
                playerPresenter.onPlayerModeChanged(action.playerMode)
                // Picture-in-picture maps to the PIP request type; every other mode maps to
                // NORMAL.
                playerPresenter.setPlayerType(when (action.playerMode) {
                    PlayerMode.PICTURE_IN_PICTURE -> VideoRequestPlayerType.PIP
                    else -> VideoRequestPlayerType.NORMAL
                })
            }
            is Action.StartAudioBackground -> {
                // The already-received manifest is wrapped as a one-item observable. The player
                // tracker's session id is passed so background audio joins the current playback
                // session.
                backgroundAudioPresenter.maybeStartBackgroundAudioForLive(
                    Single.just<ManifestResponse>(action.manifestResponse).toObservable(),
                    action.streamModel.channel,
                    action.streamModel,
                    action.extras,
                    playerPresenter.playerTracker.playbackSessionId
                )
            }
            is Action.ShowManifestFetchError -> {
                // The manifest error decides both the unexpected-error flag and the message
                // string.
                theatreRequestUpdater.pushUpdate(TheatreCoordinatorRequest.ShowTheatreError(
                    TheatreErrorModel(
                        action.error.error.isUnexpectedError(),
                        StringResource.fromStringId(action.error.error.errorString)
                    )
                ))
            }
            Action.ReturnFromBackgroundAudio -> {
                backgroundAudioPresenter.onForegroundResumed()
            }
            Action.TrackScaleToFill -> {
                playerOverlayTracker.trackScaleToFill()
            }
        }
    }

    /**
     * Exhaustive over PlayerMode. Minimized and picture-in-picture still count as video, and both
     * chat-only modes have no player.
     */
    private fun PlayerMode.toPlayerType(): PlayerType {
        return when (this) {
            PlayerMode.VIDEO_AND_CHAT, PlayerMode.MINIMIZED, PlayerMode.PICTURE_IN_PICTURE -> PlayerType.VIDEO
            PlayerMode.AUDIO_AND_CHAT, PlayerMode.MINIMIZED_AUDIO_ONLY -> PlayerType.AUDIO
            PlayerMode.CHROMECAST -> PlayerType.CAST
            PlayerMode.MINIMIZED_CHAT_ONLY, PlayerMode.CHAT_ONLY -> PlayerType.NO_PLAYER
        }
    }

    private fun toErrorMessage(e: PlayerPresenterState.Error): StringResource {
        // A network error maps to the tap-to-retry message. An IVS exception maps to the DRM
        // message only when its text contains "widevine", in any case. Everything else falls back
        // to the unexpected-error string.
        val messageResource = when (e.exception) {
            is PlayerException.Network -> R.string.network_error_tap_to_retry
            is IvsPlayerException -> (e.exception as? IvsPlayerException)?.let {
                if (it.errorMessage.contains("widevine", true)) {
                    R.string.usher_drm_generic
                } else {
                    null
                }
            }
            else -> null
        }
        return StringResource.fromStringId(messageResource ?: R.string.unexpected_error)
    }

    /**
     * Each initialization adds a subscription. The tracking id is rebuilt from the updated model
     * to stop the product-requirements timer before the model is pushed.
     */
    private fun requestMetadata(streamModel: StreamModel) {
        directSubscribe(channelMetadataProvider.updateModelWithMetadata(
            streamModel,
            fmpTrackingIdFactory.fromPlayable(streamModel)
        )) { updatedModel ->
            fmpTracker.stopProductRequirementsTimer(fmpTrackingIdFactory.fromPlayable(updatedModel))
            streamModelUpdater.pushUpdate(updatedModel)
        }
    }

    private fun subscribeToRefetchVideoToken() {
        // Logged-out users get no subscription. The topic is the chat room notifications topic for
        // the signed-in user's id.
        if (accountManager.isLoggedIn) {
            directSubscribe(
                pubSubController.subscribeToTopic(
                    PubSubTopic.CHAT_ROOM_NOTIFICATIONS.forUserId(accountManager.userId),
                    ChatRoomPubSubEvent::class.java
                )
                    .ofType(ChatRoomPubSubEvent.RefetchVideoTokenType::class.java),
                DisposeOn.INACTIVE
            ) {
                // Acts only for the channel currently shown. It clears any theatre error,
                // invalidates the cached manifest, then fetches a new one, which comes back
                // through observeManifestResponseChanges.
                if (channelId != null && channelId == it.container.channelId) {
                    theatreRequestUpdater.pushUpdate(TheatreCoordinatorRequest.HideTheatreError)
                    playerPresenter.invalidateManifest()
                    playerPresenter.fetchNewManifest(true)
                }
            }
        }
    }

    private fun observePlayCastMediaWhenInCastMode() {
        // switchMap drops the result of an earlier cast request when new cast media is pushed. All
        // work happens in doOnNext, so the subscriber body is empty.
        directSubscribe(castMediaObserver.stateObserver().switchMap {
            castMediaController.maybePlayCastMedia(it.first, it.second, it.third.qualityString)
        }.doOnNext {
            // A false result pushes the video-and-chat mode.
            if (!it) {
                // Cast playback failed, go back to the regular video player
                playerModeUpdater.pushUpdate(PlayerMode.VIDEO_AND_CHAT)
            }
        }) {
        }
    }

    private fun observeBackgroundAudioState() {
        // Feeds the background flag that decides between resuming and replaying when the presenter
        // becomes active again.
        directSubscribe(backgroundAudioPresenter.isInBackgroundAudio()) {
            stateMachine.pushEvent(UpdateEvent.OnBackgroundAudioStatusChanged(it))
        }
    }

    private fun forwardPlayerErrors() {
        // Duplicate states are dropped, so a repeated Error does not push the same theatre error
        // twice. Errors are flagged unexpected; a finished broadcast is not. All other states are
        // ignored.
        directSubscribe(playerPresenterStateProvider.distinctUntilChanged()) { playerState ->
            when (playerState) {
                is PlayerPresenterState.Error -> {
                    theatreRequestUpdater.pushUpdate(TheatreCoordinatorRequest.ShowTheatreError(
                        TheatreErrorModel(
                            true,
                            toErrorMessage(playerState)
                        )
                    ))
                }
                is PlayerPresenterState.Finished -> {
                    theatreRequestUpdater.pushUpdate(TheatreCoordinatorRequest.ShowTheatreError(
                        TheatreErrorModel(
                            false,
                            StringResource.fromStringId(R.string.broadcast_ended_text)
                        )
                    ))
                }
                PlayerPresenterState.FirstPlay, PlayerPresenterState.Loading, PlayerPresenterState.Paused, PlayerPresenterState.Playing, PlayerPresenterState.Stopped, PlayerPresenterState.Unloaded -> Unit
            }
        }
    }
}
