/*
 * Describes the icon a private callout shows as one of three cases: a drawable resource, an image
 * loaded from a URL, or an animated GIF drawable with an optional repeat count.
 */
package tv.twitch.android.shared.callouts

import androidx.annotation.DrawableRes

sealed class PrivateCalloutIconUiModel {
    data class ResourceIconUiModel(
        @DrawableRes val iconResourceId: Int,
        val iconBackgroundVisible: Boolean = true,
        val iconPadding: Int? = null
    ) : PrivateCalloutIconUiModel()

    data class UrlIconUiModel(
        val imageUrl: String,
    ) : PrivateCalloutIconUiModel()

    data class AnimatedGifIconUiModel(
        @DrawableRes val iconResourceId: Int,
        val repeatsCount: Int?,
        val iconBackgroundVisible: Boolean
    ) : PrivateCalloutIconUiModel()
}
