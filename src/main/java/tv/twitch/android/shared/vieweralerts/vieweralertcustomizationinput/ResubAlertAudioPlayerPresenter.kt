/*
 * Plays one viewer alert sound at a time through a player created lazily for MP3 content, and
 * reports when playback ends. The public play and pause calls push events into a state machine.
 * processStateUpdates turns each event into a new state and action, and actionHandler carries out
 * that action on the player. The player's finish callback feeds back in as an event, and the
 * resulting Finish action surfaces to observers as a Finished publication. The player is released
 * on destroy only if it was ever built.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ViewerAlertSound
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.ReassignmentModel
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.util.isInitialized

class ResubAlertAudioPlayerPresenter @Inject constructor(
    private val playerFactory: PlayerFactory,
    playerConfigurationFactory: PlayerConfiguration.Factory
) : RxPresenter<ResubAlertAudioPlayerPresenter.State, BaseViewDelegate>(), TwitchPlayerListener {

    /**
     * Lazy, so no player is created until the first Play or Pause action reaches it.
     */
    private val twitchPlayer = lazy {
        val playerConfiguration = playerConfigurationFactory.create(ContentFormat.MP3)
        playerFactory.createPlayer(playerConfiguration, this, this.javaClass.simpleName)
    }

    private val stateMachine = StateMachine(
        State.Init,
        actionHandler = this::actionHandler,
        processor = this::processStateUpdates
    ).apply {
        registerStateMachine(this)
    }

    @VisibleForTesting
    internal fun actionHandler(action: Action) {
        when (action) {
            is Action.Play -> {
                action.item.volume?.let {
                    // Volume is treated as a percentage: a volume of 50 becomes an audio level of
                    // 0.5f. A null volume leaves the player's current level unchanged.
                    twitchPlayer.value.setAudioLevel((it * 0.01).toFloat())
                }
                // Each Play reopens the player with the new URL and starts it, so playing while a
                // sound is already going switches to the new sound.
                twitchPlayer.value.open(action.item.url, TwitchPlayer.UrlSourceType.MP4)
                twitchPlayer.value.start()
            }
            Action.Pause -> twitchPlayer.value.pause()
            Action.Finish -> {
                // Nothing to do when playback finishes
            }
        }
    }

    fun observePlayerUpdates(): Flowable<AudioPlayerPresenterPub> {
        // Each Finish action becomes one Finished publication. Every other action maps to an empty
        // stream that completes at once, so here switchMap works as a filter.
        return stateMachine.observeActions().switchMap { action ->
            when (action) {
                Action.Finish -> Flowable.just(AudioPlayerPresenterPub.Finished)
                else -> Flowable.empty()
            }
        }
    }

    @VisibleForTesting
    internal fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        // Finished only acts from Playing, so a finish reported in Init or Finished keeps the
        // state and emits nothing, and repeated finish callbacks publish Finished once. Play
        // always replaces the state, even from Playing.
        return when (event) {
            is Event.Finished -> when (state) {
                is State.Playing -> State.Finished + Action.Finish
                else -> noAction(state)
            }
            is Event.Play -> State.Playing(event.item) + Action.Play(event.item)
            // Pause keeps the current state, so a paused sound is still Playing and a later player
            // finish still publishes Finished.
            Event.Pause -> state + Action.Pause
        }
    }

    fun play(item: ViewerAlertSound) {
        stateMachine.pushEvent(Event.Play(item))
    }

    fun pause() {
        stateMachine.pushEvent(Event.Pause)
    }

    override fun onDestroy() {
        // Runs the release only if the lazy player was created, so destroying the presenter
        // without ever playing does not build a player just to release it.
        twitchPlayer.isInitialized {
            playerFactory.releasePlayer(it, this.javaClass.simpleName)
        }
        super.onDestroy()
    }

    override fun onAnalyticsEvent(name: String, payload: String?) {}

    override fun onBufferingCompleted(bufferReason: BufferReason) {}

    override fun onBufferingStarted(bufferReason: BufferReason) {}

    override fun onCCReceived(cc: String) {}

    override fun onFirstPlay() {}

    override fun onMetadataEvent(playerEvent: PlayerEvent.Metadata) {}

    override fun onPaused() {}

    override fun onPlaybackStarted() {}

    override fun onPlayerReady() {}

    override fun onPlaylistError(e: java.lang.Exception) {}

    override fun onReassignment(reassignmentModel: ReassignmentModel) {}

    override fun onShouldUseFallbackPlayer() {}

    override fun onSizeChanged() {}

    override fun onStopped() {}

    override fun onVideoError(e: java.lang.Exception) {}

    /**
     * The only listener callback that feeds the state machine. Every other player callback is
     * ignored.
     */
    override fun onFinished() {
        stateMachine.pushEvent(Event.Finished)
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()

        object Finished : State()

        data class Playing(private val item: ViewerAlertSound) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class Play(
            val item: ViewerAlertSound
        ) : Event()

        object Pause : Event()

        object Finished : Event()
    }

    sealed class AudioPlayerPresenterPub {
        object Finished : AudioPlayerPresenterPub()
    }

    sealed class Action : PresenterAction {
        data class Play(
            val item: ViewerAlertSound
        ) : Action()

        object Pause : Action()

        object Finish : Action()
    }
}
