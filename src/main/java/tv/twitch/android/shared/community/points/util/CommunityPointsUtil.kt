/*
 * Turns community points data into display pieces: a multiplier total, a rounded background, the
 * unlockable emote variants, icons for image views and chat spans, and a ChannelSettings value. An
 * icon URL is first mapped to an Icon by getCommunityPointsIcon. updatePointsIcon hands that Icon
 * to setPointsIcon, and createChannelSettings stores it. No state is held, so the methods can be
 * called in any order.
 */
package tv.twitch.android.shared.community.points.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import javax.inject.Inject
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.PointGainMultiplier
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType

class CommunityPointsUtil @Inject constructor() {
    /**
     * The factors are added to a base of 1. For example, factors 0.2 and 0.1 give 1.3, and an
     * empty list gives 1.0.
     */
    fun calculateMultiplier(multipliers: List<PointGainMultiplier>): Double {
        val multipliersFactor = multipliers.map { it.factor }
        return 1 + multipliersFactor.sum()
    }

    fun createBackgroundDrawable(context: Context, overlayColor: String?): GradientDrawable {
        return GradientDrawable().apply {
            setColor(
                if (overlayColor == null) {
                    ContextCompat.getColor(context, UiKitR.color.twitch_purple_7)
                } else {
                    Color.parseColor(overlayColor)
                }
            )
            // The 4dp radius is converted to pixels so the rounding looks the same on every screen
            // density.
            cornerRadius = Utility.dpToPixels(4f).toFloat()
        }
    }

    fun calculateUnlockableEmotes(variants: List<EmoteVariant>): List<EmoteVariant> {
        return variants.filter { it.isUnlockable }
    }

    fun updatePointsIcon(context: Context, view: NetworkImageWidget, imageUrl: String) {
        setPointsIcon(view, getCommunityPointsIcon(imageUrl), context)
    }

    fun getCommunityPointsIcon(url: String): Icon {
        // Only an empty string falls back to the local crystal ball. A whitespace-only URL still
        // becomes a UserGeneratedIcon, while getCommunityPointsIconSpanArg tests for blank
        // instead.
        return if (url.isNotEmpty()) {
            Icon.UserGeneratedIcon(url)
        } else {
            Icon.LocalIcon(R.drawable.ic_crystal_ball)
        }
    }

    fun setPointsIcon(view: NetworkImageWidget, icon: Icon, context: Context, tintColorResId: Int? = null) {
        when (icon) {
            is Icon.UserGeneratedIcon -> {
                // The tint is cleared before loading the remote image because a tint from an
                // earlier LocalIcon would otherwise stay on this view and recolor the user's
                // image.
                ImageViewCompat.setImageTintList(view, null)
                view.setImageURL(icon.url)
            }
            is Icon.LocalIcon -> {
                view.setImageResource(icon.iconResId)
                // Local icons are tinted with tintColorResId when it is given, otherwise with
                // message_input_button_off. The value is a color resource id, resolved here
                // through the context.
                ImageViewCompat.setImageTintList(
                    view,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            tintColorResId ?: CoreR.color.message_input_button_off
                        )
                    )
                )
            }
        }
    }

    fun getCommunityPointsIconSpanArg(
        communityPointsIcon: String?,
        tintColor: Int? = null,
        iconId: Int = R.drawable.ic_crystal_ball,
        mediaSpanType: MediaSpan.Type = MediaSpan.Type.Emote
    ): AnnotationSpanArgType {
        // A null or blank icon gives the local drawable iconId. It is tinted only when tintColor
        // is given, and tintColor is an already resolved color int, not a resource id. Any other
        // string is used as a remote image URL.
        return when {
            communityPointsIcon.isNullOrBlank() -> {
                tintColor?.let {
                    AnnotationSpanArgType.LocalImageWithTint(iconId, it, mediaSpanType)
                } ?: AnnotationSpanArgType.LocalImage(iconId, mediaSpanType)
            }
            else -> {
                AnnotationSpanArgType.RemoteImage(communityPointsIcon, mediaSpanType)
            }
        }
    }

    /**
     * The same icon URL is stored twice: once mapped to an Icon, and once raw as imageUrl.
     */
    fun createChannelSettings(info: RewardClickInfo): ChannelSettings {
        return ChannelSettings(
            balance = info.balance,
            canRedeemRewardsForFree = info.canRedeemForFree,
            icon = getCommunityPointsIcon(info.communityPointsIconUrl),
            pointsName = info.pointsName,
            imageUrl = info.communityPointsIconUrl
        )
    }

    companion object
}
