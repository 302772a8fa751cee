/*
 * Carries a required video position, user ID, video ID and video type for a viewed-video update,
 * with value-based equality, hashing and printing.
 */
package tv.twitch.gql.type

class UpdateUserViewedVideoInput(
    val position: Int,
    val userID: String,
    val videoID: String,
    val videoType: VideoType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserViewedVideoInput) return false
        if (position != other.position) return false
        if (userID != other.userID) return false
        if (videoID != other.videoID) return false
        if (videoType != other.videoType) return false
        return true
    }

    override fun hashCode(): Int {
        // position seeds the hash directly as an Int; for example position 10 with field hashes a,
        // b, c gives ((10*31+a)*31+b)*31+c.
        var result = position
        result = 31 * result + userID.hashCode()
        result = 31 * result + videoID.hashCode()
        result = 31 * result + videoType.hashCode()
        return result
    }

    override fun toString(): String =
        "UpdateUserViewedVideoInput(position=$position, userID=$userID, videoID=$videoID, videoType=$videoType)"
}
