/*
 * Immutable group of lists for cheermote backgrounds, colors, ordering, scales and display types,
 * stored without validation.
 */
package tv.twitch.android.models.bits

data class CheermoteDisplayConfig(
        val backgrounds: List<CheermoteBackgroundTheme>,
        val colorConfigs: List<CheermoteColorConfig>,
        val order: List<CheermoteType>,
        val scales: List<String>,
        val displayTypes: List<CheermoteDisplayType>
)
