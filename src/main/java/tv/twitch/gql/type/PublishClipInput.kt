/*
 * Carries the variables for publishing a clip. The slug and segments are required.
 * previewOffsetSeconds and title default to Optional.Absent so that they can be left out of the
 * request. equals, hashCode and toString each cover all four fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PublishClipInput(
    val previewOffsetSeconds: Optional<Double?> = Optional.Absent,
    val segments: List<ClipSegmentInput>,
    val slug: String,
    val title: Optional<String?> = Optional.Absent,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishClipInput) return false

        if (previewOffsetSeconds != other.previewOffsetSeconds) return false
        // Lists compare element by element in order, so the same segments in another order make
        // two inputs unequal.
        if (segments != other.segments) return false
        if (slug != other.slug) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes in declaration order with multiplier 31, so inputs that are equal
        // by equals give equal hashes.
        var result = previewOffsetSeconds.hashCode()
        result = 31 * result + segments.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublishClipInput(previewOffsetSeconds=$previewOffsetSeconds, segments=$segments, slug=$slug, " +
            "title=$title)"
    }
}
