/*
 * Wraps an inner stream player taken from the holder and turns its player state and manifest
 * responses into one of three states: loading, playing, or failed with a reason. The init block
 * pushes Loading, subscribes to the inner player's two observables, and only then starts the
 * launcher's stream with autoplay. The other public methods forward view, tracking, settings,
 * audio and playback calls to that same inner player. Because the inner player is registered as a
 * sub-presenter, it follows this presenter's lifecycle events.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Observable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Plays the host's live stream in the watch party theatre's floating player, and reports
 * whether it plays (with its manifest and the channel whose chat is shown) or why it doesn't.
 */
class WatchPartyTwitchPlayerPresenter @Inject constructor(
    private val model: WatchPartyLauncherModel,
    playerPresenterHolder: TwitchStreamPlayerPresenterHolder,
) : RxPresenter<WatchPartyTwitchPlayerPresenter.State, PlayerViewDelegate>() {

    /**
     * The one inner player every method below drives; its stateObservable and manifestObservable
     * are the only inputs to this presenter's State.
     */
    private val streamPlayerPresenter = playerPresenterHolder.getPresenter()

    /**
     * Why the stream failed: the player itself reported an error, or the manifest request returned
     * one.
     */
    sealed class TwitchPlayerError {
        object StreamLoadingError : TwitchPlayerError()
        data class StreamManifestError(val error: ManifestError) : TwitchPlayerError()
    }

    sealed class State : PresenterState {
        object Loading : State()

        data class StreamPlaying(
            val streamModel: StreamModel,
            val manifest: ManifestModel,
            val channelForChat: ChannelModel,
        ) : State()

        data class ErrorPlayingStream(val error: TwitchPlayerError) : State() {
            /**
             * Null for StreamLoadingError, so a caller can read the manifest error code in one
             * step without matching on the error type.
             */
            val manifestError: ManifestError?
                get() = (error as? TwitchPlayerError.StreamManifestError)?.error
        }
    }

    init {
        registerSubPresenterForLifecycleEvents(streamPlayerPresenter)
        pushState(State.Loading)

        // combineLatest emits only after both sources have emitted. startWith therefore first
        // emits a state built from the first player state alone, with a null manifest. Until a
        // manifest arrives, that state is Loading unless the player is already in error.
        directSubscribe(
            Observable.combineLatest(
                streamPlayerPresenter.stateObservable,
                streamPlayerPresenter.manifestObservable,
            ) { playerState, manifestResponse -> toState(playerState, manifestResponse) }
                .startWith(streamPlayerPresenter.stateObservable.take(1).map { toState(it, null) })
        ) { pushState(it) }

        // The launcher already holds the stream, so it is loaded as is and played right away.
        streamPlayerPresenter.initializeWithStreamModel(model.streamModel, isAutoPlay = true)
    }

    /**
     * The checks run in order, so a player error wins over a manifest error. For example, player
     * Error with manifest Success gives StreamLoadingError. Loaded with a null or
     * not-yet-successful manifest falls through to Loading.
     */
    private fun toState(playerState: StreamPlayerState, manifestResponse: ManifestResponse?): State =
        when {
            playerState is StreamPlayerState.Error ->
                State.ErrorPlayingStream(TwitchPlayerError.StreamLoadingError)
            manifestResponse is ManifestResponse.Error ->
                State.ErrorPlayingStream(TwitchPlayerError.StreamManifestError(manifestResponse.error))
            // The chat channel is taken from the loaded stream model's own channel, not passed in
            // separately.
            playerState is StreamPlayerState.Loaded && manifestResponse is ManifestResponse.Success ->
                State.StreamPlaying(playerState.streamModel, manifestResponse.model, playerState.streamModel.channel)
            else -> State.Loading
        }

    /**
     * The same view delegate is handed to the inner player and then attached to this presenter.
     */
    fun attachViewDelegate(viewDelegate: PlayerViewDelegate) {
        streamPlayerPresenter.attachViewDelegate(viewDelegate)
        attach(viewDelegate)
    }

    /**
     * Each call adds another provider to the inner player's tracker. The provider is handed a map
     * of custom video properties it can fill in.
     */
    fun addCustomVideoPropertiesProvider(provider: (HashMap<String, Any?>) -> Unit) {
        streamPlayerPresenter.playerTracker.customVideoPropertiesProviders.add(provider)
    }

    fun onPlayerModeChanged(playerMode: PlayerMode) {
        streamPlayerPresenter.onPlayerModeChanged(playerMode)
    }

    /**
     * Builds a settings provider over the inner player and the given manifest. Of a settings
     * update, only the selected quality is acted on.
     */
    fun getConfigurablePlayerProvider(
        manifest: ManifestModel,
        channel: ChannelModel,
    ): ConfigurableWatchPartyPlayerProvider =
        ConfigurableWatchPartyPlayerProvider(
            playerPresenter = streamPlayerPresenter,
            manifest = manifest,
            callback = object : StreamSettings.ConfigurablePlayer.Callback() {
                override fun onStreamSettingsChanged(streamSettingsUpdate: StreamSettingsUpdate) {
                    // An update without a selected quality changes nothing.
                    streamSettingsUpdate.selectedQuality?.let { streamPlayerPresenter.setQuality(it) }
                }
            },
            channel = channel,
        )

    fun setIsMuted(isMuted: Boolean) {
        streamPlayerPresenter.isMuted = isMuted
    }

    fun setAudioLevel(audioLevel: Float) {
        streamPlayerPresenter.audioLevel = audioLevel
    }

    fun play() {
        streamPlayerPresenter.play()
    }

    fun stop() {
        streamPlayerPresenter.stop()
    }

    fun invalidateManifest() {
        streamPlayerPresenter.invalidateManifest()
    }

    /**
     * The stream is for subscribers only: a signed-in viewer gets the entitlement error, a
     * signed-out viewer is asked to sign in.
     */
    fun showSubOnlyErrorUi(isLoggedIn: Boolean) {
        // Signed-in viewers get the entitlements manifest error UI. Signed-out viewers get the
        // sub-only overlay's logged-out subtitle and button strings.
        if (isLoggedIn) {
            streamPlayerPresenter.showPlayerErrorUI(ManifestError.UNAUTHORIZED_ENTITLEMENTS)
        } else {
            streamPlayerPresenter.showPlayerErrorUI(
                R.string.sub_only_overlay_expired_subtitle_logged_out,
                null,
                R.string.sub_only_overlay_expired_button_logged_out,
                false
            )
        }
    }
}
