/*
 * Holds the optional filter arguments for a video connection query, with equality, hashing and
 * text output all built from the same six fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Every field defaults to Optional.Absent, and Absent and Present(null) are distinct values here,
 * so an input that sets an explicit null is not equal to one that leaves the field unset.
 */
class VideoConnectionOptionsInput(
    val gameIDs: Optional<List<String>?> = Optional.Absent,
    val includePrivate: Optional<Boolean?> = Optional.Absent,
    val maxLengthSeconds: Optional<Int?> = Optional.Absent,
    val minLengthSeconds: Optional<Int?> = Optional.Absent,
    val searchRangeEndAt: Optional<String?> = Optional.Absent,
    val searchRangeStartAt: Optional<String?> = Optional.Absent,
) {
    /**
     * Compares the six Optional fields in declaration order, so two separately built inputs with
     * the same values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoConnectionOptionsInput) return false
        if (gameIDs != other.gameIDs) return false
        if (includePrivate != other.includePrivate) return false
        if (maxLengthSeconds != other.maxLengthSeconds) return false
        if (minLengthSeconds != other.minLengthSeconds) return false
        if (searchRangeEndAt != other.searchRangeEndAt) return false
        if (searchRangeStartAt != other.searchRangeStartAt) return false

        return true
    }

    /**
     * Folds the same six fields as equals with the usual multiplier of 31, so equal inputs hash
     * equally, and overflow simply wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = gameIDs.hashCode()
        result = 31 * result + includePrivate.hashCode()
        result = 31 * result + maxLengthSeconds.hashCode()
        result = 31 * result + minLengthSeconds.hashCode()
        result = 31 * result + searchRangeEndAt.hashCode()
        result = 31 * result + searchRangeStartAt.hashCode()
        return result
    }

    override fun toString(): String {
        return """VideoConnectionOptionsInput(gameIDs=$gameIDs, includePrivate=$includePrivate, maxLengthSeconds=$maxLengthSeconds, minLengthSeconds=$minLengthSeconds, searchRangeEndAt=$searchRangeEndAt, searchRangeStartAt=$searchRangeStartAt)"""
    }
}
