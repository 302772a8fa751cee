/*
 * Holds one clip's data as a tree of value classes, with every field a read-only val. The top
 * record implements Apollo's Executable.Data and nests records for the game, the broadcaster (with
 * roles and live stream), the broadcast, the video, a playback access token, assets and a preview
 * thumbnail. Every class compares, hashes and prints itself field by field in constructor order,
 * so two instances built from equal values are equal and hash alike without being the same object.
 * Asset and PreviewThumbnailProperties wrap other fragment types, so their equality also depends
 * on how those wrapped types compare.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * The four strings and two ints are always present. Each nested record and the offset and featured
 * flag may be null, while assets is a non-null list that can be empty.
 */
class ClipModelFragment(
    val url: String,
    val slug: String,
    val title: String,
    val id: String,
    val durationSeconds: Int,
    val viewCount: Int,
    val game: Game?,
    val broadcaster: Broadcaster?,
    val broadcast: Broadcast?,
    val video: Video?,
    val playbackAccessToken: PlaybackAccessToken?,
    val videoOffsetSeconds: Int?,
    val isFeatured: Boolean?,
    val assets: List<Asset>,
    val previewThumbnailProperties: PreviewThumbnailProperties?
) : Executable.Data {
    /**
     * Checks identity first as a shortcut, then compares each field with ==, which for the
     * nullable fields treats two nulls as equal and a null against a value as unequal. Because the
     * class is final, the is-check means only another ClipModelFragment can match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipModelFragment) return false
        if (url != other.url) return false
        if (slug != other.slug) return false
        if (title != other.title) return false
        if (id != other.id) return false
        if (durationSeconds != other.durationSeconds) return false
        if (viewCount != other.viewCount) return false
        if (game != other.game) return false
        if (broadcaster != other.broadcaster) return false
        if (broadcast != other.broadcast) return false
        if (video != other.video) return false
        if (playbackAccessToken != other.playbackAccessToken) return false
        if (videoOffsetSeconds != other.videoOffsetSeconds) return false
        if (isFeatured != other.isFeatured) return false
        if (assets != other.assets) return false
        if (previewThumbnailProperties != other.previewThumbnailProperties) return false
        return true
    }

    /**
     * Combines field hashes with the usual multiply-by-31 chain, so field order matters and Int
     * overflow simply wraps around. Fields that equals compares all feed in here, keeping equal
     * objects at equal hashes.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + id.hashCode()
        // An Int's hash is the value itself, so the raw seconds are added directly; for example,
        // 120 seconds adds 120 after the 31 multiply.
        result = 31 * result + durationSeconds
        result = 31 * result + viewCount
        result = 31 * result + (game?.hashCode() ?: 0)
        result = 31 * result + (broadcaster?.hashCode() ?: 0)
        result = 31 * result + (broadcast?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (playbackAccessToken?.hashCode() ?: 0)
        // A null offset hashes as 0, the same as an offset of 0. The hashes can collide, but
        // equals still tells the two apart.
        result = 31 * result + (videoOffsetSeconds ?: 0)
        result = 31 * result + (isFeatured?.hashCode() ?: 0)
        // List hashing follows element order and starts from 1, so an empty list contributes 1,
        // and reordered assets give a different hash and compare unequal.
        result = 31 * result + assets.hashCode()
        result = 31 * result + (previewThumbnailProperties?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, nested records included via their own toString, with nulls shown as
     * "null".
     */
    override fun toString(): String {
        return "ClipModelFragment(url=$url, slug=$slug, title=$title, id=$id, durationSeconds=$durationSeconds, viewCount=$viewCount, game=$game, broadcaster=$broadcaster, broadcast=$broadcast, video=$video, playbackAccessToken=$playbackAccessToken, videoOffsetSeconds=$videoOffsetSeconds, isFeatured=$isFeatured, assets=$assets, previewThumbnailProperties=$previewThumbnailProperties)"
    }

    /**
     * Game of the clip, identified and compared by id, name and display name together.
     */
    class Game(
        val id: String,
        val name: String,
        val displayName: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Game) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (displayName != other.displayName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + displayName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Game(id=$id, name=$name, displayName=$displayName)"
        }
    }

    /**
     * Clip's broadcaster. Its login, id and display name are required, while the profile image
     * URL, roles and current stream may each be missing.
     */
    class Broadcaster(
        val displayName: String,
        val login: String,
        val id: String,
        val clipBroadcasterProfileImageUrl: String?,
        val roles: Roles?,
        val stream: Stream?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Broadcaster) return false
            if (displayName != other.displayName) return false
            if (login != other.login) return false
            if (id != other.id) return false
            if (clipBroadcasterProfileImageUrl != other.clipBroadcasterProfileImageUrl) return false
            if (roles != other.roles) return false
            if (stream != other.stream) return false
            return true
        }

        override fun hashCode(): Int {
            var result = displayName.hashCode()
            result = 31 * result + login.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + (clipBroadcasterProfileImageUrl?.hashCode() ?: 0)
            result = 31 * result + (roles?.hashCode() ?: 0)
            result = 31 * result + (stream?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Broadcaster(displayName=$displayName, login=$login, id=$id, clipBroadcasterProfileImageUrl=$clipBroadcasterProfileImageUrl, roles=$roles, stream=$stream)"
        }
    }

    /**
     * Wraps one optional partner flag, so a Roles with null and one with false are different
     * values.
     */
    class Roles(
        val isPartner: Boolean?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Roles) return false
            if (isPartner != other.isPartner) return false
            return true
        }

        override fun hashCode(): Int {
            // Boolean hashes are 1231 for true and 1237 for false, and null maps to 0, so the
            // three states hash differently.
            return isPartner?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Roles(isPartner=$isPartner)"
        }
    }

    /**
     * Broadcaster's live stream. The stream id is required and the viewer count is optional.
     */
    class Stream(
        val id: String,
        val viewersCount: Int?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Stream) return false
            if (id != other.id) return false
            if (viewersCount != other.viewersCount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // Worked example: for id "a" with a null count, the string hash is 97, giving 31 * 97
            // + 0 = 3007.
            result = 31 * result + (viewersCount ?: 0)
            return result
        }

        override fun toString(): String {
            return "Stream(id=$id, viewersCount=$viewersCount)"
        }
    }

    /**
     * Unlike Video, the id here may be null, and two Broadcasts with null ids are equal.
     */
    class Broadcast(
        val id: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Broadcast) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            return id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Broadcast(id=$id)"
        }
    }

    /**
     * Video the clip belongs to, compared and hashed by its required id alone.
     */
    class Video(
        val id: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "Video(id=$id)"
        }
    }

    /**
     * Pairs a token value with its signature; both are required and both take part in equality.
     */
    class PlaybackAccessToken(
        val value: String,
        val signature: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlaybackAccessToken) return false
            if (value != other.value) return false
            if (signature != other.signature) return false
            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + signature.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlaybackAccessToken(value=$value, signature=$signature)"
        }
    }

    /**
     * The __typename string is compared alongside the wrapped ClipAssetFragment. Two assets with
     * the same fragment but different type names are unequal.
     */
    class Asset(
        val __typename: String,
        val clipAssetFragment: ClipAssetFragment
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Asset) return false
            if (__typename != other.__typename) return false
            if (clipAssetFragment != other.clipAssetFragment) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + clipAssetFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Asset(__typename=$__typename, clipAssetFragment=$clipAssetFragment)"
        }
    }

    /**
     * Same pattern as Asset: the type name and the wrapped PreviewThumbnailPropertiesFragment must
     * both match for equality.
     */
    class PreviewThumbnailProperties(
        val __typename: String,
        val previewThumbnailPropertiesFragment: PreviewThumbnailPropertiesFragment
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreviewThumbnailProperties) return false
            if (__typename != other.__typename) return false
            if (previewThumbnailPropertiesFragment != other.previewThumbnailPropertiesFragment) return false
            return true
        }

        /**
         * Hashes the type name first and then the wrapped fragment, mirroring the order used in
         * equals.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + previewThumbnailPropertiesFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "PreviewThumbnailProperties(__typename=$__typename, previewThumbnailPropertiesFragment=$previewThumbnailPropertiesFragment)"
        }
    }
}
