/*
 * Plays a single confetti manager that emits pieces from the top edge of the display bounds,
 * falling with only a vertical velocity. The manager is built once at construction and started
 * immediately by animate. It starts with no initial burst and emits at a steady rate for
 * totalDurationMs. On a configuration change, the bounds are recomputed and the running manager
 * gets new bounds and a new top-edge source. Pieces stay fully opaque until 80% of their life and
 * then fade linearly.
 */
package tv.twitch.android.shared.celebrations.animations

import android.view.ViewGroup
import android.view.animation.Interpolator
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettoGenerator
import kotlin.math.max
import tv.twitch.android.shared.celebrations.model.RainfallConfig

/**
 * RainfallAnimation is an animation where the bits rain down from the top of the screen to the bottom.
 */
class RainfallAnimation(
    private val container: ViewGroup,
    private val config: RainfallConfig,
    generator: ConfettoGenerator,
) : CelebrationsAnimator.CelebrationAnimation {
    private val animationBounds = AnimationBounds(container, 0.0f)
    private val multiConfettiHelper = MultiConfettiManagerHelper(container)
    /**
     * This must stay declared after animationBounds, because property initializers run in order.
     */
    private val confettiManager = createRainfallConfettiManager(config, generator, animationBounds)

    override fun animate() {
        multiConfettiHelper.animateConfettiManager(confettiManager, 0L)
    }

    override fun onConfigurationChanged() {
        animationBounds.updateBounds()

        multiConfettiHelper.updateConfettiManagers { activeConfettiManagers ->
            activeConfettiManagers.forEach { confettiManager ->
                (confettiManager as DirectionalConfettiManager).apply {
                    val bounds = animationBounds.displayBounds

                    setBound(bounds)
                    // The source line spans from left to right minus sizePx at the top, so every
                    // piece starts fully inside the width.
                    setSourceOverride(
                        RainfallConfettiSource(
                            bounds.left,
                            bounds.top,
                            bounds.right - config.sizePx,
                            bounds.top
                        )
                    )
                }
            }
        }
    }

    override fun registerAnimationCompletedListener(listener: () -> Unit) {
        multiConfettiHelper.setOnAnimationsCompleted(listener)
    }

    private fun createRainfallConfettiManager(
        config: RainfallConfig,
        generator: ConfettoGenerator,
        animationBounds: AnimationBounds,
    ): ConfettiManager = with(animationBounds) {
        val displayBounds = animationBounds.displayBounds
        val source = RainfallConfettiSource(
            displayBounds.left,
            displayBounds.top,
            displayBounds.right - this@RainfallAnimation.config.sizePx,
            displayBounds.top
        )

        // Here is a worked example: at 0.9 the alpha is 1 − (0.9 − 0.8) × 5 = 0.5, and it reaches
        // 0 only at 1.0.
        val partialFadeOutInterpolator = Interpolator { interpolatedTime ->
            if (interpolatedTime >= INTERPOLATED_FADE_OUT_BEGIN_VALUE) {
                // Linear fade-out from 80% to ~100%
                max((1 - ((interpolatedTime - INTERPOLATED_FADE_OUT_BEGIN_VALUE) * 5)), 0f)
            } else
                1f
        }

        DirectionalConfettiManager(container.context, generator, source, container)
            .setVelocityY(config.ySpeedPxPerSec, config.ySpeedDeviation)
            .setNumInitialCount(0)
            .setEmissionRate(config.emissionRatePerSec)
            .setEmissionDuration(config.totalDurationMs)
            .setInitialRotation(0, 359)
            .setTTL(config.totalDurationMs)
            .setBound(displayBounds)
            .enableFadeOut(partialFadeOutInterpolator)
    }

    private companion object {
        const val INTERPOLATED_FADE_OUT_BEGIN_VALUE = 0.8f
    }
}
