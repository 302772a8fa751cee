/*
 * Fades and slides views with their ViewPropertyAnimator, setting visibility around each
 * animation. It also wraps animator and transition listeners so callers pass optional lambdas.
 * Fade-outs and slide-outs end by setting the view GONE and restoring its alpha or translation, so
 * the next show starts from rest. Slide-ins wait for the next pre-draw so the view's width or
 * height has been laid out. Fades cancel the view's running animation first, so a later fade
 * replaces an earlier one.
 */
package tv.twitch.android.shared.ui.elements

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * The app's view animations (fades and slides) and listener helpers for animators and transitions.
 */
object AnimationUtil {
    /**
     * Default for fades and for sliding in from the bottom; fixed for the other slides.
     */
    private const val DEFAULT_DURATION_MS = 250L

    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, duration: Long = DEFAULT_DURATION_MS, startDelay: Long = 0L, onEnd: (() -> Unit)? = null) {
        // Cancelling drops a running fadeOut's end action, so a fade-out in progress will no
        // longer set the view GONE afterwards.
        view.animate().cancel()
        // Only a hidden view restarts from alpha 0. A visible one fades up from its current alpha,
        // for example from 0.4 halfway through a fade-out.
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        // onEnd runs only if the fade completes. A later cancel, such as from fadeOut, skips it.
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .withEndAction { onEnd?.invoke() }
            .start()
    }

    /**
     * Fades the view out, then hides it (GONE) and gives it back its full alpha.
     */
    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View, duration: Long = DEFAULT_DURATION_MS, startDelay: Long = 0L, onEnd: (() -> Unit)? = null) {
        // Starts from the current alpha and leaves visibility as it is until the end. A view that
        // is already GONE still ends GONE with alpha 1.
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .withEndAction {
                // Alpha goes back to 1 so that a plain setVisibility(VISIBLE) later shows the view
                // fully; fadeIn sets alpha to 0 itself when it needs to.
                view.visibility = View.GONE
                view.alpha = 1f
                onEnd?.invoke()
            }
            .start()
    }

    /**
     * Fades the view in or out, unless it already shows as asked.
     */
    @JvmStatic
    fun setViewVisibilityWithAlphaAnimation(view: View, isVisible: Boolean) {
        // Returns early when showing an already VISIBLE view at alpha 1, or hiding a view that is
        // not VISIBLE. A VISIBLE view at alpha 0.5 with isVisible true still fades in, and a
        // VISIBLE view at alpha 0 still fades out.
        if (isVisible == (view.visibility == View.VISIBLE) && (!isVisible || view.alpha == 1f)) return
        if (isVisible) fadeIn(view) else fadeOut(view)
    }

    @JvmStatic
    @JvmOverloads
    fun slideInFromBottom(view: View, duration: Long = DEFAULT_DURATION_MS, onAnimationEnd: (() -> Unit)? = null) {
        // Made VISIBLE first so it gets laid out and the height read in the pre-draw callback is
        // real.
        view.visibility = View.VISIBLE
        onPreDraw(view) {
            // Starts one full height below its place, for example translationY 200 for a 200 px
            // view, then animates back to 0.
            view.translationY = view.height.toFloat()
            view.animate().translationY(0f).setDuration(duration)
                .withEndAction { onAnimationEnd?.invoke() }
                .start()
        }
    }

    /**
     * Slides the view down out of sight, then hides it (GONE).
     */
    @JvmStatic
    @JvmOverloads
    fun slideOutDownwards(view: View, onAnimationEnd: (() -> Unit)? = null) {
        // Reads the height now, so a view not yet laid out (height 0) does not move and only turns
        // GONE after the duration.
        view.animate().translationY(view.height.toFloat()).setDuration(DEFAULT_DURATION_MS)
            .withEndAction {
                view.visibility = View.GONE
                // The translation is reset after hiding so the view sits in its place when it is
                // shown again.
                view.translationY = 0f
                onAnimationEnd?.invoke()
            }
            .start()
    }

    @JvmStatic
    fun slideInFromRight(view: View) {
        view.visibility = View.VISIBLE
        onPreDraw(view) {
            // Starts one full width to the right, then animates to 0, the same way
            // slideInFromBottom uses the height.
            view.translationX = view.width.toFloat()
            view.animate().translationX(0f).setDuration(DEFAULT_DURATION_MS).start()
        }
    }

    @JvmStatic
    fun slideOutRight(view: View) {
        // The current width is the distance, with no pre-draw wait and no end callback; the view
        // is hidden and its translation reset when the slide ends.
        view.animate().translationX(view.width.toFloat()).setDuration(DEFAULT_DURATION_MS)
            .withEndAction {
                view.visibility = View.GONE
                view.translationX = 0f
            }
            .start()
    }

    /**
     * Runs [onPreDraw] once, just before the view is next drawn (its size is then known).
     */
    @JvmStatic
    fun onPreDraw(view: View, onPreDraw: () -> Unit) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed before running the action so it fires once, even if the action triggers
                // another draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                onPreDraw()
                // Returning true lets the pending frame draw.
                return true
            }
        })
    }

    /**
     * Kotlin extension form. The JvmName keeps its Java signature from clashing with the static
     * onPreDraw(View, Function0).
     */
    @JvmName("onPreDrawOf")
    fun View.onPreDraw(onPreDraw: () -> Unit) {
        onPreDraw(this, onPreDraw)
    }

    /**
     * Makes the view as wide as its content, whatever room its parent gives it.
     */
    @JvmStatic
    fun setUnboundedMeasuredWidth(view: View) {
        // Passing UNSPECIFIED sets no width limit, so measuredWidth is the content's natural
        // width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A view with no layout params gets new ones with WRAP_CONTENT height. Either way, the
        // width is fixed to the measured pixels, and the params are set again so the change takes
        // effect.
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)).also {
            it.width = view.measuredWidth
        }
    }

    @JvmName("setUnboundedMeasuredWidthOf")
    fun View.setUnboundedMeasuredWidth() {
        setUnboundedMeasuredWidth(this)
    }

    @JvmStatic
    @JvmOverloads
    fun addListener(animator: Animator, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        // Only start and end are forwarded. A cancelled animator still calls onAnimationEnd, so
        // onEnd runs then too.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
    }

    /**
     * The JvmName is needed because the JvmOverloads method above already has the Java form
     * addListener(Animator, Function0), where the lambda is onStart; here it is the end callback.
     */
    @JvmName("addEndListener")
    fun Animator.addListener(onAnimationEnd: () -> Unit) {
        addListener(this, onEnd = onAnimationEnd)
    }

    /**
     * For a ValueAnimator receiver, Kotlin picks this more specific overload, which does the same
     * as the Animator one.
     */
    @JvmName("addDoneListener")
    fun ValueAnimator.addListener(done: () -> Unit) {
        addListener(this, onEnd = done)
    }

    @JvmStatic
    @JvmOverloads
    fun addListener(transition: Transition, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        // Only start and end are forwarded; pause, resume and cancel callbacks are ignored.
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                onStart?.invoke()
            }

            override fun onTransitionEnd(transition: Transition) {
                onEnd?.invoke()
            }
        })
    }

    /**
     * In Java, the generated two-argument overload of the method above takes its lambda as
     * onStart, while this one takes it as the end callback; the JvmName keeps the two apart.
     */
    @JvmName("addTransitionEndListener")
    fun addListener(transition: Transition, onAnimationEnd: () -> Unit) {
        addListener(transition, onEnd = onAnimationEnd)
    }
}
