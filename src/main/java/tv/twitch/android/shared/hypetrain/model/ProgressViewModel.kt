/*
 * Immutable snapshot of progress toward a goal at one level.
 */
package tv.twitch.android.shared.hypetrain.model

data class ProgressViewModel(
    val progress: Int,
    val goal: Int,
    val currentLevel: Int,
    val isFinalLevel: Boolean
)
