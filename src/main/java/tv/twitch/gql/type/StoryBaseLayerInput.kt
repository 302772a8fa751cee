/*
 * Holds a base-layer input with five optional block fields, each defaulting to Optional.Absent so
 * that leaving a field unset differs from setting it to null. The equals, hashCode and toString
 * methods walk the same five fields in the same order, so objects that are equal also hash alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class StoryBaseLayerInput(
    val clip: Optional<StoryClipBlockInput?> = Optional.Absent,
    val gradientBackground: Optional<StoryGradientBackgroundBlockInput?> = Optional.Absent,
    val imageBackground: Optional<StoryImageBackgroundBlockInput?> = Optional.Absent,
    val twitchImageBackground: Optional<StoryTwitchImageBackgroundBlockInput?> = Optional.Absent,
    val videoAssetBackground: Optional<StoryVideoAssetBackgroundBlockInput?> = Optional.Absent
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryBaseLayerInput) return false

        // Optional's own equality applies here, so Absent and Present(null) in the same field make
        // the two inputs unequal.
        if (clip != other.clip) return false
        if (gradientBackground != other.gradientBackground) return false
        if (imageBackground != other.imageBackground) return false
        if (twitchImageBackground != other.twitchImageBackground) return false
        if (videoAssetBackground != other.videoAssetBackground) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes with multiplier 31, so two fields with hashes a and b give
        // 31*a+b, and Int overflow simply wraps around.
        var result = clip.hashCode()
        result = 31 * result + gradientBackground.hashCode()
        result = 31 * result + imageBackground.hashCode()
        result = 31 * result + twitchImageBackground.hashCode()
        result = 31 * result + videoAssetBackground.hashCode()
        return result
    }

    override fun toString(): String = "StoryBaseLayerInput(clip=$clip, gradientBackground=$gradientBackground, imageBackground=$imageBackground, twitchImageBackground=$twitchImageBackground, videoAssetBackground=$videoAssetBackground)"
}
