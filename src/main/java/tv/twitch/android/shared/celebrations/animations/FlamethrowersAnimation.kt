/*
 * Plays a single confetti manager that launches pieces upward from several emission points along
 * the bottom edge of the display bounds. The manager is built once at construction, and animate
 * starts it with no delay. Initial count and emission rate are per-flamethrower values multiplied
 * by flamethrowerCount. On a configuration change, the bounds are recomputed and the running
 * manager gets new bounds and a new bottom-edge source. A custom interpolator keeps pieces opaque
 * for most of their life and then fades them.
 */
package tv.twitch.android.shared.celebrations.animations

import android.view.ViewGroup
import android.view.animation.Interpolator
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettoGenerator
import kotlin.math.max
import tv.twitch.android.shared.celebrations.model.FlamethrowersConfig

/**
 * FlamethrowersAnimation is an animation where confetti is launched from an (unseen) flamethrower along the bottom of
 * the screen.
 */
class FlamethrowersAnimation(
    private val container: ViewGroup,
    private val config: FlamethrowersConfig,
    generator: ConfettoGenerator,
) : CelebrationsAnimator.CelebrationAnimation {
    private val animationBounds = AnimationBounds(container, sourceBoundsInsetPercentage = 0.0f)
    private val multiConfettiHelper = MultiConfettiManagerHelper(container)
    /**
     * This must stay declared after animationBounds, because property initializers run in order
     * and the builder reads the bounds.
     */
    private val confettiManager = createFlamethrowersConfettiManager(config, generator, animationBounds)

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
                    // The right end is pulled in by sizePx so that a piece emitted at the last
                    // point still fits inside the right edge.
                    setSourceOverride(
                        FlamethrowersConfettiSource(
                            bounds.left,
                            bounds.bottom,
                            bounds.right - config.sizePx,
                            bounds.bottom,
                            config.flamethrowerCount
                        )
                    )
                }
            }
        }
    }

    override fun registerAnimationCompletedListener(listener: () -> Unit) {
        multiConfettiHelper.setOnAnimationsCompleted(listener)
    }

    private fun createFlamethrowersConfettiManager(
        config: FlamethrowersConfig,
        generator: ConfettoGenerator,
        animationBounds: AnimationBounds,
    ): ConfettiManager = with(animationBounds) {
        val displayBounds = animationBounds.displayBounds
        // Both ends sit on the bottom edge, so emission points vary only along X.
        val source = FlamethrowersConfettiSource(
            displayBounds.left,
            displayBounds.bottom,
            displayBounds.right - config.sizePx,
            displayBounds.bottom,
            config.flamethrowerCount
        )

        // Here is a worked example: at 0.7 the alpha is 1 − (0.7 − 0.6) × 5 = 0.5, and at 0.8 or
        // later it is clamped to 0.
        val partialFadeOutInterpolator = Interpolator { interpolatedTime ->
            if (interpolatedTime >= INTERPOLATED_FADE_OUT_BEGIN_VALUE) {
                // Linear fade-out from 60% to 80%
                max((1 - ((interpolatedTime - INTERPOLATED_FADE_OUT_BEGIN_VALUE) * 5)), 0f)
            } else
                1f
        }

        // The directional speed and angle setters are not used here, so velocity comes from the
        // library's setVelocityX/Y with their deviations.
        DirectionalConfettiManager(container.context, generator, source, container)
            .setVelocityX(config.xSpeedPxPerSec, config.xSpeedDeviation)
            .setVelocityY(-config.ySpeedPxPerSec, config.ySpeedDeviation)
            .setNumInitialCount(config.initialCountPerFlamethrower * config.flamethrowerCount)
            .setEmissionRate(config.emissionRatePerSecPerFlamethrower * config.flamethrowerCount)
            .setEmissionDuration(config.totalDurationMs)
            .setInitialRotation(0, 360)
            .setTTL(config.totalDurationMs)
            .setBound(displayBounds)
            .enableFadeOut(partialFadeOutInterpolator)
    }

    private companion object {
        const val INTERPOLATED_FADE_OUT_BEGIN_VALUE = 0.6f
    }
}
