/*
 * Describes an Apollo GraphQL query that fetches one page of a channel's videos, with optional
 * filters by broadcast type, page size, start cursor and extra options. The query text embeds
 * VideoConnectionFragment and the fragments it pulls in, so each video arrives with owner, game,
 * tags, thumbnails and viewing position. Variables are written by the variables adapter and the
 * reply is read by the response adapter into Data, User and Videos. Videos keeps the connection's
 * __typename and hands its fields to VideoConnectionFragment. The cursor on each edge and
 * pageInfo.hasNextPage let a caller request the following page by passing a cursor back as
 * vodCursor.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelVodsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelVodsQuery_VariablesAdapter
import tv.twitch.gql.fragment.VideoConnectionFragment
import tv.twitch.gql.selections.ChannelVodsQuerySelections
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.VideoConnectionOptionsInput

/**
 * In the document, vodCount is sent as first, vodCursor as after (the Cursor scalar, held as a
 * String), and types as a list of BroadcastType. Every filter is an Optional, so an absent value
 * stays distinct from an explicit null.
 */
class ChannelVodsQuery(
    val channelId: String,
    types: Optional<List<BroadcastType>?>,
    val vodCount: Optional<Int?>,
    val vodCursor: Optional<String?>,
    val options: Optional<VideoConnectionOptionsInput?>
) : Query<ChannelVodsQuery.Data> {
    val types: Optional<List<BroadcastType>?>

    /**
     * types is taken as a plain constructor parameter and stored here. The result acts like the
     * other val properties in equals, hashCode and toString.
     */
    init {
        this.types = types
    }

    /**
     * Fixed operation identifier for this document. It has to change together with
     * OPERATION_DOCUMENT, including the appended fragments.
     */
    override fun id(): String = "c2503764224811154f7c2bdd9f26fc5e74c847c1518dc887bceea86a48af314c"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ChannelVodsQuery"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        ChannelVodsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated object adapter so the top-level data object is parsed into Data.
     */
    override fun adapter(): Adapter<Data> = ChannelVodsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField {
        return CompiledField.Builder(
          name = "data",
          type = tv.twitch.gql.type.Query.type
        ).selections(ChannelVodsQuerySelections.__root).build()
    }

    /**
     * Compares all five variables in constructor order. Queries that differ only in an absent
     * versus a null-valued Optional are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelVodsQuery) {
            return false
        }
        if (channelId != other.channelId) {
            return false
        }
        if (types != other.types) {
            return false
        }
        if (vodCount != other.vodCount) {
            return false
        }
        if (vodCursor != other.vodCursor) {
            return false
        }
        if (options != other.options) {
            return false
        }
        return true
    }

    /**
     * Folds each variable into the hash with a multiplier of 31. Because each earlier value is
     * multiplied again at every step, swapping two fields' values usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = result * 31 + types.hashCode()
        result = result * 31 + vodCount.hashCode()
        result = result * 31 + vodCursor.hashCode()
        result = result * 31 + options.hashCode()
        return result
    }

    override fun toString(): String =
        "ChannelVodsQuery(channelId=$channelId, types=$types, vodCount=$vodCount, " +
        "vodCursor=$vodCursor, options=$options)"

    class Data(
        val user: User?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Data) {
                return false
            }
            if (user != other.user) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = user.hashCode()

        override fun toString(): String = "Data(user=$user)"
    }

    class User(
        val videos: Videos?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is User) {
                return false
            }
            if (videos != other.videos) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = videos.hashCode()

        override fun toString(): String = "User(videos=$videos)"
    }

    /**
     * __typename is kept next to the fragment because the document selects it explicitly.
     * videoConnectionFragment holds the edges, cursors and pageInfo parsed from the same JSON
     * object.
     */
    class Videos(
        val __typename: String,
        val videoConnectionFragment: VideoConnectionFragment
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Videos) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (videoConnectionFragment != other.videoConnectionFragment) {
                return false
            }
            return true
        }

        /**
         * Works like the query's hash: the type name hash multiplied by 31, plus the fragment's
         * hash.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = result * 31 + videoConnectionFragment.hashCode()
            return result
        }

        override fun toString(): String =
            "Videos(__typename=$__typename, videoConnectionFragment=$videoConnectionFragment)"
    }

    companion object {
        /**
         * The operation is followed by every fragment it reaches, since the server needs them all
         * in one document. Aliases such as channelId: id, vodTitle: title and the two
         * previewThumbnailURL sizes (320x180 and 640x360) rename fields in the reply, so the
         * parsing code expects the alias names.
         */
        val OPERATION_DOCUMENT: String =
            ("query ChannelVodsQuery(\$channelId: ID!, \$types: [BroadcastType!], \$vodCount: Int, \$vodCursor: Cursor, \$options: VideoConnectionOptionsInput) { user(id: \$channelId) { videos(first: \$vodCount, after: \$vodCursor, types: \$types, options: \$options) { __typename ...VideoConnectionFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment VideoConnectionFragment on VideoConnection { edges { node { __typename ...VodModelFragment } cursor } pageInfo { hasNextPage } }")
    }
}
