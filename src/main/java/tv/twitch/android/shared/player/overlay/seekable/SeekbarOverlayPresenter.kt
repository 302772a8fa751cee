/*
 * Forwards seekbar commands and bound VOD or clip models to an optional attached seekbar view
 * delegate, and relays that delegate's events through its own subject. Every forwarding call uses
 * ?., so calls made before attachViewDelegate do nothing. Binding a model also sets the
 * current-position text's minimum width from its length.
 */
package tv.twitch.android.shared.player.overlay.seekable

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.util.safeSubscribe

class SeekbarOverlayPresenter @Inject constructor() : BasePresenter() {
    private var seekbarOverlayViewDelegate: SeekbarOverlayViewDelegate? = null

    private val seekbarOverlayEventsSubject: PublishSubject<SeekableOverlayEvents> = PublishSubject.create()

    companion object {
    }

    fun attachViewDelegate(viewDelegate: SeekbarOverlayViewDelegate) {
        seekbarOverlayViewDelegate = viewDelegate
        // The relay subscription is tied to this presenter's lifetime through autoDispose.
        autoDispose(viewDelegate.getSeekbarOverlayEventsSubject().safeSubscribe { seekbarOverlayEventsSubject.onNext(it) })
    }

    fun getSeekbarOverlayEventsSubject(): Flowable<SeekableOverlayEvents> {
        // PublishSubject gives subscribers only events emitted after they subscribe. BUFFER keeps
        // every event for a slow consumer instead of dropping any.
        return seekbarOverlayEventsSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun bindVod(vodModel: VodModel) {
        seekbarOverlayViewDelegate?.bindVod(vodModel)
        setCurrentPositionMinWidthText(vodModel.length)
    }

    fun bindClip(clipModel: ClipModel) {
        seekbarOverlayViewDelegate?.bindClip(clipModel)
        setCurrentPositionMinWidthText(clipModel.duration.toInt())
    }

    fun updateSeekbarDuration(durationMs: Int) {
        seekbarOverlayViewDelegate?.updateSeekbarDuration(durationMs)
    }

    fun fastSeekWithDelta(deltaMs: Int) {
        seekbarOverlayViewDelegate?.fastSeekWithDelta(deltaMs)
    }

    fun updateIsPaused(isPaused: Boolean) {
        seekbarOverlayViewDelegate?.updateIsPaused(isPaused)
    }

    fun updateSeekbar(positionMs: Int) {
        seekbarOverlayViewDelegate?.updateSeekbar(positionMs)
    }

    fun updateSeekbarForChromecast() {
        seekbarOverlayViewDelegate?.updateSeekbarForChromecast()
    }

    fun setVisible(visible: Boolean) {
        seekbarOverlayViewDelegate?.setVisible(visible)
    }

    /**
     * Appends one "0" per loop while the remaining value is at least 3600, dividing by 10 each
     * time. For 1800 this gives "00:00". For 7200 it gives "0:00:00", since 7200 passes once and
     * 720 stops. For 36000 it gives "00:00:00", since 36000 and 3600 pass and 360 stops.
     */
    private fun setCurrentPositionMinWidthText(lengthInSeconds: Int) {
        val minWidthBuilder = StringBuilder()
        var lengthSecondsLocal = lengthInSeconds
        while (lengthSecondsLocal / 3600 > 0) {
            minWidthBuilder.append("0")
            lengthSecondsLocal /= 10
        }
        if (minWidthBuilder.isNotEmpty()) {
            minWidthBuilder.append(":")
        }
        minWidthBuilder.append("00:00")
        seekbarOverlayViewDelegate?.setCurrentPositionTextViewMinWidth(minWidthBuilder.toString())
    }
}
