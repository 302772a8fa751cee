/*
 * Renders celebration presenter state as an overlay inside a container. A Running state fades the
 * overlay in, tinted from the event's primary color, and then starts an animation built by
 * CelebrationsAnimator. The other listed states fade the overlay out and detach it. Started
 * animations are kept in a set. That set gates new starts, receives configuration changes after
 * the next layout, and is emptied on completion, when OnCelebrationCompleted is pushed to the
 * presenter. The Factory inflates the overlay layout, optionally attaches a debug view, and wires
 * the animator to the inflated view.
 */
package tv.twitch.android.shared.celebrations.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.celebrations.R
import tv.twitch.android.shared.celebrations.animations.CelebrationsAnimator
import tv.twitch.android.shared.celebrations.animations.CelebrationsAssetFetcher
import tv.twitch.android.shared.celebrations.data.CelebrationConfigManager
import tv.twitch.android.shared.celebrations.debug.DebugCelebrationsViewDelegate
import tv.twitch.android.shared.celebrations.model.CelebrationEvent

class CelebrationsViewDelegate(
    context: Context,
    root: View,
    private val container: ViewGroup,
    private val celebrationsAnimator: CelebrationsAnimator,
    val debugViewDelegate: DebugCelebrationsViewDelegate?
) :
    RxViewDelegate<CelebrationsPresenter.State, CelebrationsViewDelegate.Event>(
        context,
        root
    ) {
    /**
     * Animations that have started but not yet completed; while it is non-empty, Running renders
     * start nothing new.
     */
    private val ongoingAnimations = mutableSetOf<CelebrationsAnimator.CelebrationAnimation>()
    override fun render(state: CelebrationsPresenter.State) {
        // Container visibility follows every state, separately from the overlay handling below.
        container.visibilityForBoolean(state.isParentContainerVisible())
        if (state is CelebrationsPresenter.State.Running) {
            if (ongoingAnimations.isEmpty()) {
                showOverlay(
                    getOverlayColor(
                        state.celebrationEvent.celebrationData
                            .primaryColorHex
                    )
                ) {
                    // Runs from the fade-in's start action, which is posted, so the animation is
                    // generated only after the overlay has been attached to the container.
                    val animation = celebrationsAnimator.generateAnimation(
                        state.celebrationEvent,
                        state.loadedAssetResult.bitmaps
                    )
                    animation.animate()
                    // Added after animate() and before the completion listener is registered; that
                    // listener removes it again, which reopens the gate above.
                    ongoingAnimations.add(animation)
                    animation.registerAnimationCompletedListener {
                        ongoingAnimations.remove(animation)
                        // The completion event carries the event and loaded assets of the Running
                        // state that started this animation.
                        eventDispatcher.pushEvent(
                            Event.OnCelebrationCompleted(
                                state.celebrationEvent,
                                state.loadedAssetResult
                            )
                        )
                    }
                }
            }
        } else if (state is CelebrationsPresenter.State.ChannelIdUnbound ||
            state is CelebrationsPresenter.State.LoadingImageAssets ||
            state is CelebrationsPresenter.State.Idle ||
            state is CelebrationsPresenter.State.Disabled
        ) {
            // These four states fade out and detach the overlay; any other non-Running state
            // leaves it unchanged.
            hideOverlay()
        }
    }

    /**
     * Forwarding waits for the next layout pass, so animations react after the view has its new
     * bounds. The listener removes itself, so it fires once per change.
     */
    override fun onConfigurationChanged() {
        contentView.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    contentView.removeOnLayoutChangeListener(this)
                    ongoingAnimations.forEach { it.onConfigurationChanged() }
                }
            }
        )
    }

    /**
     * Fades to transparent over 200 ms and removes the view from its parent only when the fade
     * ends; showOverlay reattaches it later.
     */
    private fun hideOverlay() {
        contentView.animate()
            .setDuration(200)
            .alpha(0f)
            .withEndAction { contentView.removeFromParent() }
            .start()
    }

    private fun showOverlay(backgroundColor: Int, animationStart: () -> Unit) {

        contentView.setBackgroundColor(backgroundColor)

        // Reattaches the overlay to the container, which is needed after hideOverlay has removed
        // it.
        contentView.removeFromParentAndAddTo(container)

        contentView.post {
            contentView
                .animate()
                .setDuration(300)
                .withStartAction {
                    // Alpha is reset to 0 here so the 300 ms fade always starts from transparent,
                    // even after a partial hide; the celebration animation starts at the same
                    // moment.
                    contentView.alpha = 0f
                    animationStart()
                }
                .alpha(1f)
                .start()
        }
    }

    /**
     * Prefixes the alpha byte 40 hex (64 of 255, about 25%) to the given color, e.g. "FF0000"
     * becomes "#40FF0000". Null, unparseable or already eight-digit input falls back to
     * transparent.
     */
    private fun getOverlayColor(hex: String?): Int {
        if (hex == null) {
            return Color.TRANSPARENT
        }
        return try {
            Color.parseColor("#40$hex") // 25% opacity
        } catch (e: Throwable) {
            Color.TRANSPARENT
        }
    }

    /**
     * The only event is completion of a celebration animation.
     */
    sealed class Event : ViewDelegateEvent {
        data class OnCelebrationCompleted(
            val celebrationEvent: CelebrationEvent,
            val assets: CelebrationsAssetFetcher.AssetResult
        ) : Event()
    }

    class Factory @Inject constructor() {
        /**
         * The layout is inflated with the container as parent for its layout params but is not
         * attached; showOverlay attaches it on the first Running render.
         */
        fun create(
            activity: FragmentActivity,
            container: ViewGroup,
            debugEnabled: Boolean,
            configManager: CelebrationConfigManager
        ): CelebrationsViewDelegate {
            val contentView = LayoutInflater.from(activity).inflate(
                R.layout.celebrations_container,
                container,
                false
            )
            var debugViewDelegate: DebugCelebrationsViewDelegate? = null

            // The debug view is attached to the container right away, unlike the celebration
            // overlay.
            if (debugEnabled) {
                debugViewDelegate = DebugCelebrationsViewDelegate(activity, container)
                debugViewDelegate.contentView.removeFromParentAndAddTo(container)
            }

            // The cast requires the root of celebrations_container to be a ViewGroup; otherwise it
            // throws ClassCastException.
            val celebrationsAnimator = CelebrationsAnimator(contentView as ViewGroup, configManager)
            return CelebrationsViewDelegate(
                activity,
                contentView,
                container,
                celebrationsAnimator,
                debugViewDelegate
            )
        }
    }
}
