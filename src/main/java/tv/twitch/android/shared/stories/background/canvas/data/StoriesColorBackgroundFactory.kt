/*
 * Builds StoriesColorBackground values from color models. Solid and Gradient models name color
 * resources, which are resolved through the injected context, while CreatorColor models take their
 * colors from the account's creator color hex run through AccentColorGenerator. A single color
 * becomes a ColorDrawable and a pair becomes a GradientDrawable, and each result keeps the raw
 * color ints and the model's tracking id.
 */
package tv.twitch.android.shared.stories.background.canvas.data

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.ui.kit.accentcolorgenerator.AccentColorGenerator
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundColorsModel

class StoriesColorBackgroundFactory @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val context: Context
) {
    fun create(backgroundColorsModel: StoriesBackgroundColorsModel.Solid) =
        createSolid(getColorInt(backgroundColorsModel.color), backgroundColorsModel.trackingId)

    fun create(backgroundColorsModel: StoriesBackgroundColorsModel.Gradient) =
        createGradient(
            getColorInt(backgroundColorsModel.startColor),
            getColorInt(backgroundColorsModel.endColor),
            backgroundColorsModel.trackingId
        )

    /**
     * Nullable result: it is null when the account has no creator color hex or the generator
     * returns no accent colors, so callers must handle a missing background.
     */
    fun create(backgroundColorsModel: StoriesBackgroundColorsModel.CreatorColor) =
        createFromCreatorColor(backgroundColorsModel)

    private fun createSolid(@ColorInt color: Int, trackingId: String) =
        StoriesBackground.StoriesColorBackground(listOf(color), ColorDrawable(color), trackingId)

    private fun createGradient(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int = ContextCompat.getColor(context, R.color.twitch_purple),
        trackingId: String
    ): StoriesBackground.StoriesColorBackground {
        // The same two-element list feeds both the stored colors and the drawable, so
        // colorsAsStrings reports them in drawable order, start first.
        val colorsPair = listOf(startColor, endColor)
        return StoriesBackground.StoriesColorBackground(
            colorsPair,
            GradientDrawable()
                .apply { colors = colorsPair.toIntArray() },
            trackingId
        )
    }

    private fun createFromCreatorColor(
        color: StoriesBackgroundColorsModel.CreatorColor
    ): StoriesBackground.StoriesColorBackground? {
        val creatorColor = accountManager.getCreatorColorHex() ?: return null
        // A new generator is created on every call, and its accent colors are read by the indexed
        // properties used below.
        val colors = AccentColorGenerator().generateAccentColors(creatorColor) ?: return null
        return when (color) {
            StoriesBackgroundColorsModel.CreatorColor.Solid -> createSolid(
                colors.color2,
                color.trackingId
            )
            StoriesBackgroundColorsModel.CreatorColor.TwitchPurpleGradient -> createGradient(
                colors.color2,
                trackingId = color.trackingId
            )
            // The accent gradient runs from color4 to color0, with the end color taken from the
            // generator rather than from the twitch_purple default.
            StoriesBackgroundColorsModel.CreatorColor.AccentColorGradient -> createGradient(
                colors.color4,
                colors.color0,
                trackingId = color.trackingId
            )
        }
    }

    /**
     * Turns a color resource id into a packed ARGB int; an id that does not exist makes
     * ContextCompat throw rather than return a value.
     */
    @ColorInt
    private fun getColorInt(@ColorRes color: Int) = ContextCompat.getColor(context, color)
}
