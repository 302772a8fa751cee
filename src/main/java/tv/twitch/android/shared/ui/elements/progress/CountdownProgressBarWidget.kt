package tv.twitch.android.shared.ui.elements.progress

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import tv.twitch.android.util.Logger

/**
 * A progress bar that animates a countdown timer in fixed steps
 */
class CountdownProgressBarWidget : ProgressBar {
    private val disposables = CompositeDisposable()
    private var isDecreasing = false
    private var cancelOnDetach = false
    private var animator: ObjectAnimator? = null
    private var durationMs: Int = 0
    private var stepSizeMs: Int = 0
    private var listener: Listener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     *
     * @param durationMs The overall timer duration
     * @param stepSizeMs interval between progress steps
     * @param isDecreasing whether or not the countdown timer is decreasing
     * @param cancelOnDetach whether the countdown is canceled when the view is detached
     * @param listener notified when the countdown completes or is canceled
     * @param maxProgress Optional argument for maximum progress size, durationMs is default
     *
     */
    fun start(durationMs: Int, stepSizeMs: Int, isDecreasing: Boolean, cancelOnDetach: Boolean, listener: Listener, maxProgress: Int? = null) {
        // With a duration shorter than one step no tick could run, so the listener is told it is
        // complete at once. Nothing is stored, so a later cancel() will not reach this listener.
        if (durationMs < stepSizeMs) {
            Logger.e("Calling start with a duration less than the step size")
            listener.onComplete()
            return
        }

        this.listener = listener
        this.durationMs = durationMs
        this.stepSizeMs = stepSizeMs
        this.isDecreasing = isDecreasing
        this.cancelOnDetach = cancelOnDetach

        // Progress is counted in milliseconds. Each tick moves it by stepSizeMs whatever max is
        // set to.
        max = maxProgress ?: durationMs
        progress = if (isDecreasing) durationMs else 0

        // Stops the timer and animation of an earlier start so two countdowns never drive the same
        // bar.
        disposables.clear()
        animator?.cancel()

        // takeUntil still delivers the tick that meets the condition and then completes. With 1000
        // ms and 250 ms steps, ticks 0 to 3 arrive, the first after 250 ms.
        disposables.add(Flowable.interval(stepSizeMs.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .takeUntil { (it + 1) * stepSizeMs >= durationMs }
            .subscribe(
                {
                    // Each tick animates one step over the length of the step, so the bar moves
                    // continuously instead of jumping.
                    val oldProgress = progress
                    val newProgress = if (isDecreasing) progress - stepSizeMs else progress + stepSizeMs

                    val animator = ObjectAnimator.ofInt(this, "progress", oldProgress, newProgress)
                    animator.duration = stepSizeMs.toLong()
                    animator.interpolator = LinearInterpolator()
                    animator.start()
                    // Kept so that cancel() or a restart can stop the running animation.
                    this.animator = animator
                },
                { error ->
                    error?.let { Logger.e("Error in countdown progress bar", it) }
                }
            ) {
                // Cleared before onComplete so that isExecuting() already returns false inside the
                // callback.
                disposables.clear()
                listener.onComplete()
            })
    }

    fun cancel() {
        disposables.clear()
        animator?.cancel()
        // This is called even when no countdown is running.
        listener?.onCanceled()
    }

    override fun onDetachedFromWindow() {
        // Without this flag the timer keeps running on the main thread after the view is detached.
        if (cancelOnDetach) {
            cancel()
        }

        super.onDetachedFromWindow()
    }

    /**
     * True from start until completion or cancel, because only the countdown subscription is ever
     * held.
     */
    fun isExecuting() : Boolean = disposables.size() > 0

    interface Listener {
        fun onComplete()
        fun onCanceled()
    }
}
