/*
 * Renders the play/pause, replay and fast-seek controls of a seekable player overlay from
 * presenter state, and turns presses into view events. Rewind and forward taps push an immediate
 * press event and also feed a signed second delta into seekSubject. Each delta is added to a
 * running total, shown as "-" or "+" text beside the matching button. After one second with no
 * further tap, the total is emitted once as FastSeekReady and the indicators reset. eventObserver
 * merges that debounced stream into the base event stream, so the seek pipeline only runs while
 * the merged flowable is subscribed.
 */
package tv.twitch.android.shared.player.overlay.seekable

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.player.overlay.R
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayPresenter.UpdateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR

class PlayPauseFastSeekViewDelegate constructor(
    context: Context,
    root: View
) : RxViewDelegate<SeekableOverlayPresenter.State, SeekableOverlayPresenter.UpdateEvent.ViewEvent>(context, root) {
    /**
     * Net seconds requested since the last flush; a negative value means a net rewind. It is
     * changed only from the touch listeners' onNext path and reset after the debounce, and both
     * run on the main thread.
     */
    private var runningTotalDeltaSeconds: Int = 0
    private val playPauseButton: ImageView = root.findViewById(R.id.play_pause_button)
    private val replayButton: View = root.findViewById(R.id.replay_button)
    private val fastSeekRewindButton: ImageView = root.findViewById(R.id.seek_rewind_button)
    private val fastSeekRewindByAmountTextView: TextView = root.findViewById(R.id.seek_rewind_amount_text_view)
    private val fastSeekForwardButton: ImageView = root.findViewById(R.id.seek_forward_button)
    private val fastSeekForwardByAmountTextView: TextView = root.findViewById(R.id.seek_forward_amount_text_view)
    private val loadingSpinner: ProgressBar = root.findViewById(R.id.overlay_loading_spinner)

    private val seekSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Trace: three forward taps within a second give totals 30, 60 and 90. One second after the
     * last tap, map reads the field and emits FastSeekReady(90), then fastSeekFlushed resets it to
     * 0. The map reads the field as it stands at emission, not the debounced item.
     */
    private val seekObserver =
        seekSubject.toFlowable(BackpressureStrategy.LATEST)
            // this will simply track the delta we are trying to do. This is used for the on-screen indication
            .doOnNext { runningTotalDeltaUpdated(it) }
            // Only emit once no further seek has come in for a second (AKA, keep debouncing)
            .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            // Create an event capturing the full delta seconds
            .map { UpdateEvent.ViewEvent.FastSeekReady(runningTotalDeltaSeconds) }
            // Set the delta back to 0. So we mark this event as "used"
            .doOnNext { fastSeekFlushed() }

    /**
     * The replay listener is set once here, while the play/pause listener is set in render because
     * its event depends on state.
     */
    init {
        replayButton.setOnClickListener { pushEvent(UpdateEvent.ViewEvent.ReplayPressed) }
        setTouchListenersForFastSeeking()
        // Disable the click sound effects on the seek rewind and forward buttons.
        fastSeekRewindButton.isSoundEffectsEnabled = false
        fastSeekForwardButton.isSoundEffectsEnabled = false
    }

    @SuppressLint("SetTextI18n")
    fun runningTotalDeltaUpdated(delta: Int) {
        runningTotalDeltaSeconds += delta

        // Once a burst goes negative, the forward button is disabled and dimmed, and the else
        // branch does the same to rewind, so a burst stays in one direction until the flush.
        if (runningTotalDeltaSeconds < 0) {
            fastSeekRewindByAmountTextView.visibility = View.VISIBLE
            fastSeekRewindByAmountTextView.text = "-" + DateUtil.convertSecondsToHMS(runningTotalDeltaSeconds * -1L) // Note: Must multiply by -1 since need to maintain positive seconds.
            fastSeekForwardButton.isEnabled = false
            fastSeekForwardButton.alpha = 0.5f
        } else {
            fastSeekForwardByAmountTextView.visibility = View.VISIBLE
            fastSeekForwardByAmountTextView.text = "+" + DateUtil.convertSecondsToHMS(runningTotalDeltaSeconds.toLong())
            fastSeekRewindButton.isEnabled = false
            fastSeekRewindButton.alpha = 0.5f
        }
    }

    /**
     * Runs after each FastSeekReady emission and is the only place that re-enables both buttons
     * and restores full alpha. INVISIBLE rather than GONE keeps the indicator's layout space.
     */
    fun fastSeekFlushed() {
        runningTotalDeltaSeconds = 0
        listOf(fastSeekRewindByAmountTextView, fastSeekForwardByAmountTextView).forEach {
            it.visibility = View.INVISIBLE
            it.text = null
        }

        listOf(fastSeekRewindButton, fastSeekForwardButton).forEach {
            it.isEnabled = true
            it.alpha = 1f
        }
    }

    /**
     * Without this merge nothing subscribes to seekObserver, so taps would neither update the
     * indicator nor produce FastSeekReady.
     */
    override fun eventObserver(): Flowable<UpdateEvent.ViewEvent> {
        return super.eventObserver().mergeWith(seekObserver)
    }

    override fun render(state: SeekableOverlayPresenter.State) {
        // The REPLAY state hides both play/pause and the fast-seek buttons in favour of
        // replayButton. Loading hides only play/pause; fast-seek visibility still follows
        // isFastSeekVisible.
        val showPlayPause = !state.isLoading && state.playPauseReplayState != SeekableOverlayPresenter.PlayPauseReplayState.REPLAY
        val showFastSeek = state.isFastSeekVisible &&
                state.playPauseReplayState != SeekableOverlayPresenter.PlayPauseReplayState.REPLAY

        // INVISIBLE rather than GONE keeps the overlay's layout space while hidden.
        visibility = if (state.isVisible) View.VISIBLE else View.INVISIBLE

        visibilityForBoolean(loadingSpinner, state.isLoading)
        visibilityForBoolean(playPauseButton, showPlayPause)
        visibilityForBoolean(replayButton, state.playPauseReplayState == SeekableOverlayPresenter.PlayPauseReplayState.REPLAY)

        // The listener is replaced on every render so that a click pushes the event matching the
        // icon now shown. The PAUSE state shows the play icon and pushes PlayPressed.
        if(showPlayPause) {
            if (state.playPauseReplayState == SeekableOverlayPresenter.PlayPauseReplayState.PAUSE) {
                playPauseButton.setOnClickListener { pushEvent(UpdateEvent.ViewEvent.PlayPressed) }
                playPauseButton.setImageResource(CoreResourcesR.drawable.ic_play_arrow)
                playPauseButton.contentDescription = context.getString(StringsR.string.resume_vod_talkback)
            } else {
                playPauseButton.setOnClickListener { pushEvent(UpdateEvent.ViewEvent.PausePressed) }
                playPauseButton.setImageResource(CoreResourcesR.drawable.ic_pause)
                playPauseButton.contentDescription = context.getString(StringsR.string.pause_vod_talkback)
            }
        }

        visibilityForBoolean(fastSeekRewindButton, showFastSeek)
        visibilityForBoolean(fastSeekForwardButton, showFastSeek)
     }

    /**
     * Seeking reacts on ACTION_DOWN, so each finger-down counts as one step without waiting for a
     * click. Returning true consumes that down event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListenersForFastSeeking() {
        fastSeekRewindButton.setOnTouchListener(OnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Each rewind tap contributes -10 seconds and each forward tap +30. The press
                // event goes out at once, while the seek itself waits for the debounce.
                seekSubject.onNext(-10)
                pushEvent(UpdateEvent.ViewEvent.FastSeekRewindPressed)
                return@OnTouchListener true
            }

            return@OnTouchListener false
        })

        fastSeekForwardButton.setOnTouchListener(OnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                seekSubject.onNext(30)
                pushEvent(UpdateEvent.ViewEvent.FastSeekForwardPressed)
                return@OnTouchListener true
            }

            return@OnTouchListener false
        })
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): PlayPauseFastSeekViewDelegate {
            // With attachToRoot true, inflate returns parent itself, so the delegate's root is the
            // parent, and the findViewById lookups search the whole parent.
            val root: View = LayoutInflater.from(context).inflate(R.layout.play_pause_fast_seek_view, parent, true)

            return PlayPauseFastSeekViewDelegate(context, root)
        }
    }
}
