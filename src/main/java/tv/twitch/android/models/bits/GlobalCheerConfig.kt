/*
 * Pairs the shared cheermote display config with a list of cheermotes.
 */
package tv.twitch.android.models.bits

data class GlobalCheerConfig(
    val displayConfig: CheermoteDisplayConfig,
    val cheermotes: List<Cheermote>
)
