/*
 * Pairs the raids enabled flag with the disconnect-on-inactive flag.
 */
package tv.twitch.android.shared.raids

data class RaidsConfiguration(
    val isEnabled: Boolean,
    val disconnectOnInactive: Boolean
)
