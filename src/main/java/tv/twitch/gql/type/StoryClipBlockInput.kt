/*
 * Holds clip-block input in which the slug and zoom option are required. clipAssetID is an
 * Optional with no default, so every caller must pass Absent or Present explicitly. Equality and
 * hashing cover all three fields in declaration order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class StoryClipBlockInput(
    val clipSlug: String,
    val zoomOption: StoryClipZoomOptionsInput,
    val clipAssetID: Optional<String?>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryClipBlockInput) return false

        if (clipSlug != other.clipSlug) return false
        if (zoomOption != other.zoomOption) return false
        // Absent and Present(null) count as different asset IDs here.
        if (clipAssetID != other.clipAssetID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clipSlug.hashCode()
        result = 31 * result + zoomOption.hashCode()
        result = 31 * result + clipAssetID.hashCode()
        return result
    }

    override fun toString(): String = "StoryClipBlockInput(clipSlug=$clipSlug, zoomOption=$zoomOption, clipAssetID=$clipAssetID)"
}
