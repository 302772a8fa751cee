/*
 * Pairs a broadcast category with whether it is currently selected.
 */
package tv.twitch.android.broadcast.onboarding.category

data class GameBroadcastCategoryViewModel(
    val categoryModel: GameBroadcastCategoryModel,
    val isSelected: Boolean
)
