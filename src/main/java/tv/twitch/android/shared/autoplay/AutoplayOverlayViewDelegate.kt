/*
 * Shows a ten-second "up next" overlay for a recommended VOD or clip, counts it down and reports
 * the viewer's choice or the timer's end as events. render is the entry point: a
 * RecommendationShown state binds the title and creator text, restarts the progress bar animation
 * and the countdown, and shows the view. Both the progress animation and the per-second countdown
 * use the same 10-second constant. The timer subscription is held in one disposable field, so any
 * new countdown, click or TimerReset disposes the previous one first. Hiding works at two levels:
 * hideOverlays removes only the autoplay container, while setVisible toggles the whole delegate.
 */
package tv.twitch.android.shared.autoplay

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.Playable
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.R as CardsR
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class AutoplayOverlayViewDelegate(
        context: Context,
        root: View,
        private val numberFormatter: NumberFormat
) : RxViewDelegate<RecommendationAutoPlayPresenter.State<out Playable>, AutoplayOverlayViewDelegate.Event>(context, root) {
    private val autoplayContainer: LinearLayout
    private val autoplayProgress: ProgressBar
    private val autoplayTimeRemaining: TextView
    private val cancelAutoplay: TextView
    private val videoTitle: TextView
    private val creatorName: TextView
    private val manualPlay: ImageView
    /**
     * Starts as an empty disposable so clearTimer can run before any countdown has been started.
     */
    private var timerDisposable = Disposables.empty()
    private val spanHelper: AnnotationSpanHelper

    init {
        spanHelper = AnnotationSpanHelper(context)
        autoplayContainer = root.findViewById(CardsR.id.autoplay_container)
        autoplayProgress = root.findViewById(CardsR.id.autoplay_progress)
        autoplayTimeRemaining = root.findViewById(CardsR.id.autoplay_time_remaining)
        cancelAutoplay = root.findViewById(CardsR.id.cancel_autoplay)
        videoTitle = root.findViewById(CardsR.id.video_title)
        creatorName = root.findViewById(CardsR.id.creator_name)
        manualPlay = root.findViewById(CardsR.id.manual_play)
        // The bar's max equals the delay in milliseconds (10,000), so one progress unit is one
        // millisecond of the countdown.
        autoplayProgress.max = AUTO_PLAY_DELAY_DURATION_MS.toInt()
        // Cancel stops the countdown and hides the whole overlay, while play stops it but leaves
        // visibility to whoever handles PlayClicked.
        cancelAutoplay.setOnClickListener {
            clearTimer()
            pushEvent(Event.CancelClicked)
            setVisible(false)
        }
        manualPlay.setOnClickListener {
            clearTimer()
            pushEvent(Event.PlayClicked)
        }
    }

    override fun render(state: RecommendationAutoPlayPresenter.State<out Playable>) {
        when (state) {
            is RecommendationAutoPlayPresenter.State.RecommendationShown<*> -> bindRecommendation(state.recommendation)
            is RecommendationAutoPlayPresenter.State.TimerReset -> {
                clearTimer()
                hideOverlays()
            }
            is RecommendationAutoPlayPresenter.State.OverlayHidden -> setVisible(false)
            is RecommendationAutoPlayPresenter.State.OverlayVisible -> setVisible(true)
        }
    }

    /**
     * Any Playable other than a VOD or clip throws, so callers must only push those two types.
     */
    private fun bindRecommendation(model: Playable) {
        when (model) {
            is VodModel -> bindVod(model)
            is ClipModel -> bindClip(model)
            else -> throw IllegalArgumentException("Recommended model: $model cannot be bound")
        }
        // Progress is reset before the animator reads it, so the target is always 0 + 10,000 and
        // the bar fills linearly over exactly ten seconds.
        autoplayProgress.progress = 0
        ObjectAnimator.ofInt(autoplayProgress, "progress", autoplayProgress.progress + AUTO_PLAY_DELAY_DURATION_MS.toInt()).apply {
            duration = AUTO_PLAY_DELAY_DURATION_MS
            interpolator = INTERPOLATOR
        }.start()
        startAutoPlayTimer()
        setVisible(true)
        // The container is made visible explicitly because a previous TimerReset or finished
        // countdown may have set it to GONE.
        autoplayContainer.visibility = View.VISIBLE
    }

    private fun startAutoPlayTimer() {
        // Disposing first ensures only one countdown runs, even if a new recommendation arrives
        // mid-countdown.
        clearTimer()
        // Ticks once per second from 10 down to 0, then fires TimerFinished on completion
        timerDisposable = Observable.intervalRange(
                /* start = */0L,
                /* count = */11L,
                /* initialDelay = */0L,
                /* period = */1,
                /* unit = */TimeUnit.SECONDS
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The remaining seconds drive both the plural choice and the formatted
                            // number; at the first tick it = 0 gives "10", and at the last tick it
                            // = 10 gives "0".
                            autoplayTimeRemaining.text = spanHelper.createAnnotatedSpannable(
                                    R.plurals.up_next_vod_total_second,
                                    mapOf("countdown" to AnnotationSpanArgType.Bold),
                                    (10L - it).toInt(),
                                    numberFormatter.format(10L - it)
                            )
                        },
                        {},
                        {
                            // Completion comes right after the eleventh tick, about ten seconds
                            // after start, so the event lines up with the progress bar filling.
                            hideOverlays()
                            pushEvent(Event.TimerFinished)
                        }
                )
    }

    private fun bindVod(model: VodModel) {
        videoTitle.text = model.title
        creatorName.text = model.channelName
    }

    private fun bindClip(model: ClipModel) {
        videoTitle.text = model.title
        // Clips show the broadcaster through the clip_of string rather than a channel name as VODs
        // do.
        creatorName.text = context.resources.getString(R.string.clip_of, model.broadcasterDisplayName)
    }

    /**
     * Only the container is collapsed; the root view stays visible unless setVisible(false) is
     * called.
     */
    private fun hideOverlays() {
        autoplayContainer.visibility = View.GONE
    }

    private fun clearTimer() {
        timerDisposable.dispose()
    }

    companion object {
        private val AUTO_PLAY_DELAY_DURATION_MS = TimeUnit.SECONDS.toMillis(10L)
        private val INTERPOLATOR: TimeInterpolator = LinearInterpolator()

        /**
         * The view is inflated unattached and then added by hand, so the container gets exactly
         * one child per call.
         */
        fun createAndAddToContainer(context: Context, container: ViewGroup): AutoplayOverlayViewDelegate {
            val delegate = create(context, container)
            container.addView(delegate.contentView)
            return delegate
        }

        internal fun create(context: Context, group: ViewGroup?): AutoplayOverlayViewDelegate {
            val view = LayoutInflater.from(context).inflate(CardsR.layout.autoplay_overlay, group, false)
            // The number formatter uses the default locale, so countdown digits follow the
            // device's locale.
            return AutoplayOverlayViewDelegate(context, view, NumberFormat.getInstance())
        }
    }

    /**
     * Events are pushed from the click listeners and from the countdown's completion.
     */
    sealed class Event : ViewDelegateEvent {
        object CancelClicked : Event()
        object PlayClicked : Event()
        object TimerFinished : Event()
    }
}
