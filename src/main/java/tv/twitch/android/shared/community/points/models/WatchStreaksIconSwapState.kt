/*
 * Either disabled, or enabled with a flag telling whether to persist.
 */
package tv.twitch.android.shared.community.points.models

sealed interface WatchStreaksIconSwapState {
    object Disabled : WatchStreaksIconSwapState
    data class Enabled(val shouldPersist: Boolean) : WatchStreaksIconSwapState
}
