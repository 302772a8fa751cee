/*
 * Describes background color choices and derives each tracking id from a prefix plus a name or
 * key.
 */
package tv.twitch.android.shared.stories.background.canvas.data.models

import androidx.annotation.ColorRes
import tv.twitch.android.core.ui.kit.resources.R

sealed class StoriesBackgroundColorsModel(val trackingId: String) {
    data class Solid(@ColorRes val color: Int, private val trackingName: String) :
        StoriesBackgroundColorsModel("solid_$trackingName")

    /**
     * Example: Gradient(startColor = x, trackingName = "mint") ends in twitch_purple and has the
     * tracking id "gradients_mint".
     */
    data class Gradient(
        @ColorRes val startColor: Int,
        @ColorRes val endColor: Int = R.color.twitch_purple,
        private val trackingName: String
    ) : StoriesBackgroundColorsModel("gradients_$trackingName")

    /**
     * Creator colors carry no resource ids because the factory takes their colors from the
     * account. Example: Solid gets the tracking id "my_channel_color".
     */
    sealed class CreatorColor(key: String) :
        StoriesBackgroundColorsModel("my_channel_$key") {
        object TwitchPurpleGradient : CreatorColor("purple_gradient")
        object AccentColorGradient : CreatorColor("accent_gradient")
        object Solid : CreatorColor("color")
    }
}
