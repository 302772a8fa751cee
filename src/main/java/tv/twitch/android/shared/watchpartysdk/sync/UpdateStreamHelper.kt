/*
 * Reports a title's playback position to a remote update stream. configure points the API client
 * at a host built from the SDK route and the given endpoint, then marks the helper Configured.
 * startUpdates waits for that state and sends START. Each response's callback interval then
 * schedules the next PLAY report, forming a self-renewing loop. Every subscription lives in one
 * CompositeDisposable, so stopUpdates can cancel the loop before sending STOP.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.watchpartysdk.SdkConfig
import tv.twitch.android.shared.watchpartysdk.api.UpdateStreamApiClient
import tv.twitch.android.shared.watchpartysdk.api.model.UpdateStreamEvent
import tv.twitch.android.shared.watchpartysdk.playback.PlaybackPositionProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign

class UpdateStreamHelper @Inject constructor(
    private val updateStreamApiClient: UpdateStreamApiClient,
    @Named("MainThreadScheduler") private val timerScheduler: Scheduler
) {
    private val stateObserver = StateObserver<State>()
    private val disposables = CompositeDisposable()
    /**
     * Points at the current loop step so the next step can drop it from the composite.
     */
    private var updateDisposable: Disposable? = null

    fun configure(sdkConfig: SdkConfig, deviceProxyEndpointUrl: String) {
        updateStreamApiClient.configure("https://${sdkConfig.route}.$deviceProxyEndpointUrl/")
        stateObserver.pushState(State.Configured(sdkConfig))
    }

    fun startUpdates(titleId: String, playbackPositionProvider: PlaybackPositionProvider) {
        // Only the first Configured state triggers START, so repeated configure calls do not
        // restart the loop.
        disposables += stateObserver.stateObserver()
            .ofType(State.Configured::class.java)
            .firstElement()
            .subscribe { updateStream(titleId, UpdateStreamEvent.START, playbackPositionProvider) }
    }

    private fun updateStream(
        titleId: String,
        event: UpdateStreamEvent,
        provider: PlaybackPositionProvider,
        intervalSeconds: Int = 0
    ) {
        // delete removes without disposing, keeping the composite from growing each cycle while
        // the finishing step completes.
        updateDisposable?.let { disposables.delete(it) }
        val disposable = getDelayedCompletable(intervalSeconds).switchMapSingle {
            // The position is truncated to whole seconds, so 2999 ms is sent as 2.
            updateStreamApiClient.updateStream(titleId, event, TimeUnit.MILLISECONDS.toSeconds(provider.getPosition()))
                .async()
        }.subscribe({
            // If the returned interval is zero or negative, the next PLAY goes out immediately. An
            // error is swallowed and ends the loop.
            updateStream(titleId, UpdateStreamEvent.PLAY, provider, it.message.body.statusCallbackIntervalSeconds)
        }, { })
        updateDisposable = disposable
        disposables += disposable
    }

    private fun getDelayedCompletable(intervalSeconds: Int): Flowable<Long> =
        if (intervalSeconds > 0) Flowable.timer(
            intervalSeconds.toLong(),
            TimeUnit.SECONDS,
            timerScheduler
        ) else Flowable.just(0L)

    fun stopUpdates(titleId: String, playbackPositionProvider: PlaybackPositionProvider) {
        // Clearing first disposes the pending timer, so no PLAY can follow the STOP.
        disposables.clear()
        disposables += updateStreamApiClient.updateStream(
            titleId,
            UpdateStreamEvent.STOP,
            TimeUnit.MILLISECONDS.toSeconds(playbackPositionProvider.getPosition())
        ).async().subscribe({ }, { })
    }

    fun destroy() {
        disposables.clear()
    }

    sealed class State {
        data class Configured(val sdkConfig: SdkConfig) : State()
    }
}
