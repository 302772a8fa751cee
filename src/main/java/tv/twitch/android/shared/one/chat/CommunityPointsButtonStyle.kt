/*
 * Enumerates the looks of the community points button, each pairing an icon drawable, an icon
 * color and a background drawable by Android resource ID.
 */
package tv.twitch.android.shared.one.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import tv.twitch.android.core.ui.kit.resources.R as CoreUiR
import tv.twitch.android.shared.community.points.R as CommunityPointsR

enum class CommunityPointsButtonStyle(
    @DrawableRes val iconResId: Int,
    @ColorRes val iconColorResId: Int,
    @DrawableRes val backgroundResId: Int
) {
    Default(
        CoreUiR.drawable.channel_points,
        CoreUiR.color.white,
        R.drawable.one_chat_action_button_background
    ),
    /**
     * Differs from Default only in its icon and background; the icon color stays white.
     */
    ClaimAvailable(
        CoreUiR.drawable.channel_points_chest,
        CoreUiR.color.white,
        CommunityPointsR.drawable.community_points_claim_available_background
    );
}
