/*
 * Extends the confetti library's manager so that each confetto's starting velocity can come from a
 * random angle between two degree bounds, scaled by separate X and Y speeds, and so that the
 * emission source can be replaced after construction. The setters store nullable fields and return
 * the manager, so they chain with the library's builder calls. On each confetto, configureConfetto
 * runs the parent's setup first and then overwrites both velocity components whenever a direction
 * result is produced.
 */
package tv.twitch.android.shared.celebrations.animations

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.confetto.Confetto
import java.util.Random
import java.util.concurrent.TimeUnit
import tv.twitch.android.util.ifNotNull

/**
 * ConfettiManager that initializes confetto's direction based on the provided min and max angle in degrees, a speedX,
 * and a speedY.
 */
class DirectionalConfettiManager(
    context: Context,
    confettoGenerator: ConfettoGenerator,
    confettiSource: ConfettiSource,
    parentView: ViewGroup,
) : ConfettiManager(context, confettoGenerator, confettiSource, parentView) {
    private var speedX: Float? = null
    private var speedY: Float? = null
    private var minDegrees: Int? = null
    private var maxDegrees: Int? = null
    private var sourceOverride: ConfettiSource? = null

    fun setSpeedX(speedX: Float) = this.also {
        // The speed is given per second and stored per millisecond, e.g. 500 per second becomes
        // 500 / 1000 = 0.5.
        this.speedX = speedX / TimeUnit.SECONDS.toMillis(1)
    }

    fun setSpeedY(speedY: Float) = this.also {
        this.speedY = speedY / TimeUnit.SECONDS.toMillis(1)
    }

    fun setDirection(minDegrees: Int, maxDegrees: Int) = this.also {
        this.minDegrees = minDegrees
        this.maxDegrees = maxDegrees
    }

    fun setSourceOverride(source: ConfettiSource) = this.also {
        this.sourceOverride = source
    }

    override fun configureConfetto(
        confetto: Confetto?,
        confettiSource: ConfettiSource?,
        random: Random?,
        maxInitialTtl: Long,
    ) {
        // The override source is used in place of the constructor's source, which lets a
        // configuration change move emission without building a new manager.
        super.configureConfetto(confetto, sourceOverride ?: confettiSource, random, maxInitialTtl)

        if (confetto != null) {
            // The parent has already set velocity, so the two axes are replaced only when this
            // nullable chain yields a value; otherwise the parent's velocity stays.
            val radian = ifNotNull(
                minDegrees,
                maxDegrees,
                random,
                ::calculateRadian
            )
            val initialVelocity = ifNotNull(
                speedX,
                speedY,
                radian,
                ::calculateInitialVelocity
            )

            initialVelocity?.let { (speedX, speedY) ->
                confetto.setInitialVelocityX(speedX)
                confetto.setInitialVelocityY(speedY)
            }
        }
    }

    @VisibleForTesting
    internal fun calculateRadian(minDegrees: Int, maxDegrees: Int, random: Random): Double {
        val minRadian = Math.toRadians(minDegrees.toDouble())
        val maxRadian = Math.toRadians(maxDegrees.toDouble())
        // The angle is spread linearly over the range; for example, 0 and 90 degrees with
        // nextDouble() = 0.5 give π/4 ≈ 0.785 rad.
        return minRadian + (maxRadian - minRadian) * random.nextDouble()
    }

    @VisibleForTesting
    internal fun calculateInitialVelocity(speedX: Float, speedY: Float, radian: Double): Pair<Float, Float> {
        // The axes are scaled independently, so unequal speeds trace an ellipse; for example,
        // speeds 0.5 and 0.3 at π/2 give about (0, 0.3).
        val velocityX = speedX * kotlin.math.cos(radian).toFloat()
        val velocityY = speedY * kotlin.math.sin(radian).toFloat()
        return velocityX to velocityY
    }
}
