/*
 * Plays fireworks as a series of bursts. animate works out how many bursts fit in the configured
 * total time and builds a fresh DirectionalConfettiManager for each one, placed at a random point
 * inside inset bounds. Each burst fires over 0–359 degrees and is handed to
 * MultiConfettiManagerHelper with a staggered delay. On a configuration change, the bounds are
 * recomputed and every still-active manager gets the new display bounds and a new random source.
 * The completion listener is forwarded to the helper.
 */
package tv.twitch.android.shared.celebrations.animations

import android.view.ViewGroup
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import tv.twitch.android.shared.celebrations.model.FireworksConfig

/**
 * FireworksAnimation is an animation that spawns from a random point at a fixed interval and erupts in all directions.
 */
class FireworksAnimation(
    private val container: ViewGroup,
    private val config: FireworksConfig,
    private val generator: ConfettoGenerator,
) : CelebrationsAnimator.CelebrationAnimation {
    private val multiConfettiHelper = MultiConfettiManagerHelper(container)

    /**
     * Sources are picked inside bounds inset by BOUNDS_MARGIN_SCALE, which keeps the bursts away
     * from the edges.
     */
    private val animationBounds = AnimationBounds(container, sourceBoundsInsetPercentage = BOUNDS_MARGIN_SCALE)

    override fun animate() {
        // This is integer division; for example, total 5000, duration 2000 and delay 1000 give
        // (5000 − 2000 + 1000) / 1000 = 4 bursts, starting at 0, 1000, 2000 and 3000, and the last
        // one ends at 5000.
        val numEmissions = (config.totalDurationMs - config.animationDurationMs + config.animationDelayMs) /
            config.animationDelayMs

        // If config gives us some totalDurationMs less than the animation duration, do nothing
        if (numEmissions == 0L) {
            return
        }

        repeat(numEmissions.toInt()) { emissionNumber ->
            val delay = emissionNumber * config.animationDelayMs
            // Every burst gets its own manager and random source point.
            val confettiManager = createFireworkConfettiManager(config, generator, animationBounds)
            // All managers are registered at once and only their start is delayed, so the helper's
            // set stays non-empty until the last burst ends.
            multiConfettiHelper.animateConfettiManager(confettiManager, delay)
        }
    }

    override fun onConfigurationChanged() {
        animationBounds.updateBounds()

        // The update runs under the helper's lock, so managers finishing during the update cannot
        // change the set mid-iteration.
        multiConfettiHelper.updateConfettiManagers { activeConfettiManagers ->
            val bounds = animationBounds
            activeConfettiManagers.forEach { confettiManager ->
                (confettiManager as DirectionalConfettiManager).apply {
                    setBound(bounds.displayBounds)

                    val (x, y) = bounds.getRandomPoint()
                    setSourceOverride(ConfettiSource(x, y))
                }
            }
        }
    }

    override fun registerAnimationCompletedListener(listener: () -> Unit) {
        multiConfettiHelper.setOnAnimationsCompleted(listener)
    }

    private fun createFireworkConfettiManager(
        config: FireworksConfig,
        generator: ConfettoGenerator,
        animationBounds: AnimationBounds,
    ): ConfettiManager = with(animationBounds) {
        val (initialRandomX, initialRandomY) = getRandomPoint()
        val source = ConfettiSource(initialRandomX, initialRandomY)

        val displayBounds = animationBounds.displayBounds
        DirectionalConfettiManager(container.context, generator, source, container)
            .setSpeedX(config.xSpeedPxPerSec)
            .setSpeedY(config.ySpeedPxPerSec)
            .setDirection(0, 359)
            .setTTL(config.animationDurationMs)
            .setNumInitialCount(config.initialCount)
            .setEmissionDuration(config.emissionDurationMs)
            .setEmissionRate(config.emissionRatePerSec)
            .setBound(displayBounds)
            .setInitialRotation(0, 180)
            .setRotationalAcceleration(360f, 180f)
            .setTargetRotationalVelocity(360f)
            .enableFadeOut(Utils.getDefaultAlphaInterpolator())
    }

    private companion object {
        const val BOUNDS_MARGIN_SCALE = 0.2f
    }
}
