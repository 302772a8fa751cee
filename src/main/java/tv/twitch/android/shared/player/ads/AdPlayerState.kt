/*
 * Turns the stream of ad events into a current ad playback state that callers can observe. Each ad
 * start, resume or end of buffering sets Playing. Each pause or start of buffering sets Paused.
 * Each completion sets Finished. Client-side and SureStream events map the same way.
 */
package tv.twitch.android.shared.player.ads

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.util.flow

class AdPlayerState @Inject constructor(
    @Named adEventsFlowable: Flowable<AdEvent>
) : BasePresenter() {

    /**
     * Starts as Finished, so a new observer gets Finished before any ad event arrives; a
     * BehaviorSubject replays only the latest state.
     */
    private val stateSubject: BehaviorSubject<AdPlayingState> =
        BehaviorSubject.createDefault(AdPlayingState.Finished)

    init {
        // Events not matched below fall through to the empty else branch and leave the state
        // unchanged.
        adEventsFlowable.directSubscribe { event ->
            when (event) {
                is AdEvent.ClientSide.AdResume -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                is AdEvent.ClientSide.AdPause -> {
                    stateSubject.onNext(AdPlayingState.Paused)
                }
                is AdEvent.ClientSide.AdBufferingStart -> {
                    stateSubject.onNext(AdPlayingState.Paused)
                }
                is AdEvent.ClientSide.AdBufferingEnd -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                is AdEvent.ClientSide.AdPlaybackCompleted -> {
                    stateSubject.onNext(AdPlayingState.Finished)
                }
                is AdEvent.ClientSide.AdPlaybackStarted -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                is AdEvent.SureStream.AdPlaybackStarted -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                is AdEvent.SureStream.AdPlaybackCompleted -> {
                    stateSubject.onNext(AdPlayingState.Finished)
                }
                is AdEvent.SureStream.AdPause -> {
                    stateSubject.onNext(AdPlayingState.Paused)
                }
                is AdEvent.SureStream.AdResume -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                is AdEvent.SureStream.AdBufferingStart -> {
                    stateSubject.onNext(AdPlayingState.Paused)
                }
                is AdEvent.SureStream.AdBufferingEnd -> {
                    stateSubject.onNext(AdPlayingState.Playing)
                }
                else -> {}
            }
        }
    }

    /**
     * Gives callers the subject's states as a Flowable, starting from the latest state.
     */
    fun adPlayingStateObserver(): Flowable<AdPlayingState> = stateSubject.flow()
}
