package tv.twitch.android.shared.creator.callout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.twitch.android.core.ui.kit.patterns.Callout
import tv.twitch.android.core.ui.kit.primitives.PillType

/**
 * Model representing a Creator CTA callout.
 *
 * @property calloutId Unique identifier for this callout
 * @property titleLabel Title text resource for the callout
 * @property bodyLabel Body text resource for the callout
 * @property primaryCtaLabel Primary CTA button text resource
 * @property pillType Type of pill badge to display
 * @property pillLabel Pill badge text resource
 * @property imageType How the image should be displayed
 * @property imageDrawable Drawable resource for the callout image
 * @property closeAction Action to execute when closing the callout
 * @property primaryCtaAction Action to execute when the primary CTA is tapped
 */
data class CreatorCalloutModel(
    val calloutId: String,
    @StringRes val titleLabel: Int,
    @StringRes val bodyLabel: Int,
    @StringRes val primaryCtaLabel: Int,
    val pillType: PillType,
    @StringRes val pillLabel: Int,
    val imageType: Callout.ImageType,
    @DrawableRes val imageDrawable: Int,
    val closeAction: CreatorCalloutAction,
    val primaryCtaAction: CreatorCalloutAction
)
