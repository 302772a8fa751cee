/*
 * Tracks which kind of ad is showing in the theatre player as a single-valued state machine, and
 * exposes that state as several derived streams. Each incoming ad event is paired with the latest
 * state and mapped to a new state, or to null if it does not apply. Only non-null results are
 * pushed. Every public method maps the same state stream and applies distinctUntilChanged, so a
 * subscriber sees a value only when its own view of the state changes.
 */
package tv.twitch.android.shared.ads

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ads.VideoAdType
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider

class TheatreAdsStateProviderImpl @Inject constructor(
    @Named adEventsFlowable: Flowable<AdEvent>
) : RxPresenter<TheatreAdsStateProviderImpl.State, BaseViewDelegate>(),
    TheatreAdsStateProvider {
    init {
        // withLatestFrom drops any ad event that arrives before the paired stream has emitted, so
        // the initial state is pushed before the pairing is built.
        pushState(State.NoAdActive)
        val stateObserver = stateObserver()
        // Only ad events drive this pipeline; a state change alone emits nothing here, it just
        // becomes the state the next event is paired with.
        val adEventsState = adEventsFlowable.withLatestFrom(stateObserver) { adEvent, state -> adEvent to state }
        directSubscribe(adEventsState) { (adEvent, state) ->
            val newState = when (adEvent) {

                // Client Side Ad events
                is AdEvent.ClientSide.AdPlaybackStarted -> State.VideoAdActive(isPaused = false, type = VideoAdType.Client)
                is AdEvent.ClientSide.AdPlaybackCompleted -> {
                    // A completion ends the video state only for the last ad of a pod. In a pod of
                    // three ads, the first two completions yield null, so the state stays
                    // VideoAdActive.
                    if (state is State.VideoAdActive && adEvent.adMetadata.isLastAdInPod()) {
                        State.NoAdActive
                    } else {
                        null
                    }
                }
                is AdEvent.ClientSide.AdPause -> {
                    // Pause and resume only adjust a video state that already exists, and copy
                    // keeps its type; outside a video ad they are ignored.
                    if (state is State.VideoAdActive) {
                        state.copy(isPaused = true)
                    } else {
                        null
                    }
                }
                is AdEvent.ClientSide.AdResume -> {
                    if (state is State.VideoAdActive) {
                        state.copy(isPaused = false)
                    } else {
                        null
                    }
                }
                is AdEvent.AdErrorEvent -> {
                    // An error clears whatever state is current, including display, audio or
                    // channel skins.
                    State.NoAdActive
                }

                // Sure Stream ad events
                is AdEvent.SureStream.AdPlaybackStarted -> State.VideoAdActive(isPaused = false, type = VideoAdType.SureStream)
                is AdEvent.SureStream.AdPlaybackCompleted -> {
                    if (state is State.VideoAdActive && adEvent.sureStreamAdMetadata.isLastAdInPod) {
                        State.NoAdActive
                    } else {
                        null
                    }
                }
                is AdEvent.SureStream.AdPause -> {
                    if (state is State.VideoAdActive) {
                        state.copy(isPaused = true)
                    } else {
                        null
                    }
                }
                is AdEvent.SureStream.AdResume -> {
                    if (state is State.VideoAdActive) {
                        state.copy(isPaused = false)
                    } else {
                        null
                    }
                }

                // Display ad events
                is AdEvent.DisplayAd.Start -> State.DisplayAdActive
                is AdEvent.DisplayAd.End -> {
                    // End clears only the display state. If a video ad started after the display
                    // ad, this End is ignored and the video state survives.
                    if (state is State.DisplayAdActive) {
                        State.NoAdActive
                    } else {
                        null
                    }
                }

                // Audio ad events
                is AdEvent.AudioAd.Start -> State.AudioAdActive(isPaused = false)
                is AdEvent.AudioAd.End -> {
                    if (state is State.AudioAdActive) {
                        State.NoAdActive
                    } else {
                        null
                    }
                }
                is AdEvent.AudioAd.AdPause -> {
                    // Pause and resume change only an active audio state, so an audio pause cannot
                    // alter a video state.
                    if (state is State.AudioAdActive) {
                        state.copy(isPaused = true)
                    } else {
                        null
                    }
                }
                is AdEvent.AudioAd.AdResume -> {
                    if (state is State.AudioAdActive) {
                        state.copy(isPaused = false)
                    } else {
                        null
                    }
                }

                // Channel skins events
                is AdEvent.ChannelSkins.Active -> State.ChannelSkinsActive
                is AdEvent.ChannelSkins.Inactive -> {
                    // Inactive clears only the skins state, so it cannot end an ad that replaced
                    // the skins.
                    if (state is State.ChannelSkinsActive) {
                        State.NoAdActive
                    } else {
                        null
                    }
                }
                else -> null
            }

            // Null means the event does not apply to the current state, so nothing is pushed and
            // subscribers see no change.
            newState?.let { pushState(it) }
        }
    }

    override fun isVideoAdActive(): Flowable<Boolean> {
        // A video ad going from paused to playing maps to true both times, so distinctUntilChanged
        // emits no second value.
        return stateObserver().map { it is State.VideoAdActive }.distinctUntilChanged()
    }

    override fun isAudioAdActive(): Flowable<Boolean> {
        return stateObserver().map { it is State.AudioAdActive }.distinctUntilChanged()
    }

    override fun isInterruptiveAdActive(): Flowable<Boolean> {
        // Counts both video and audio ads, whether or not they are paused.
        return stateObserver().map { it is State.VideoAdActive || it is State.AudioAdActive }.distinctUntilChanged()
    }

    override fun isChannelSkinsActive(): Flowable<Boolean> {
        return stateObserver().map { it is State.ChannelSkinsActive }.distinctUntilChanged()
    }

    override fun getDetailedAdState(): Flowable<TheatreAdsState> {
        return stateObserver().map {
            when (it) {
                is State.AudioAdActive -> TheatreAdsState.AudioAdActive(it.isPaused)
                is State.VideoAdActive -> TheatreAdsState.VideoAdActive(it.isPaused, it.type)
                is State.DisplayAdActive -> TheatreAdsState.DisplayAdActive
                is State.NoAdActive,
                is State.ChannelSkinsActive -> TheatreAdsState.NoAdActive
            }
        }.distinctUntilChanged()
    }

    /**
     * Only one variant is held at a time, so starting any ad type replaces the tracking of
     * another.
     */
    sealed class State : PresenterState {
        data class VideoAdActive(
            val isPaused: Boolean,
            val type: VideoAdType
        ) : State()
        data class AudioAdActive(val isPaused: Boolean) : State()
        object DisplayAdActive : State()
        object ChannelSkinsActive : State()
        object NoAdActive : State()
    }
}
