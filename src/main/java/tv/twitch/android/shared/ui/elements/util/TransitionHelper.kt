/*
 * Starts androidx delayed layout transitions, gated by ApplicationAnimationsExperiment flags.
 * beginDelayedTransition first checks those flags and whether the container sits inside the
 * theatre root container. It then attaches the listener and excludes the ignored children and
 * several widget classes from the given transition. Finally it hands the transition to
 * TransitionManager, on the container or on the window's root view. If starting fails, it ends the
 * listener by hand and may report the error. createDefaultTransitionSet builds the usual fade-out,
 * change-bounds and fade-in set, and its fades are FixedFade, which adjusts animators on API 28.
 */
package tv.twitch.android.shared.ui.elements.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.os.Build
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.TransitionValues
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.util.LogArg

class TransitionHelper @Inject constructor(
    private val transitionExperiment: ApplicationAnimationsExperiment
) {

    companion object {
        /**
         * Shared by every sub-transition that createDefaultTransitionSet builds.
         */
        val INTERPOLATOR: TimeInterpolator = FastOutSlowInInterpolator()

        private val THEATRE_ROOT_CONTAINER_ID = CoreR.id.theatre_root_container
    }

    /**
     * Convenience method to have transitions ignore specific children of a container.
     *
     * @param container is a ViewGroup whose children will animate. If certain children need to be
     * ignored, include them in `ignored`.
     * @param layoutRscId is optional; when it is set, failures while starting the transition are not reported.
     * @param listener is optional and will be notified when the animation ends or is interrupted.
     * @param transition is optional. The list of Transitions determines how views animate.
     * @param ignored is optional and sets which specific views should not animate.
     */
    fun beginDelayedTransition(
            container: View,
            layoutRscId: Int? = null,
            listener: Transition.TransitionListener? = null,
            transition: Transition = createDefaultTransitionSet(),
            ignored: List<IgnoredView> = emptyList()
    ) {
        // This early return, like the theatre one below, never calls the listener, so a caller
        // waiting for onTransitionEnd gets no callback while animations are disabled.
        if (transitionExperiment.getAreAllAnimationsDisabled()) {
            return
        }
        // Because && short-circuits, the ancestor walk only runs when the theatre flag is set.
        if (transitionExperiment.isTheatreChildrenAnimationDisabled() && isTheatreLayoutChild(container)) {
            return
        }
        (container as? ViewGroup)
                ?.let { viewGroup ->
                    if (transitionExperiment.isAnimationLogEnabled()) {
                        logAnimation()
                    }
                    // The listener and exclusions are added to the passed transition object, so a
                    // transition reused across calls collects them; the default argument builds a
                    // fresh set on each call.
                    listener?.also {
                        transition.addListener(it)
                    }
                    ignored.forEach { view: IgnoredView ->
                        when (view) {
                            is IgnoredView.ByView -> transition.excludeChildren(view.viewGroup, true)
                            is IgnoredView.ByViewId -> transition.excludeChildren(view.id, true)
                        }
                    }
                    // excludeTarget by class also matches subclasses and excludes only the
                    // matching view itself, unlike excludeChildren above, which covers a group's
                    // children.
                    transition.excludeTarget(ListView::class.java, true)
                    transition.excludeTarget(RecyclerView::class.java, true)
                    transition.excludeTarget(WebView::class.java, true)
                    transition.excludeTarget(Toolbar::class.java, true)
                    transition.excludeTarget(TabLayout::class.java, true)
                    transition.excludeTarget(CollapsingToolbarLayout::class.java, true)
                    transition.excludeTarget(SurfaceView::class.java, true)
                    transition.excludeTarget(TextureView::class.java, true)


                    // With root animation disabled only the container's subtree is the scene root;
                    // otherwise the whole window hierarchy is, so views outside the container can
                    // animate too.
                    try {
                        (if (transitionExperiment.isRootAnimationDisabled()) viewGroup else container.rootView as ViewGroup)
                                .run {
                                    TransitionManager.beginDelayedTransition(this, transition)
                                }
                    } catch (e: Exception) {
                        // The listener is already on the transition, so it is ended here by hand
                        // to let callers waiting for the end still proceed.
                        listener?.onTransitionEnd(transition)
                        if (layoutRscId == null) {
                            CrashReporterUtil.throwDebugAndLogProd(
                                    e,
                                    R.string.transition_manager_internal_crash
                            )
                        }
                    }

                } ?: throw IllegalStateException("Expected ViewGroup, got $container")
    }

    /**
     * Two-argument overload that uses no listener, a fresh default set and no ignored views; a
     * non-null layoutId stops crash reporting on failure.
     */
    fun beginDelayedTransition(container: View, layoutId: Int?) {
        beginDelayedTransition(
                container,
                layoutId,
                null,
                createDefaultTransitionSet(),
                emptyList()
        )
    }

    /**
     * Example: with the default 300 and fades enabled, the set holds Fade.OUT, ChangeBounds and
     * Fade.IN, each 300 ms and run together, so the whole change takes about 300 ms; with fades
     * disabled only ChangeBounds remains.
     */
    fun createDefaultTransitionSet(duration: Long = 300): TransitionSet {
        return TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            if(!transitionExperiment.isFadeAnimationDisabled()) {
                val disappearFade =
                        FixedFade(Fade.OUT)
                                .apply {
                                    this.duration = duration
                                    interpolator = INTERPOLATOR
                                }
                addTransition(disappearFade)
            }
            val changeBounds =
                    ChangeBounds()
                            .apply {
                                this.duration = duration
                                interpolator = INTERPOLATOR
                            }
            addTransition(changeBounds)
            if(!transitionExperiment.isFadeAnimationDisabled()) {
                val appearFade =
                        FixedFade(Fade.IN)
                                .apply {
                                    this.duration = duration
                                    interpolator = INTERPOLATOR
                                }
                addTransition(appearFade)
            }
        }
    }



    /**
     * ByView excludes the children of one specific group, while ByViewId excludes the children of
     * any view with that id.
     */
    sealed class IgnoredView {
        data class ByView(val viewGroup: ViewGroup) : IgnoredView()
        data class ByViewId(val id: Int) : IgnoredView()
    }

    /**
     * A Fade that passes each animator it creates, for appearing and disappearing views, through
     * the API 28 adjustment before returning it.
     */
    class FixedFade(fadingMode: Int) : Fade(fadingMode) {
        override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
            val animator: Animator? = super.onAppear(sceneRoot, view, startValues, endValues)
            maybeApplyNegativeTransitionFix(animator, view)
            return animator
        }

        override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
            val animator: Animator? = super.onDisappear(sceneRoot, view, startValues, endValues)
            maybeApplyNegativeTransitionFix(animator, view)
            return animator
        }

        // On API 28 the faded view can be left partially transparent; force it back to full alpha at the end.
        private fun maybeApplyNegativeTransitionFix(animator: Animator?, view: View?) {
            // Exact equality, so only API 28 (P) is affected and every other level returns the
            // animator unchanged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // With overlapping rendering off, the view applies alpha directly instead of
                // drawing through an offscreen layer.
                view?.forceHasOverlappingRendering(false)
                animator?.also {
                    // Drops every listener already on the animator, including any the superclass
                    // added, so at the end only the alpha reset below runs.
                    it.removeAllListeners()
                }
                animator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view?.alpha = 1f
                    }
                })
            }
        }
    }

    /**
     * Walks up from the view itself: true if it or any ancestor has the theatre root id, false for
     * null or once a parent is not a View, as at the top of the hierarchy.
     */
    private fun isTheatreLayoutChild(view: View?): Boolean {
        var currentView = view

        while (true) {
            when {
                currentView?.id == THEATRE_ROOT_CONTAINER_ID -> return true
                currentView?.parent is View -> currentView = currentView.parent as View
                else -> return false
            }
        }
    }

    private fun logAnimation() {
        // The same string is logged and saved as a crash key, and each call overwrites
        // "latest_animation", so only the latest caller is kept.
        val className = getCallerClassName()
        CrashReporter.run {
            log(
                    R.string.transition_helper_animating,
                    LogArg.Safe(className)
            )
            setString("latest_animation", className)
        }
    }

    private fun getCallerClassName(): String {
        return Thread.currentThread().stackTrace
                .find {
                    it.className.contains("tv.twitch")
                            && !it.className
                            .contains(
                                    TransitionHelper::class.java.simpleName
                            )
                }
                ?.let { "${it.fileName}:${it.lineNumber}" }
                ?: "unknown"
    }

}
