/*
 * Declares a paged GraphQL query for a user's channel schedule and current stream, where both
 * variables may be left out. serializeVariables hands this instance to the variables adapter, the
 * response adapter fills the nested Data classes, and rootField describes the same selections
 * under the root Query type. To get the next page, a caller checks
 * SegmentList.pageInfo.hasNextPage and builds a new instance whose after holds an Edge's cursor.
 * Because this is a data class, instances with different user or after values are not equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UserScheduleQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserScheduleQuery_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.selections.UserScheduleQuerySelections

/**
 * Optional.Absent leaves a variable out of the request, while Optional.Present(null) sends an
 * explicit null; the document declares both as nullable, user as ID and after as Cursor.
 */
data class UserScheduleQuery(
    val user: Optional<String?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
) : Query<UserScheduleQuery.Data> {
    override fun id(): String = "9ed178346700848e280ecc9d0f80f6ee63d7e3c2893fb83e5c5298494c41b601"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserScheduleQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The generated adapter reads user and after from this instance, so the variables written
        // always match the constructor arguments.
        UserScheduleQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = Adapters.obj(UserScheduleQuery_ResponseAdapter.Data)

    /**
     * The selection tree must match the fields in OPERATION_DOCUMENT, because Apollo reads the
     * response against this description.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(UserScheduleQuerySelections.__root)
     .build()

    data class Channel(
        val schedule: Schedule?
    )

    data class Data(
        val user: User?
    ) : Query.Data

    /**
     * cursor marks this edge's position, so it can be passed as after to fetch the segments that
     * follow it.
     */
    data class Edge(
        val node: Node,
        val cursor: String
    )

    data class Interruption(
        val startAt: String,
        val endAt: String
    )

    /**
     * __typename is stored next to the fragment because the document asks for it next to
     * ...ScheduleSegmentFragment, and both are parsed from the same JSON object.
     */
    data class NextSegment(
        val __typename: String,
        val scheduleSegmentFragment: ScheduleSegmentFragment
    )

    data class Node(
        val __typename: String,
        val scheduleSegmentFragment: ScheduleSegmentFragment
    )

    /**
     * When false, there are no segments after the current page, and a caller should stop sending
     * after.
     */
    data class PageInfo(
        val hasNextPage: Boolean
    )

    /**
     * segmentList is the only field here that takes the after variable, so paging changes only
     * this list, while id, interruption and nextSegment stay the same from page to page.
     */
    data class Schedule(
        val id: String,
        val interruption: Interruption?,
        val nextSegment: NextSegment?,
        val segmentList: SegmentList?
    )

    /**
     * pageInfo is required but edges may be null, so a page can report hasNextPage with no edge
     * list present.
     */
    data class SegmentList(
        val pageInfo: PageInfo,
        val edges: List<Edge>?
    )

    data class Stream(
        val __typename: String,
        val streamModelFragment: StreamModelFragment
    )

    /**
     * channel and stream are selected independently under the same user, and either may be null.
     */
    data class User(
        val channel: Channel?,
        val stream: Stream?
    )

    companion object {
        /**
         * The string carries the definition of every fragment reached from ScheduleSegmentFragment
         * and StreamModelFragment, because a GraphQL operation must define every fragment it
         * spreads, and ${'$'} produces a literal dollar sign for the variable names.
         */
        val OPERATION_DOCUMENT: String
            get() = "query UserScheduleQuery(${'$'}user: ID, ${'$'}after: Cursor) { user(id: ${'$'}user) { channel { schedule { id interruption { startAt endAt } nextSegment { __typename ...ScheduleSegmentFragment } segmentList(after: ${'$'}after) { pageInfo { hasNextPage } edges { node { __typename ...ScheduleSegmentFragment } cursor } } } } stream { __typename ...StreamModelFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }"
    }
}
