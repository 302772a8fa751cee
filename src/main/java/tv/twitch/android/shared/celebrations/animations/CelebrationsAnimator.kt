package tv.twitch.android.shared.celebrations.animations

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import com.github.jinatonic.confetti.confetto.Confetto
import java.util.Random
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.shared.celebrations.R
import tv.twitch.android.shared.celebrations.data.CelebrationConfigManager
import tv.twitch.android.shared.celebrations.model.CelebrationEffect
import tv.twitch.android.shared.celebrations.model.CelebrationEvent

/**
 * class that handles the flow of multiple particle effect
 *
 * @param container - The view that we want to be animated around (e.g. PlayerOverlay, Chat, etc)
 * @param configManager - The configurable values for each effect
 */
class CelebrationsAnimator(
    private val container: ViewGroup,
    private val configManager: CelebrationConfigManager
) {

    /**
     * Interface for the behavior of each celebration effect.
     * Using an interface so that every effect can just have its animate method and all calls can of the class
     * can be standardized
     */
    interface CelebrationAnimation {
        fun animate()

        fun onConfigurationChanged()

        fun registerAnimationCompletedListener(listener: () -> Unit)
    }

    /**
     * Generator used to give us an animation to play based on the incoming celebrationData
     * @param celebrationEvent - the event that will dictate what animation will be presented on screen
     * @param bitmaps - Bitmaps that will be leveraged with the confetti library.
     *
     * @return Animation associated with the celebration data provided
     */
    fun generateAnimation(celebrationEvent: CelebrationEvent,
                          bitmaps: List<Bitmap>): CelebrationAnimation {
        val celebrationData = celebrationEvent.celebrationData
        // One generator per animation. It picks from the given bitmaps, which must not be empty.
        val generator = createConfettiGenerator(bitmaps)
        // Example: a durationSeconds of 3 becomes 3000 ms for the config.
        val duration =
            TimeUnit.SECONDS.toMillis(celebrationData.durationSeconds)

        // Input for if a demo of the animations is wanted
        val isDebugEvent = celebrationData.alertEventId == "special-id-for-debug-only"

        // RAIN and FLAMETHROWER have their own animations. Every other effect type, including any
        // new one, plays fireworks.
        return when (celebrationData.type) {
            CelebrationEffect.RAIN -> {
                // Intensity, duration and the debug flag go to the config manager, which holds the
                // per-effect tuning.
                val config = configManager.getConfigForRainfall(
                    celebrationData.intensity,
                    duration,
                    isDebugEvent
                )
                RainfallAnimation(container, config, generator)
            }
            CelebrationEffect.FLAMETHROWER -> {
                val config = configManager.getConfigForFlamethrowers(
                    celebrationData.intensity,
                    duration,
                    isDebugEvent
                )
                FlamethrowersAnimation(container, config, generator)
            }
            else -> {
                val config = configManager.getConfigForFireworks(
                    celebrationData.intensity,
                    duration,
                    isDebugEvent
                )
                FireworksAnimation(container, config, generator)
            }
        }
    }

    /**
     * Method to handle creation of the ConfettoGenerator that's a necessity of the confetti library
     *
     * @param bitmaps - List of bitmaps to be used by the confetti library for rendering purposes
     */
    private fun createConfettiGenerator(bitmaps: List<Bitmap>): ConfettoGenerator {
        // Default bitmap used when no Random is supplied
        return object : ConfettoGenerator {

            /**
             * Built lazily, so the triangle bitmap is only created if a confetto is ever requested
             * without a Random.
             */
            private val defaultBitmap by lazy {
                Utils.createTriangleBitmap(
                    ContextCompat.getColor(container.context, CoreResourcesR.color.fill_success_new),
                    container.context.resources.getDimensionPixelSize(CoreResourcesR.dimen.celebration_asset_size)
                )
            }

            override fun generateConfetto(random: Random?): Confetto {
                // Generate a random index to create variance in the bitmaps
                return if (random != null) {
                    // The index falls in [0, bitmaps.size). nextInt throws when bitmaps is empty,
                    // so callers must supply at least one bitmap.
                    val randomIndex = random.nextInt(bitmaps.size)
                    BitmapConfetto(bitmaps[randomIndex])
                } else {
                    // A null Random is reported, then the confetto falls back to the default
                    // triangle instead of failing.
                    CrashReporterUtil.throwDebugAndLogProd(R.string.failed_to_generate_confetti)
                    BitmapConfetto(defaultBitmap)
                }
            }
        }
    }
}
