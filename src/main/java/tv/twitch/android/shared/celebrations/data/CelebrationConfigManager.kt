/*
 * Turns a celebration's type, intensity and duration into particle settings for rainfall,
 * fireworks and flamethrowers by reading per-intensity dimension and integer resources through the
 * injected Context. getSizePx unpacks an event, converts its duration from seconds to
 * milliseconds, and delegates to the getConfigFor method matching the type. Each of those three
 * public methods first checks a stored debug config, then maps the intensity to a fixed set of
 * resource ids and hands them to a private create helper that resolves them into a new config. The
 * debug fields are mutable state shared by every call on one instance, consulted only when isDebug
 * is true.
 */
package tv.twitch.android.shared.celebrations.data

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.celebrations.R
import tv.twitch.android.shared.celebrations.model.CelebrationEffect
import tv.twitch.android.shared.celebrations.model.CelebrationEvent
import tv.twitch.android.shared.celebrations.model.CelebrationIntensity
import tv.twitch.android.shared.celebrations.model.FireworksConfig
import tv.twitch.android.shared.celebrations.model.FlamethrowersConfig
import tv.twitch.android.shared.celebrations.model.RainfallConfig

/**
 * getSizePx treats an event as debug only when its alert id equals this exact marker; any other id
 * takes the normal resource path.
 */
private const val DEBUG_ALERT_EVENT_ID = "special-id-for-debug-only"

/**
 * Keeps no cache: every config request reads the resources again and builds a new config object,
 * so repeated requests repeat the resource lookups.
 */
class CelebrationConfigManager @Inject constructor(private val context: Context) {
    var rainfallDebugIntensity: CelebrationIntensity? = null
    /**
     * Returned as-is by getConfigForRainfall for debug events, whatever intensity they carry; null
     * means debug events use the resource values like any other.
     */
    var rainfallDebugConfig: RainfallConfig? = null

    var fireworksDebugIntensity: CelebrationIntensity? = null
    /**
     * Same role for fireworks: when set, it replaces every intensity's resources for debug events
     * only.
     */
    var fireworksDebugConfig: FireworksConfig? = null

    var flamethrowersDebugIntensity: CelebrationIntensity? = null
    /**
     * Same role for flamethrowers; getSizePx picks this up too, so a debug flamethrower event
     * reports this config's sizePx.
     */
    var flamethrowersDebugConfig: FlamethrowersConfig? = null

    /**
     * Builds a full config just to read its sizePx, so every resource for the chosen intensity is
     * read even though only the size is returned. Any type other than RAIN and FLAMETHROWER,
     * including future CelebrationEffect values, gets fireworks sizing through the else branch.
     */
    fun getSizePx(celebrationEvent: CelebrationEvent): Int {
        // apply makes celebrationData the receiver, so durationSeconds, alertEventId, type and
        // intensity are read from it, and the return inside the block leaves getSizePx itself.
        celebrationEvent.celebrationData.apply {
            // Worked example: 5 seconds becomes 5000 ms. TimeUnit conversion clamps at
            // Long.MAX_VALUE instead of overflowing for very large values.
            val durationMs = TimeUnit.SECONDS.toMillis(durationSeconds)
            // Debug status comes from the alert id alone; a debug event with no stored debug
            // config still gets the resource-based values.
            val isDebug = alertEventId == DEBUG_ALERT_EVENT_ID
            return when (type) {
                CelebrationEffect.RAIN -> getConfigForRainfall(intensity, durationMs, isDebug).sizePx
                CelebrationEffect.FLAMETHROWER -> getConfigForFlamethrowers(intensity, durationMs, isDebug).sizePx
                else -> getConfigForFireworks(intensity, durationMs, isDebug).sizePx
            }
        }
    }

    /**
     * A stored debug config wins only when isDebug is also true, so a normal event never sees it,
     * and a debug event with none set falls through to the intensity table.
     */
    fun getConfigForFireworks(intensity: CelebrationIntensity, durationMs: Long, isDebug: Boolean): FireworksConfig {
        // Read into a local so the null check smart-casts; Kotlin will not smart-cast a mutable
        // property, which another caller could reassign between the check and the return.
        val debugConfig = fireworksDebugConfig
        if (debugConfig != null && isDebug) {
            return debugConfig
        }

        // The when has no else branch and is the return value, so it must cover every
        // CelebrationIntensity value; adding one breaks compilation until a branch is added here
        // and in the other two getConfigFor methods.
        return when (intensity) {
            // UNKNOWN reuses the CUTE resources, so an UNKNOWN event plays exactly like a CUTE
            // one.
            CelebrationIntensity.CUTE,
            CelebrationIntensity.UNKNOWN -> {
                createFireworksConfig(
                    R.dimen.fireworks_cute_size,
                    R.dimen.fireworks_cute_speed_x,
                    R.dimen.fireworks_cute_speed_y,
                    R.integer.fireworks_cute_initial_count,
                    R.integer.fireworks_cute_duration,
                    R.integer.fireworks_cute_emission_duration,
                    R.integer.fireworks_cute_emission_rate,
                    R.integer.fireworks_cute_delay,
                    durationMs
                )
            }
            CelebrationIntensity.NOICE -> {
                createFireworksConfig(
                    R.dimen.fireworks_noice_size,
                    R.dimen.fireworks_noice_speed_x,
                    R.dimen.fireworks_noice_speed_y,
                    R.integer.fireworks_noice_initial_count,
                    R.integer.fireworks_noice_duration,
                    R.integer.fireworks_noice_emission_duration,
                    R.integer.fireworks_noice_emission_rate,
                    R.integer.fireworks_noice_delay,
                    durationMs
                )
            }
            CelebrationIntensity.COOL -> {
                createFireworksConfig(
                    R.dimen.fireworks_cool_size,
                    R.dimen.fireworks_cool_speed_x,
                    R.dimen.fireworks_cool_speed_y,
                    R.integer.fireworks_cool_initial_count,
                    R.integer.fireworks_cool_duration,
                    R.integer.fireworks_cool_emission_duration,
                    R.integer.fireworks_cool_emission_rate,
                    R.integer.fireworks_cool_delay,
                    durationMs
                )
            }
            CelebrationIntensity.WOW -> {
                createFireworksConfig(
                    R.dimen.fireworks_wow_size,
                    R.dimen.fireworks_wow_speed_x,
                    R.dimen.fireworks_wow_speed_y,
                    R.integer.fireworks_wow_initial_count,
                    R.integer.fireworks_wow_duration,
                    R.integer.fireworks_wow_emission_duration,
                    R.integer.fireworks_wow_emission_rate,
                    R.integer.fireworks_wow_delay,
                    durationMs
                )
            }
            // The enum value is POG_CHAMP but its resources use the poggers prefix; keep that
            // pairing when renaming either side.
            CelebrationIntensity.POG_CHAMP -> {
                createFireworksConfig(
                    R.dimen.fireworks_poggers_size,
                    R.dimen.fireworks_poggers_speed_x,
                    R.dimen.fireworks_poggers_speed_y,
                    R.integer.fireworks_poggers_initial_count,
                    R.integer.fireworks_poggers_duration,
                    R.integer.fireworks_poggers_emission_duration,
                    R.integer.fireworks_poggers_emission_rate,
                    R.integer.fireworks_poggers_delay,
                    durationMs
                )
            }
            CelebrationIntensity.OMEGA_POG -> {
                createFireworksConfig(
                    R.dimen.fireworks_omegapog_size,
                    R.dimen.fireworks_omegapog_speed_x,
                    R.dimen.fireworks_omegapog_speed_y,
                    R.integer.fireworks_omegapog_initial_count,
                    R.integer.fireworks_omegapog_duration,
                    R.integer.fireworks_omegapog_emission_duration,
                    R.integer.fireworks_omegapog_emission_rate,
                    R.integer.fireworks_omegapog_delay,
                    durationMs
                )
            }
            CelebrationIntensity.EXTINCTION_EVENT -> {
                createFireworksConfig(
                    R.dimen.fireworks_extinction_event_size,
                    R.dimen.fireworks_extinction_event_speed_x,
                    R.dimen.fireworks_extinction_event_speed_y,
                    R.integer.fireworks_extinction_event_initial_count,
                    R.integer.fireworks_extinction_event_duration,
                    R.integer.fireworks_extinction_event_emission_duration,
                    R.integer.fireworks_extinction_event_emission_rate,
                    R.integer.fireworks_extinction_event_delay,
                    durationMs
                )
            }
        }
    }

    /**
     * Resolves eight resource ids plus the caller's duration into a FireworksConfig by position;
     * the order must match the FireworksConfig constructor, and since every id is an Int, two
     * swapped ids of the same resource kind would still compile and run.
     */
    private fun createFireworksConfig(
        @DimenRes sizeRes: Int,
        @DimenRes speedXRes: Int,
        @DimenRes speedYRes: Int,
        @IntegerRes initialCountRes: Int,
        @IntegerRes durationRes: Int,
        @IntegerRes emissionDurationRes: Int,
        @IntegerRes emissionRateRes: Int,
        @IntegerRes delayRes: Int,
        durationMs: Long
    ): FireworksConfig {
        // Dimensions go through getDimensionPixelSize, which rounds to whole pixels for the screen
        // density and gives at least 1 px for a nonzero value; for example 12dp at density 3.0
        // yields 36. Speeds are widened to Float only after that rounding. The duration, emission
        // duration and delay integers become Long, the emission rate becomes Float, and durationMs
        // is passed through untouched alongside the resource duration.
        return FireworksConfig(
            context.resources.getDimensionPixelSize(sizeRes),
            context.resources.getDimensionPixelSize(speedXRes).toFloat(),
            context.resources.getDimensionPixelSize(speedYRes).toFloat(),
            context.resources.getInteger(initialCountRes),
            context.resources.getInteger(durationRes).toLong(),
            context.resources.getInteger(emissionDurationRes).toLong(),
            context.resources.getInteger(emissionRateRes).toFloat(),
            context.resources.getInteger(delayRes).toLong(),
            durationMs
        )
    }

    /**
     * Follows the same debug-then-intensity order as getConfigForFireworks, but a rainfall config
     * needs only size, vertical speed, its deviation and an emission rate, with no horizontal
     * speed, counts or delays.
     */
    fun getConfigForRainfall(intensity: CelebrationIntensity, durationMs: Long, isDebug: Boolean): RainfallConfig {
        val debugConfig = rainfallDebugConfig
        if (debugConfig != null && isDebug) {
            return debugConfig
        }

        return when (intensity) {
            // As for fireworks, UNKNOWN falls back to the CUTE rainfall resources.
            CelebrationIntensity.CUTE,
            CelebrationIntensity.UNKNOWN -> {
                createRainfallConfig(
                    R.dimen.rainfall_cute_size,
                    R.dimen.rainfall_cute_speed_y,
                    R.dimen.rainfall_cute_speed_y_deviation,
                    R.integer.rainfall_cute_emission_rate,
                    durationMs
                )
            }
            CelebrationIntensity.NOICE -> {
                createRainfallConfig(
                    R.dimen.rainfall_noice_size,
                    R.dimen.rainfall_noice_speed_y,
                    R.dimen.rainfall_noice_speed_y_deviation,
                    R.integer.rainfall_noice_emission_rate,
                    durationMs
                )
            }
            CelebrationIntensity.COOL -> {
                createRainfallConfig(
                    R.dimen.rainfall_cool_size,
                    R.dimen.rainfall_cool_speed_y,
                    R.dimen.rainfall_cool_speed_y_deviation,
                    R.integer.rainfall_cool_emission_rate,
                    durationMs
                )
            }
            CelebrationIntensity.WOW -> {
                createRainfallConfig(
                    R.dimen.rainfall_wow_size,
                    R.dimen.rainfall_wow_speed_y,
                    R.dimen.rainfall_wow_speed_y_deviation,
                    R.integer.rainfall_wow_emission_rate,
                    durationMs
                )
            }
            // POG_CHAMP again reads the poggers resources.
            CelebrationIntensity.POG_CHAMP -> {
                createRainfallConfig(
                    R.dimen.rainfall_poggers_size,
                    R.dimen.rainfall_poggers_speed_y,
                    R.dimen.rainfall_poggers_speed_y_deviation,
                    R.integer.rainfall_poggers_emission_rate,
                    durationMs
                )
            }
            CelebrationIntensity.OMEGA_POG -> {
                createRainfallConfig(
                    R.dimen.rainfall_omegapog_size,
                    R.dimen.rainfall_omegapog_speed_y,
                    R.dimen.rainfall_omegapog_speed_y_deviation,
                    R.integer.rainfall_omegapog_emission_rate,
                    durationMs
                )
            }
            CelebrationIntensity.EXTINCTION_EVENT -> {
                createRainfallConfig(
                    R.dimen.rainfall_extinction_event_size,
                    R.dimen.rainfall_extinction_event_speed_y,
                    R.dimen.rainfall_extinction_event_speed_y_deviation,
                    R.integer.rainfall_extinction_event_emission_rate,
                    durationMs
                )
            }
        }
    }

    /**
     * Resolves four resource ids into a RainfallConfig in constructor order: size, vertical speed,
     * speed deviation, emission rate, then the caller's duration.
     */
    private fun createRainfallConfig(
        @DimenRes sizeRes: Int,
        @DimenRes speedYRes: Int,
        @DimenRes speedYDeviationRes: Int,
        @IntegerRes emissionRateRes: Int,
        durationMs: Long
    ): RainfallConfig {
        // Speed and deviation are rounded to whole pixels before becoming Float, so a dimension of
        // 2.4px arrives as 2.0; the emission rate is an integer resource widened to Float.
        return RainfallConfig(
            context.resources.getDimensionPixelSize(sizeRes),
            context.resources.getDimensionPixelSize(speedYRes).toFloat(),
            context.resources.getDimensionPixelSize(speedYDeviationRes).toFloat(),
            context.resources.getInteger(emissionRateRes).toFloat(),
            durationMs
        )
    }

    /**
     * Same debug-then-intensity order as the other two builders; the flamethrower config adds a
     * flamethrower count, horizontal and vertical speeds each with a deviation, and a
     * per-flamethrower initial count and emission rate.
     */
    fun getConfigForFlamethrowers(
        intensity: CelebrationIntensity,
        durationMs: Long,
        isDebug: Boolean
    ): FlamethrowersConfig {
        // Local copy for the smart-cast, as in getConfigForFireworks.
        val debugConfig = flamethrowersDebugConfig
        if (debugConfig != null && isDebug) {
            return debugConfig
        }

        return when (intensity) {
            // UNKNOWN again shares the CUTE flamethrower resources.
            CelebrationIntensity.CUTE,
            CelebrationIntensity.UNKNOWN -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_cute_size,
                    R.integer.flamethrowers_cute_flamethrower_count,
                    R.dimen.flamethrowers_cute_speed_x,
                    R.dimen.flamethrowers_cute_speed_x_deviation,
                    R.dimen.flamethrowers_cute_speed_y,
                    R.dimen.flamethrowers_cute_speed_y_deviation,
                    R.integer.flamethrowers_cute_initial_count_per_flamethrower,
                    R.integer.flamethrowers_cute_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.NOICE -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_noice_size,
                    R.integer.flamethrowers_noice_flamethrower_count,
                    R.dimen.flamethrowers_noice_speed_x,
                    R.dimen.flamethrowers_noice_speed_x_deviation,
                    R.dimen.flamethrowers_noice_speed_y,
                    R.dimen.flamethrowers_noice_speed_y_deviation,
                    R.integer.flamethrowers_noice_initial_count_per_flamethrower,
                    R.integer.flamethrowers_noice_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.COOL -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_cool_size,
                    R.integer.flamethrowers_cool_flamethrower_count,
                    R.dimen.flamethrowers_cool_speed_x,
                    R.dimen.flamethrowers_cool_speed_x_deviation,
                    R.dimen.flamethrowers_cool_speed_y,
                    R.dimen.flamethrowers_cool_speed_y_deviation,
                    R.integer.flamethrowers_cool_initial_count_per_flamethrower,
                    R.integer.flamethrowers_cool_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.WOW -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_wow_size,
                    R.integer.flamethrowers_wow_flamethrower_count,
                    R.dimen.flamethrowers_wow_speed_x,
                    R.dimen.flamethrowers_wow_speed_x_deviation,
                    R.dimen.flamethrowers_wow_speed_y,
                    R.dimen.flamethrowers_wow_speed_y_deviation,
                    R.integer.flamethrowers_wow_initial_count_per_flamethrower,
                    R.integer.flamethrowers_wow_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.POG_CHAMP -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_poggers_size,
                    R.integer.flamethrowers_poggers_flamethrower_count,
                    R.dimen.flamethrowers_poggers_speed_x,
                    R.dimen.flamethrowers_poggers_speed_x_deviation,
                    R.dimen.flamethrowers_poggers_speed_y,
                    R.dimen.flamethrowers_poggers_speed_y_deviation,
                    R.integer.flamethrowers_poggers_initial_count_per_flamethrower,
                    R.integer.flamethrowers_poggers_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.OMEGA_POG -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_omegapog_size,
                    R.integer.flamethrowers_omegapog_flamethrower_count,
                    R.dimen.flamethrowers_omegapog_speed_x,
                    R.dimen.flamethrowers_omegapog_speed_x_deviation,
                    R.dimen.flamethrowers_omegapog_speed_y,
                    R.dimen.flamethrowers_omegapog_speed_y_deviation,
                    R.integer.flamethrowers_omegapog_initial_count_per_flamethrower,
                    R.integer.flamethrowers_omegapog_emission_rate_per_flamethrower,
                    durationMs
                )
            }
            CelebrationIntensity.EXTINCTION_EVENT -> {
                createFlamethrowersConfig(
                    R.dimen.flamethrowers_extinction_event_size,
                    R.integer.flamethrowers_extinction_event_flamethrower_count,
                    R.dimen.flamethrowers_extinction_event_speed_x,
                    R.dimen.flamethrowers_extinction_event_speed_x_deviation,
                    R.dimen.flamethrowers_extinction_event_speed_y,
                    R.dimen.flamethrowers_extinction_event_speed_y_deviation,
                    R.integer.flamethrowers_extinction_event_initial_count_per_flamethrower,
                    R.integer.flamethrowers_extinction_event_emission_rate_per_flamethrower,
                    durationMs
                )
            }
        }
    }

    private fun createFlamethrowersConfig(
        @DimenRes sizeRes: Int,
        @IntegerRes flamethrowerCountRes: Int,
        @DimenRes speedXRes: Int,
        @DimenRes speedXDeviationRes: Int,
        @DimenRes speedYRes: Int,
        @DimenRes speedYDeviationRes: Int,
        @IntegerRes initialCountPerFlamethrowerRes: Int,
        @IntegerRes emissionRatePerFlamethrowerRes: Int,
        durationMs: Long
    ): FlamethrowersConfig {
        // Only the flamethrower count and the initial count stay Int; every dimension goes through
        // pixel rounding then Float, and the per-flamethrower emission rate is an integer resource
        // widened to Float. durationMs is the only value not read from resources.
        return FlamethrowersConfig(
            context.resources.getDimensionPixelSize(sizeRes),
            context.resources.getInteger(flamethrowerCountRes),
            context.resources.getDimensionPixelSize(speedXRes).toFloat(),
            context.resources.getDimensionPixelSize(speedXDeviationRes).toFloat(),
            context.resources.getDimensionPixelSize(speedYRes).toFloat(),
            context.resources.getDimensionPixelSize(speedYDeviationRes).toFloat(),
            context.resources.getInteger(initialCountPerFlamethrowerRes),
            context.resources.getInteger(emissionRatePerFlamethrowerRes).toFloat(),
            durationMs
        )
    }
}
