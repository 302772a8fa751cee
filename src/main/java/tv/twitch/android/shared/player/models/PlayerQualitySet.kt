/*
 * Models the player's quality list: still pending, unavailable, or a known set.
 */
package tv.twitch.android.shared.player.models

import com.amazonaws.ivs.player.Quality

sealed class PlayerQualitySet {
    object Pending : PlayerQualitySet()
    object NotAvailable : PlayerQualitySet()
    data class Available(val qualities: Set<Quality>) : PlayerQualitySet()
}
