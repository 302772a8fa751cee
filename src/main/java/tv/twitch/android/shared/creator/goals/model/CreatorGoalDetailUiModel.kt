/*
 * Holds one goal detail row's drawable icon, title string resource and optional details text.
 */
package tv.twitch.android.shared.creator.goals.model

import androidx.annotation.DrawableRes

import tv.twitch.android.core.strings.StringResource

data class CreatorGoalDetailUiModel(
    @DrawableRes
    val iconResourceId: Int,
    val title: StringResource,
    val details: String?
)
