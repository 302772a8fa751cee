/*
 * Shows the time left in a video recording as a countdown. At construction the presenter registers
 * with its view factory and re-renders on every state change. On attach it pushes an empty state.
 * It then listens to the shared CameraX recording events, keeps only Status events, and turns each
 * one into remaining whole seconds that the date utility formats. show and hide inflate and detach
 * the view through the factory.
 */
package tv.twitch.android.shared.stories.camera.controls.countdown

import androidx.camera.video.VideoRecordEvent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.CoreDateUtil

class StoriesCameraCountdownPresenter @Inject constructor(
    private val dateUtil: CoreDateUtil,
    private val viewFactory: StoriesCameraCountdownViewDelegateFactory,
    private val videoRecordEventDispatcher: SharedEventDispatcher<VideoRecordEvent>,
) : RxPresenter<StoriesCameraCountdownPresenter.State, StoriesCameraCountdownViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: StoriesCameraCountdownViewDelegate) {
        super.attach(viewDelegate)
        // The time text starts as null, so the view shows no time until the first Status event
        // arrives.
        pushStateInitial()
        observeTimeElapsed()
    }

    fun show() = viewFactory.inflate()

    fun hide() = viewFactory.detach()

    private fun pushStateInitial() = pushState(State(formattedTimeString = null))

    private fun observeTimeElapsed() {
        directSubscribe(videoRecordEventDispatcher.dataObserver().ofType(VideoRecordEvent.Status::class.java)) { event ->
            val currentPosition =
                TimeUnit.NANOSECONDS.toSeconds(event.recordingStats.recordedDurationNanos)
            // The limit is in milliseconds, so 15000 becomes 15. With 4 seconds recorded, that
            // leaves 11 seconds to format.
            val maxPosition =
                TimeUnit.MILLISECONDS.toSeconds(event.outputOptions.durationLimitMillis)

            pushState(
                State(
                    formattedTimeString = getFormattedTimeString(
                        currentPosition,
                        maxPosition
                    )
                )
            )
        }
    }

    private fun getFormattedTimeString(currentPosition: Long, maxPosition: Long): String? {
        // The value is the limit minus the recorded time, both in whole seconds, so it drops by
        // one each time a new full second is recorded.
        val timeLeft = maxPosition - currentPosition
        return dateUtil.convertSecondsToHMS(timeLeft)
    }

    data class State(val formattedTimeString: String?) : PresenterState, ViewDelegateState
}
