/*
 * Describes one GraphQL query that fetches a page of the signed-in user's followed channels that
 * are live, including sub-only live streams, and maps the JSON reply into the nested data classes
 * below. The client reads id, name and document to send the request. It then calls
 * serializeVariables to write the four constructor values and uses the response adapter to parse
 * Data. rootField gives the selection tree matching the document. To page through results, pass an
 * edge's cursor back as cursor while pageInfo.hasNextPage is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedLiveChannelsQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedLiveChannelsQuery_VariablesAdapter
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.FollowedLiveChannelsQuerySelections

data class FollowedLiveChannelsQuery(
    val limit: Int,
    val cursor: Optional<String?>,
    val includesFreeformTags: Boolean,
    val includeGuestStarSessionDetails: Boolean,
) : Query<FollowedLiveChannelsQuery.Data> {
    /**
     * A fixed identifier string for this exact operation text; editing OPERATION_DOCUMENT without
     * changing it leaves the two out of step.
     */
    override fun id() = "a02777553b4c1ac0002f5fa3e2b500e8b7d502b554e0ef025a6cab4b8849c66f"

    override fun name() = "FollowedLiveChannels"

    override fun document() = OPERATION_DOCUMENT

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The adapter reads the properties of this query object and writes them as the JSON
        // variables map.
        FollowedLiveChannelsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so the response is read as a JSON object.
     */
    override fun adapter() = FollowedLiveChannelsQuery_ResponseAdapter.Data.obj()

    /**
     * The field is named data and typed as the schema's Query root, with selections that mirror
     * the document's fields.
     */
    override fun rootField() =
        CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type,
        ).selections(FollowedLiveChannelsQuerySelections.__root)
            .build()

    /**
     * Every level down to the edges is nullable, so check currentUser and followedLiveUsers before
     * reading edges.
     */
    data class Data(val currentUser: CurrentUser?) : Query.Data

    data class CurrentUser(val followedLiveUsers: FollowedLiveUsers?)

    data class FollowedLiveUsers(val pageInfo: PageInfo, val edges: List<Edge>)

    data class PageInfo(val hasNextPage: Boolean)

    /**
     * Passing the last edge's cursor as the next query's cursor fetches the page after it.
     */
    data class Edge(val cursor: String, val node: Node?)

    data class Node(val __typename: String, val onUser: OnUser)

    data class OnUser(val stream: Stream?)

    /**
     * freeformTags inside the fragment is only present when includesFreeformTags was true.
     */
    data class Stream(
        val __typename: String,
        val broadcaster: Broadcaster?,
        val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
    )

    data class Broadcaster(
        val __typename: String,
        val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment?,
    )

    companion object {
        /**
         * The getter builds the string on each read. ${'$'} emits a literal dollar sign, because
         * Kotlin would otherwise treat $limit as a string template. Every fragment spread in the
         * query is defined in the same text, because GraphQL requires each spread fragment to be
         * defined in the document sent.
         */
        val OPERATION_DOCUMENT: String
            get() =
                """query FollowedLiveChannels(${'$'}limit: Int!, ${'$'}cursor: Cursor, ${'$'}includesFreeformTags: Boolean!, ${'$'}includeGuestStarSessionDetails: Boolean!) { currentUser { followedLiveUsers(first: ${'$'}limit, after: ${'$'}cursor, includeRestricted: [SUB_ONLY_LIVE]) { pageInfo { hasNextPage } edges { cursor node { __typename ... on User { stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename ...GuestStarSessionDetailsFragment @include(if: ${'$'}includeGuestStarSessionDetails) } } } } } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }"""
    }
}
