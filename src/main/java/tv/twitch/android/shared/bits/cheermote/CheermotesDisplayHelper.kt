/*
 * Chooses display settings for cheermote images. It returns the scale string nearest a given
 * density for a prefix, and a light or dark background that follows the app's night mode.
 */
package tv.twitch.android.shared.bits.cheermote

import android.content.Context
import javax.inject.Inject
import kotlin.math.abs
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteBackgroundTheme

class CheermotesDisplayHelper @Inject constructor() {

    fun getBestScaleForPrefix(
        cheermotes: List<Cheermote>,
        prefix: String,
        deviceDpi: Float
    ): String {
        // The prefix match ignores case and uses the first hit, then takes the scale whose numeric
        // value is nearest deviceDpi. For example, scales "1", "2" and "4" with 2.75 give "2". Any
        // missing link in the chain falls back to "1".
        return cheermotes.firstOrNull { it.prefix.equals(prefix, true) }
            ?.displayConfig
            ?.scales
            ?.minByOrNull {
                abs(it.toDouble() - deviceDpi)
            } ?: "1"
    }

    fun getCheermoteBackgroundTheme(context: Context): CheermoteBackgroundTheme {
        return if (ThemeManager.isNightModeEnabled(context)) {
            CheermoteBackgroundTheme.Dark
        } else {
            CheermoteBackgroundTheme.Light
        }
    }

    companion object
}
