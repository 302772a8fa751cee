/*
 * Defines an Apollo GraphQL mutation that follows the user given by targetId and returns either
 * the new follow with a preview of that user's content (latest archive video, channel trailer,
 * next schedule segment, most-viewed clip) or an error code. The constructor holds the three
 * operation variables. serializeVariables passes them to the variables adapter, while adapter()
 * and rootField() give Apollo the parser and compiled selections that build the nested Data
 * classes from the response. OPERATION_DOCUMENT carries the operation text together with every
 * fragment it spreads.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowInSearchMutation_ResponseAdapter
import tv.twitch.gql.adapter.FollowInSearchMutation_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.FollowInSearchMutationSelections
import tv.twitch.gql.type.FollowUserErrorCode

class FollowInSearchMutation(
        val targetId: String,
        val disableNotifications: Boolean,
        val includeClipIsFeatured: Optional<Boolean> = Optional.Absent
) : Mutation<FollowInSearchMutation.Data> {
    /**
     * Fixed identifier Apollo can use to refer to this operation instead of sending the full
     * document text; it must stay in step with OPERATION_DOCUMENT.
     */
    override fun id(): String = "2d09695952d13b23ff0c40d253ebebcde2caf27c9c559a55fe10ae2818121c3b"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "FollowInSearchMutation"

    /**
     * Writes targetId, disableNotifications and includeClipIsFeatured as the request's variables
     * JSON by delegating to the generated variables adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        FollowInSearchMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so it reads a JSON object into Data. Nested objects and
     * fragments are read by the adapters it refers to.
     */
    override fun adapter(): Adapter<Data> = FollowInSearchMutation_ResponseAdapter.Data.obj()

    /**
     * Builds the compiled root field named "data" of the schema Mutation type. Its selections
     * mirror the document and are used by Apollo for cache normalization and parsing.
     */
    override fun rootField(): CompiledField {
        return com.apollographql.apollo3.api.CompiledField.Builder(
                name = "data",
                type = tv.twitch.gql.type.Mutation.type
        )
                .selections(FollowInSearchMutationSelections.__root)
                .build()
    }

    /**
     * Compares all three variables. An absent includeClipIsFeatured is a different Optional value
     * from an explicit false, so those two requests are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowInSearchMutation) return false
        if (targetId != other.targetId) return false
        if (disableNotifications != other.disableNotifications) return false
        if (includeClipIsFeatured != other.includeClipIsFeatured) return false
        return true
    }

    /**
     * Combines the same fields equals checks, using the usual multiply-by-31 fold, so equal
     * mutations produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = targetId.hashCode()
        result = 31 * result + disableNotifications.hashCode()
        result = 31 * result + includeClipIsFeatured.hashCode()
        return result
    }

    override fun toString(): String = "FollowInSearchMutation(targetId=$targetId, disableNotifications=$disableNotifications, includeClipIsFeatured=$includeClipIsFeatured)"

    /**
     * Root of the parsed response. followUser is null if the server returns no result for the
     * field.
     */
    data class Data(
            val followUser: FollowUser?
    ) : Mutation.Data

    /**
     * The document selects both follow and error, so a response may carry either, both or neither.
     * Callers must check each one.
     */
    data class FollowUser(
            val follow: Follow?,
            val error: Error?
    )

    data class Follow(
            val followedAt: String?,
            val disableNotifications: Boolean?,
            val user: User?
    )

    /**
     * id and displayName are non-null in the schema. The media fields are nullable because the
     * user may have no videos, channel data or clips.
     */
    data class User(
            val id: String,
            val displayName: String,
            val primaryColorHex: String?,
            val videos: Videos?,
            val channel: Channel?,
            val clips: Clips?
    )

    /**
     * Comes from videos(first: 1, type: ARCHIVE), so the list holds at most one edge, for the
     * latest archived broadcast.
     */
    data class Videos(
            val edges: List<Edge>?
    )

    data class Edge(
            val node: Node?
    )

    /**
     * __typename is read alongside the VodModelFragment fields, which are parsed from the same
     * JSON object as the node itself.
     */
    data class Node(
            val __typename: String,
            val vodModelFragment: VodModelFragment
    )

    data class Channel(
            val trailer: Trailer?,
            val schedule: Schedule?
    )

    data class Trailer(
            val video: Video?
    )

    /**
     * The trailer video reuses VodModelFragment and also selects its own viewing-history timestamp
     * through self.
     */
    data class Video(
            val __typename: String,
            val self: Self?,
            val vodModelFragment: VodModelFragment
    )

    data class Self(
            val viewingHistory: ViewingHistory?
    )

    data class ViewingHistory(
            val updatedAt: String?
    )

    data class Schedule(
            val nextSegment: NextSegment?
    )

    /**
     * The channel's next schedule segment, with its fields supplied by ScheduleSegmentFragment.
     */
    data class NextSegment(
            val __typename: String,
            val scheduleSegmentFragment: ScheduleSegmentFragment
    )

    /**
     * Comes from clips(first: 1) sorted by VIEWS_DESC over ALL_TIME, so it holds at most one edge,
     * for the most-viewed clip. Edge1 and Node1 keep these types apart from the video Edge and
     * Node.
     */
    data class Clips(
            val edges: List<Edge1>?
    )

    data class Edge1(
            val node: Node1?
    )

    data class Node1(
            val __typename: String,
            val clipModelFragment: ClipModelFragment
    )

    /**
     * Whenever an error object is present, its code is non-null.
     */
    data class Error(
            val code: FollowUserErrorCode
    )

    companion object {
        // Getter that returns the operation followed by its fragment definitions. Fragments that
        // other fragments spread, such as TagModelFragment and ChannelModelFragment, must be
        // included or the server rejects the document.
        val OPERATION_DOCUMENT: String
            get() = "mutation FollowInSearchMutation(\$targetId: ID!, \$disableNotifications: Boolean!, \$includeClipIsFeatured: Boolean = false ) { followUser(input: { targetID: \$targetId disableNotifications: \$disableNotifications } ) { follow { followedAt disableNotifications user { id displayName primaryColorHex videos(first: 1, type: ARCHIVE) { edges { node { __typename ...VodModelFragment } } } channel { trailer { video { __typename ...VodModelFragment self { viewingHistory { updatedAt } } } } schedule { nextSegment { __typename ...ScheduleSegmentFragment } } } clips(first: 1, criteria: { sort: VIEWS_DESC period: ALL_TIME } ) { edges { node { __typename ...ClipModelFragment } } } } } error { code } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
    }
}
