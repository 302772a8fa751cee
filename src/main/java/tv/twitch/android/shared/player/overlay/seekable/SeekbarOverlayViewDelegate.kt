/*
 * Drives a video seekbar overlay for VODs and clips: binding a model sets the bar's max to the
 * duration in seconds and wires touch handling, while playback updates move the thumb from either
 * the local player position or a Chromecast session. User actions (dragging, the tap-to-open seek
 * dialog and fast-seek deltas) all go through manualSeekToPosition, which emits a ManualSeekToPos
 * event on one shared subject and refreshes the time labels. For VODs, muted segments are drawn as
 * thin red views inserted behind the seekbar in its parent container and rebuilt when the seekbar
 * width changes. Playback updates also check the position against those segments and emit
 * MutedSegment events, and the isSeeking flag stops playback updates from moving the thumb while
 * the user drags.
 */
package tv.twitch.android.shared.player.overlay.seekable

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import tv.twitch.android.app.core.getParentView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.MutedSegmentModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.overlay.R
import tv.twitch.android.util.Logger
import tv.twitch.android.core.resources.R as CoreR

class SeekbarOverlayViewDelegate(
    private val fragmentRouter: IFragmentRouter,
    private val activity: FragmentActivity,
    root: View,
    private val chromecastHelper: IChromecastHelper
) : BaseViewDelegate(activity, root) {
    /**
     * Single stream for every overlay event; being a PublishSubject, subscribers only receive
     * events emitted after they subscribe.
     */
    private val seekbarOverlayEventsSubject = PublishSubject.create<SeekableOverlayEvents>()

    private val seekbar: SeekBar = root.findViewById(R.id.seekbar)
    private val currentPositionTextView: TextView = root.findViewById(R.id.current_position_text)
    private val durationTextView: TextView = root.findViewById(R.id.duration_text)

    /**
     * Red overlay views currently added to the seekbar's parent, kept so they can be removed
     * before redrawing; mutedSegments holds the data they are drawn from.
     */
    private val mutedViews: MutableList<View> = ArrayList()
    private val mutedSegments: MutableList<MutedSegmentModel> = ArrayList()

    /**
     * Id of the last bound model (VOD id or clip slug); muted segments are rebuilt only when a VOD
     * with a different id is bound.
     */
    private var modelId: String? = null

    /**
     * True from the first user-driven progress change until the touch is released; while true,
     * playback and cast updates leave the thumb alone.
     */
    private var isSeeking = false
    private var isPaused = false

    /**
     * BUFFER backpressure queues events for a slow subscriber instead of dropping them.
     */
    fun getSeekbarOverlayEventsSubject(): Flowable<SeekableOverlayEvents> =
        seekbarOverlayEventsSubject.toFlowable(BackpressureStrategy.BUFFER)

    init {
        seekbar.progress = 0
    }

    /**
     * Rebinding the same VOD keeps the existing muted-segment views, but the bar is still reset to
     * 0 with max set to the VOD length.
     */
    fun bindVod(vodModel: VodModel) {
        prepareSeekbarUI()
        if (vodModel.id != modelId) {
            modelId = vodModel.id
            refreshMutedSegments(vodModel)
        }
        initSeekbar(0, vodModel.length)
    }

    fun bindClip(clipModel: ClipModel) {
        prepareSeekbarUI()
        if (clipModel.clipSlugId != modelId) {
            modelId = clipModel.clipSlugId
        }
        val clipDuration = clipModel.duration.toInt()
        initSeekbar(0, clipDuration)
    }

    /**
     * Fixing a minimum width from a sample string keeps the label from changing width as the
     * digits change, e.g. padding 8 + 8 with text measuring 40.6 px gives 56.
     */
    fun setCurrentPositionTextViewMinWidth(exampleTimeText: String) {
        currentPositionTextView.minWidth = (currentPositionTextView.paddingLeft
                + currentPositionTextView.paddingRight
                + currentPositionTextView.paint.measureText(exampleTimeText).toInt())
    }

    private fun initSeekbar(startTimeSec: Int, durationSec: Int) {
        seekbar.max = durationSec
        // Setting a listener replaces the previous one, so repeated binds do not stack listeners.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                seekBar?.let {
                    // The seek is committed only on release; intermediate drag positions only
                    // update the label.
                    manualSeekToPosition(it.progress, SeekTrigger.SEEKBAR)
                    seekbarOverlayEventsSubject.onNext(SeekableOverlayEvents.StopTrackingTouch)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekbarOverlayEventsSubject.onNext(SeekableOverlayEvents.StartTrackingTouch)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progressSec: Int, fromUser: Boolean) {
                // Programmatic progress changes arrive with fromUser false and are ignored, so
                // playback updates never set isSeeking.
                if (fromUser) {
                    isSeeking = true
                    updateCurrentPositionText(progressSec)
                }
            }
        })
        updateSeekbar(startTimeSec)
        updateCurrentPositionText(startTimeSec)
    }

    private fun prepareSeekbarUI() {
        // Every bind clears the paused flag.
        updateIsPaused(false)
        // Tapping the time label opens a dialog bounded by the current max and pre-filled with the
        // current progress.
        currentPositionTextView.setOnClickListener {
            SeekToDialogFragment.showSeekToDialog(
                fragmentRouter,
                activity,
                { startTimeSec: Int ->
                    seekbar.progress = startTimeSec
                    // The chosen second is written to the bar first and the bar's value is then
                    // reported, so SeekBar's own clamping to 0..max applies before the event is
                    // emitted.
                    manualSeekToPosition(seekbar.progress, SeekTrigger.SEEK_MODAL)
                },
                seekbar.max,
                seekbar.progress
            )
        }
    }

    private fun manualSeekToPosition(seekToTimeSec: Int, trigger: SeekTrigger) {
        seekbarOverlayEventsSubject.onNext(SeekableOverlayEvents.ManualSeekToPos(seekToTimeSec, trigger))
        updateCurrentPositionText(seekToTimeSec)
    }

    private fun updateCurrentPositionText(timeSec: Int) {
        val currentTimeStr: String = DateUtil.convertSecondsToHMS(timeSec.toLong())
        // The duration label is recomputed from seekbar.max on each call, so it follows any later
        // change to max.
        val endTimeStr: String = DateUtil.convertSecondsToHMS(seekbar.max.toLong())
        currentPositionTextView.text = currentTimeStr
        currentPositionTextView.visibility = View.VISIBLE
        durationTextView.text = endTimeStr
        durationTextView.visibility = View.VISIBLE
    }

    /**
     * The argument is milliseconds for local playback; while casting it is ignored and the
     * position is read from the helper.
     */
    fun updateSeekbar(currentPositionMs: Int) {
        if (chromecastHelper.isConnected) {
            updateSeekbarForChromecast()
        } else {
            updateVideoSeekBar(currentPositionMs)
        }
    }

    fun updateSeekbarForChromecast() {
        // Skipped while dragging; exceptions from the helper are logged and swallowed so a failed
        // cast query does not break the overlay.
        if (chromecastHelper.isConnected && !isSeeking) {
            try {
                val currentPlayerState = chromecastHelper.playerState
                // 3 is the cast player's paused state
                if (currentPlayerState == 3 && !isPaused) {
                    updateIsPaused(true)
                } else if (currentPlayerState != 3 && isPaused) {
                    updateIsPaused(false)
                }
                if (chromecastHelper.isPlaying) {
                    // Helper values are divided by 1000 and truncated, e.g. a mediaDuration of
                    // 3600500 gives 3600 seconds; nothing moves unless media is playing with a
                    // positive duration.
                    val duration = (chromecastHelper.mediaDuration / CHROMECAST_DIV_TO_SEC).toInt()
                    if (duration > 0) {
                        seekbar.max = duration
                        val currentPosition = (chromecastHelper.currentPosition / CHROMECAST_DIV_TO_SEC).toInt()
                        seekbar.progress = currentPosition
                        updateCurrentPositionText(seekbar.progress)
                    }
                }
            } catch (e: Exception) {
                Logger.e("Failed to get current chromecast media position$e")
            }
        }
    }

    private fun updateVideoSeekBar(currentPositionMs: Int) {
        if (!isSeeking) {
            // The progress is set in a posted runnable that runs later on the UI thread, so the
            // label and muted check below read the progress from the previous update. toSeconds
            // truncates, e.g. 90500 ms gives 90.
            contentView.post(Runnable {
                seekbar.progress = TimeUnit.MILLISECONDS.toSeconds(currentPositionMs.toLong()).toInt()
            })
            updateCurrentPositionText(seekbar.progress)
            checkIfMutedRegion()
        }
    }

    private fun checkIfMutedRegion() {
        // With no muted segments nothing is emitted; otherwise an inside/outside event is sent on
        // every playback update.
        if (mutedSegments.isEmpty()) {
            return
        }
        val currentPosition = seekbar.progress
        val insideMutedSegment = MutedSegmentModel.isInsideMutedSegment(currentPosition, mutedSegments)
        seekbarOverlayEventsSubject.onNext(SeekableOverlayEvents.MutedSegment(insideMutedSegment))
    }

    fun updateSeekbarDuration(durationSec: Int) {
        // Non-positive durations are ignored and the existing max is kept.
        if (durationSec > 0) {
            seekbar.max = durationSec
            durationTextView.text = DateUtil.convertSecondsToHMS(durationSec.toLong())
            durationTextView.visibility = View.VISIBLE
        }
    }

    fun updateIsPaused(isPaused: Boolean) {
        this.isPaused = isPaused
    }

    fun fastSeekWithDelta(deltaSec: Int) {
        // Only the side the delta moves toward is clamped, e.g. progress 5 with delta -10 gives 0
        // and BACK_BUTTON, and progress 95 with max 100 and delta +10 gives 100. A zero delta
        // counts as forward.
        val newProgress = (seekbar.progress + deltaSec).let {
            if (deltaSec < 0) it.coerceAtLeast(0) else it.coerceAtMost(seekbar.max)
        }
        seekbar.progress = newProgress
        val seekTrigger = if (deltaSec < 0) SeekTrigger.BACK_BUTTON else SeekTrigger.FORWARD_BUTTON
        manualSeekToPosition(newProgress, seekTrigger)
    }

    /**
     * Segment pixel positions depend on the seekbar width, so the overlays are torn down and
     * redrawn only when the width actually differs from the last layout; prevWidth starts at 0.
     */
    private val seekbarLayoutChangeListener: View.OnLayoutChangeListener = object : View.OnLayoutChangeListener {
        private var prevWidth = 0
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (prevWidth != seekbar.width) {
                for (mutedSegmentView in mutedViews) {
                    mutedSegmentView.getParentView()?.removeView(mutedSegmentView)
                }
                mutedViews.clear()
                updateMutedSegments()
            }
            prevWidth = seekbar.width
        }
    }

    private fun updateMutedSegments() {
        // Drawing needs a known duration and a laid-out track; segments that start past the end or
        // end at or before 0 are skipped.
        if (seekbar.max <= 0) {
            return
        }
        val seekbarMaxWidth = seekbar.width - seekbar.paddingLeft - seekbar.paddingRight
        if (seekbarMaxWidth < 0) {
            return
        }
        for (mutedSegment in mutedSegments) {
            if (mutedSegment.offset <= seekbar.max && mutedSegment.end > 0) {
                val mutedSegmentView = View(context).apply {
                    setPadding(0, 0, 0, 0)
                    setBackgroundColor(ContextCompat.getColor(context, CoreR.color.red))
                    visibility = View.VISIBLE
                }

                // Start and end fractions are clamped to 0..1, e.g. max 100, offset 25, end 50 and
                // a 400 px track give 0.25 and 0.5, a width of 100 + 1 = 101 px and a left margin
                // of 100 plus paddingLeft.
                val startPosition = if (mutedSegment.offset > 0) {
                    mutedSegment.offset.toFloat() / seekbar.max.toFloat()
                } else {
                    0f
                }

                val endPosition = if (mutedSegment.end <= seekbar.max) {
                    mutedSegment.end.toFloat() / seekbar.max.toFloat()
                } else {
                    1f
                }
                val params = FrameLayout.LayoutParams(
                    ((endPosition - startPosition) * seekbarMaxWidth.toFloat()).toInt() + 1,
                    (MUTED_SEGMENT_DIP_HEIGHT * context.resources.displayMetrics.density).toInt()
                ).apply {
                    leftMargin = startPosition.times(seekbarMaxWidth).toInt() + seekbar.paddingLeft
                    gravity = Gravity.CENTER_VERTICAL
                }
                mutedSegmentView.layoutParams = params
                val seekbarContainer = seekbar.parent as ViewGroup
                // Inserting at index 0 of the seekbar's own parent puts the red bar behind the
                // seekbar in drawing order.
                seekbarContainer.addView(mutedSegmentView, 0)
                this.mutedViews.add(mutedSegmentView)
            }
        }
        contentView.invalidate()
        contentView.requestLayout()
    }

    private fun refreshMutedSegments(vodModel: VodModel) {
        // Old views and data are always cleared first, so a VOD with no muted segments shows none;
        // an empty list returns before any listener is registered.
        resetMutedSegmentViewsAndData()
        vodModel.mutedSegments?.let {
            if (it.isEmpty()) return
            mutedSegments.addAll(it)
            // Removing before adding keeps exactly one registration of the layout listener across
            // rebinds.
            seekbar.removeOnLayoutChangeListener(seekbarLayoutChangeListener)
            seekbar.addOnLayoutChangeListener(seekbarLayoutChangeListener)
            updateMutedSegments()
        }
    }

    private fun resetMutedSegmentViewsAndData() {
        for (mutedSegmentView in mutedViews) {
            val seekbarContainer = mutedSegmentView.getParentView()
            seekbarContainer?.removeView(mutedSegmentView)
        }
        mutedViews.clear()
        mutedSegments.clear()
    }

    companion object {
        private const val MUTED_SEGMENT_DIP_HEIGHT = 3.5f
        private const val CHROMECAST_DIV_TO_SEC = 1000.0f
        fun create(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
            parent: ViewGroup?,
            chromecastHelper: IChromecastHelper
        ): SeekbarOverlayViewDelegate {
            val inflater = LayoutInflater.from(activity)
            // With attachToRoot true and a non-null parent, inflate returns the parent itself, so
            // the delegate's root is the container and its view lookups search from there.
            val seekbarLayout = inflater.inflate(R.layout.seekbar_layout, parent, true)
            return SeekbarOverlayViewDelegate(fragmentRouter, activity, seekbarLayout, chromecastHelper)
        }
    }
}
