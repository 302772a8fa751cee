/*
 * Produces a once-per-second tick on tickFlowable while video plays in the foreground and no ad
 * blocks it. Ad state is tracked from the theatre ads provider in init. bind combines the
 * audio-only and player-state streams into a play decision and restarts a one-second interval each
 * time that decision changes.
 */
package tv.twitch.android.shared.player.trackers

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.models.PlayerPresenterState

/**
 * This class emits a tick every second while the video is playing.
 */
class PlayerTimer @Inject constructor(
    private val chromecastHelper: IChromecastHelper?,
    @param:Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    theatreAdsStateProvider: TheatreAdsStateProvider
) : BasePresenter() {
    private var isAdPlaying = false
    private var emitDuringAd = false

    val tickFlowable = PublishSubject.create<Unit>()

    init {
        registerInternalObjectForLifecycleEvents(theatreAdsStateProvider)

        directSubscribe(theatreAdsStateProvider.isVideoAdActive()) {
            isAdPlaying = it
        }
    }

    fun bind(
        playerStateFlowable: Flowable<PlayerPresenterState>,
        audioOnlyFlowable: Flowable<Boolean>
    ) {
        disposeAll()

        // isAdPlaying is only read when either input emits, so an ad starting alone takes effect
        // at the next state change. distinctUntilChanged keeps repeated Playing states from
        // restarting the interval, and switchMap drops the old interval when the decision flips.
        // Intervals for false are filtered out, so the first tick arrives one second after
        // playback starts.
        val playFlowable = Flowable
            .combineLatest(audioOnlyFlowable, playerStateFlowable,
                BiFunction { isBackgroundAudio: Boolean, playerState: PlayerPresenterState ->
                    !isBackgroundAudio &&
                        (!isAdPlaying || emitDuringAd) &&
                        (playerState == PlayerPresenterState.Playing || chromecastHelper?.isPlaying == true)
                })
            .distinctUntilChanged()
            .switchMap { shouldEmit ->
                Flowable.interval(1, TimeUnit.SECONDS, mainThreadScheduler)
                    .map { shouldEmit }
            }
            .filter { it }
            .subscribeOn(AndroidSchedulers.mainThread())

        directSubscribe(playFlowable) {
            tickFlowable.onNext(Unit)
        }
    }
}
