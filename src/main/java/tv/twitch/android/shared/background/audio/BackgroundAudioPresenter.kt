/*
 * Switches playback between a normal foreground mode and audio-only background playback, using a
 * state machine with two states, Foreground and Background. Public entry points and the Bluetooth
 * status stream push Events. State.onEvent turns each event into a next state plus an optional
 * Action, and onAction applies the side effects to the player, media notification, backgroundable
 * components and player holder. Starting background audio first waits for the first manifest
 * response to give an audio-only quality name. Resuming the foreground from Background undoes what
 * enterBackgroundAudio set up.
 */
package tv.twitch.android.shared.background.audio

import android.os.Bundle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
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
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.background.audio.BackgroundableComponents
import tv.twitch.android.shared.background.audio.BluetoothStatusProvider.BluetoothDeviceStatus
import tv.twitch.android.shared.background.audio.media.MediaNotificationPresenter
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.preferences.BackgroundAudioSetting

@FragmentScope
class BackgroundAudioPresenter @Inject constructor(
    private val audioDeviceManager: AudioDeviceManager,
    private val playerPresenter: PlayerPresenter,
    private val backgroundableComponents: BackgroundableComponents,
    private val backgroundAudioPlayerHolder: BackgroundAudioPlayerHolder,
    private val mediaNotificationPresenter: MediaNotificationPresenter,
    bluetoothStatusProvider: BluetoothStatusProvider,
    private val appSettingsManager: AppSettingsManager
) : RxPresenter<BackgroundAudioPresenter.State, BaseViewDelegate>() {

    /**
     * Starts in Foreground and is registered with the presenter; the processor delegates to the
     * State.onEvent extension below, and every produced action is routed to onAction.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
            StateMachine<State, Event, Action>(
                    initialState = State.Foreground,
                    actionHandler = ::onAction,
                    processor = { state, event -> state.onEvent(event) }
            ).also { registerStateMachine(it) }

    init {
        // Bluetooth changes are forwarded for the presenter's whole life. Whether one pauses
        // playback is decided later from the app setting and the current state.
        directSubscribe(bluetoothStatusProvider.observeBlueToothDeviceChanges()) { status ->
            stateMachine.pushEvent(Event.OnBluetoothStatusChanged(status))
        }
    }

    /**
     * Emits once per StartBackgroundAudio action, that is, each time a MaybeStartBackgroundAudio
     * event passes the audio device check, even when the state is already Background.
     */
    fun observeBackgroundAudioStarted(): Flowable<Unit> =
            stateMachine.observeActions().ofType(Action.StartBackgroundAudio::class.java).map { }

    /**
     * Only the state type counts, so any Bluetooth status held by Background still maps to true.
     */
    fun isInBackgroundAudio(): Flowable<Boolean> = stateObserver().map { it is State.Background }

    fun maybeStartBackgroundAudioForLive(
        manifestObservable: Observable<ManifestResponse>,
        channel: ChannelModel,
        stream: StreamModel,
        extras: Bundle,
        playbackSessionId: String
    ) {
        // Only the first manifest response is used. If it is not a Success or has no audio-only
        // name, nothing is pushed and this call never starts background audio.
        directSubscribe(
                manifestObservable.getAudioOnlyName()
        ) { audioOnlyQuality ->
            stateMachine.pushEvent(
                    Event.MaybeStartBackgroundAudio(
                            Bundle().apply {
                                putString(
                                        "playbackSessionId",
                                        playbackSessionId
                                )
                                putParcelable("channel", channel)
                                putString("quality_name", audioOnlyQuality)
                                putParcelable("stream", stream)
                                // Extras are copied last, so any extras key with the same name
                                // replaces the value written above.
                                putAll(extras)
                            }
                    )
            )
        }
    }

    fun maybeStartBackgroundAudioForVod(
        manifestObservable: Observable<ManifestResponse>,
        channel: ChannelModel,
        vod: VodModel,
        currentVideoTimeInMis: Int?,
        playbackSessionId: String
    ) {
        directSubscribe(
                manifestObservable.getAudioOnlyName()
        ) { audioOnlyQuality ->
            stateMachine.pushEvent(
                    Event.MaybeStartBackgroundAudio(
                            Bundle().apply {
                                putString(
                                        "playbackSessionId",
                                        playbackSessionId
                                )
                                putParcelable("channel", channel)
                                putString("quality_name", audioOnlyQuality)
                                putParcelable("vodModel", vod)
                                // A null position leaves the vodPosition key out of the bundle
                                // entirely rather than storing a default.
                                currentVideoTimeInMis?.let { putInt("vodPosition", it) }
                            }
                    )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // OnDestroy never changes the state. It only yields DetachedBackgroundAudio when the
        // presenter is still in Background.
        stateMachine.pushEvent(Event.OnDestroy)
    }

    fun onForegroundResumed() {
        // In Foreground this is a no-op; in Background it moves back to Foreground and runs
        // exitBackgroundAudio.
        stateMachine.pushEvent(Event.OnActive)
    }

    sealed class State : PresenterState {
        object Foreground : State()
        /**
         * The only transition shown builds Background with the default null status.
         */
        data class Background(
            private val bluetoothStatus: BluetoothDeviceStatus? = null
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        object OnDestroy : Event()
        object OnActive : Event()
        /**
         * The bundle built by the maybeStart methods is passed unchanged into
         * StartBackgroundAudio.
         */
        data class MaybeStartBackgroundAudio(val legacyBundle: Bundle) : Event()
        data class OnBluetoothStatusChanged(val bluetoothStatus: BluetoothDeviceStatus) : Event()
    }

    sealed class Action : PresenterAction {
        data class StartBackgroundAudio(private val legacyBundle: Bundle) : Action()
        object ReturnFromBackgroundAudio : Action()
        object DetachedBackgroundAudio : Action()
        object PauseOnBluetoothDisconnect : Action()
    }

    private fun onAction(action: Action) {
        when (action) {
            is Action.StartBackgroundAudio -> enterBackgroundAudio()
            is Action.DetachedBackgroundAudio -> backgroundAudioPlayerHolder.onPlaybackActivityDestroyed()
            is Action.ReturnFromBackgroundAudio -> exitBackgroundAudio()
            is Action.PauseOnBluetoothDisconnect -> {
                playerPresenter.pause()
            }
        }
    }

    private fun State.onEvent(event: Event): StateAndAction<State, Action> = when (event) {
        is Event.MaybeStartBackgroundAudio -> {
            // The current state is not consulted, so a repeat event while already in Background
            // runs enterBackgroundAudio again. A failed check leaves both state and action
            // unchanged.
            if (canStartBackgroundAudioNotificationService()) {
                State.Background() + Action.StartBackgroundAudio(event.legacyBundle)
            } else noAction()
        }
        is Event.OnDestroy -> {
            // The state stays as it is; pairing Foreground with null yields no action.
            this + when (this) {
                is State.Foreground -> null
                is State.Background -> Action.DetachedBackgroundAudio
            }
        }
        is Event.OnActive -> when (this) {
            is State.Foreground -> noAction()
            is State.Background -> State.Foreground + Action.ReturnFromBackgroundAudio
        }
        is Event.OnBluetoothStatusChanged -> {
            // The state is kept and the action may be null, for example when the setting is
            // Always.
            this + maybePauseOnBluetoothDisconnect(this, event)
        }
    }

    private fun Observable<ManifestResponse>.getAudioOnlyName(): Flowable<String> {
        // Because take(1) lets through at most one item, switchMap only maps that single response
        // to zero or one names. Both a failed response and a missing name complete without
        // emitting.
        return take(1)
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap { response ->
                    if (response is ManifestResponse.Success) {
                        response.model.audioOnlyName?.let { Flowable.just(it) }
                                ?: Flowable.empty()
                    } else {
                        Flowable.empty()
                    }
                }
    }

    private fun canStartBackgroundAudioNotificationService(): Boolean {
        // This is the only gate on entering Background.
        return audioDeviceManager.shouldPlayBackgroundAudio()
    }

    private fun exitBackgroundAudio() {
        // Clears the background flags on the notification, player and every backgroundable, then
        // empties the holder, reversing the setup in enterBackgroundAudio.
        mediaNotificationPresenter.onBackgroundAudioModeChanged(inBackgroundAudioMode = false)
        playerPresenter.setIsBeingUsedInBackgroundAudio(false)
        backgroundableComponents.getBackgroundables().forEach {
            it.setIsBeingUsedInBackgroundAudio(false)
        }
        backgroundAudioPlayerHolder.clearComponents()
    }

    private fun enterBackgroundAudio() {
        // Flags the notification and each component as used in background audio before handing
        // them to the holder.
        mediaNotificationPresenter.onBackgroundAudioModeChanged(inBackgroundAudioMode = true)
        backgroundableComponents.getBackgroundables().forEach {
            it.setIsBeingUsedInBackgroundAudio(true)
        }
        playerPresenter.setIsBeingUsedInBackgroundAudio(true)
        // getBackgroundables is called again here, so the holder receives whatever list that call
        // returns now, alongside the player presenter.
        backgroundAudioPlayerHolder.setComponentsForBackgroundPlayback(
                playerPresenter,
                backgroundableComponents.getBackgroundables()
        )
    }

    private fun maybePauseOnBluetoothDisconnect(state: State, onBluetoothStatusChanged: Event.OnBluetoothStatusChanged): Action.PauseOnBluetoothDisconnect? {
        // A pause is returned only when the setting is HeadphonesSpeaker, the status is
        // Disconnected and the state is Background. For example, a disconnect in Foreground, or
        // any change under the Always or Never settings, falls through to null.
        when (appSettingsManager.backgroundAudioSetting) {
            BackgroundAudioSetting.HeadphonesSpeaker -> when (onBluetoothStatusChanged.bluetoothStatus) {
                BluetoothDeviceStatus.BluetoothConnected -> Unit
                BluetoothDeviceStatus.Disconnected -> when (state) {
                    is State.Foreground -> Unit
                    is State.Background -> return Action.PauseOnBluetoothDisconnect
                }
            }
            BackgroundAudioSetting.Never -> Unit
            BackgroundAudioSetting.Always -> Unit
        }

        return null
    }
}
