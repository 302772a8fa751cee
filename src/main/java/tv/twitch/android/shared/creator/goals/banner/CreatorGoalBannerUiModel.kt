/*
 * Immutable display data for one creator goal banner: id, icon, title text and optional details.
 */
package tv.twitch.android.shared.creator.goals.banner

import androidx.annotation.DrawableRes
import tv.twitch.android.core.strings.StringResource

data class CreatorGoalBannerUiModel(
    val bannerId: String,
    @DrawableRes val iconResourceId: Int,
    val title: StringResource,
    val details: String?,
)
