/*
 * Builds an Apollo GraphQL search query from the user's text and platform, and models its response
 * as nested data classes covering games, videos, channels, tagged channels and related live
 * channels. SearchForQuery_VariablesAdapter writes the constructor values as JSON variables in
 * serializeVariables. The response JSON is read into Data through adapter(). OPERATION_DOCUMENT,
 * id(), name() and rootField() together describe the operation the runtime sends and the selection
 * tree it expects back. Two boolean variables gate parts of the request through @include, so those
 * parts are absent from the response when the variables are false.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SearchForQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchForQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.FreeformTagFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.SearchForQuerySelections
import tv.twitch.gql.type.SearchForTarget

/**
 * userQuery and platform are always sent. target is an Apollo Optional, so it can be left Absent
 * rather than sent as null. includesFreeformTags gates every freeformTags selection, and
 * includesFreeformTagsInSearch gates the whole channelsWithTag section.
 */
class SearchForQuery(
    val userQuery: String,
    val platform: String,
    val target: Optional<SearchForTarget>,
    val includesFreeformTags: Boolean,
    val includesFreeformTagsInSearch: Boolean
) : Query<SearchForQuery.Data> {
    /**
     * Root of the parsed response; searchFor is nullable, so callers must handle a response
     * without it.
     */
    data class Data(
            val searchFor: SearchFor?
        ) : Query.Data

    /**
     * Not a data class, so equality is written out here: two queries are equal exactly when all
     * five variables match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchForQuery) return false
        return userQuery == other.userQuery && platform == other.platform && target == other.target && includesFreeformTags == other.includesFreeformTags && includesFreeformTagsInSearch == other.includesFreeformTagsInSearch
    }
    /**
     * Folds the same five values as equals, in the same order, with multiplier 31, so equal
     * queries hash alike; a new constructor value must be added both here and in equals.
     */
    override fun hashCode() = (((userQuery.hashCode() * 31 + platform.hashCode()) * 31 + target.hashCode()) * 31 + includesFreeformTags.hashCode()) * 31 + includesFreeformTagsInSearch.hashCode()
    override fun toString() = "SearchForQuery(userQuery=$userQuery, platform=$platform, target=$target, includesFreeformTags=$includesFreeformTags, includesFreeformTagsInSearch=$includesFreeformTagsInSearch)"

    /**
     * One nullable section per result category. channelsWithTag is only requested when
     * includesFreeformTagsInSearch is true.
     */
    data class SearchFor(
            val games: Games?,
            val videos: Videos?,
            val channels: Channels?,
            val channelsWithTag: ChannelsWithTag?,
            val relatedLiveChannels: RelatedLiveChannels?
        )
    /**
     * A paged section: cursor is paired with pageInfo.hasNextPage to decide whether another page
     * exists, and score is a required Int here.
     */
    data class Games(
            val cursor: String?,
            val items: List<Item>?,
            val pageInfo: PageInfo,
            val score: Int
        )
    /**
     * __typename and the GameModelFragment fields are read from the same JSON object in items; the
     * fragment is not a nested object in the response.
     */
    data class Item(
            val __typename: String,
            val gameModelFragment: GameModelFragment
        )
    data class PageInfo(
            val hasNextPage: Boolean
        )
    /**
     * The numeric suffixes on Item1, PageInfo1 and later classes only separate same-named
     * selections found at different paths in the document; the shapes are otherwise parallel to
     * Games.
     */
    data class Videos(
            val cursor: String?,
            val items: List<Item1>?,
            val pageInfo: PageInfo1,
            val score: Int
        )
    data class Item1(
            val __typename: String,
            val vodModelFragment: VodModelFragment
        )
    data class PageInfo1(
            val hasNextPage: Boolean
        )
    data class Channels(
            val cursor: String?,
            val items: List<Item2>?,
            val pageInfo: PageInfo2,
            val score: Int
        )
    /**
     * A channel result combines the ChannelModelWithoutStreamModelFragment fields with a
     * separately selected stream, lastBroadcast and viewer-specific self block.
     */
    data class Item2(
            val __typename: String,
            val stream: Stream?,
            val lastBroadcast: LastBroadcast?,
            val self: Self?,
            val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
        )
    /**
     * Carries the stream fragment variant whose freeformTags selection also depends on
     * includesFreeformTags.
     */
    data class Stream(
            val __typename: String,
            val streamModelWithoutChannelModelWithFreeformTagsFragment: StreamModelWithoutChannelModelWithFreeformTagsFragment
        )
    data class LastBroadcast(
            val startedAt: String?
        )
    /**
     * Viewer-relative data: follower is nullable, and its notification setting is reached through
     * Follower and then NotificationSettings.
     */
    data class Self(
            val follower: Follower?,
            val canFollow: Boolean
        )
    data class Follower(
            val notificationSettings: NotificationSettings?
        )
    data class NotificationSettings(
            val isEnabled: Boolean
        )
    data class PageInfo2(
            val hasNextPage: Boolean
        )
    /**
     * Same paging shape as Channels, but its items carry no lastBroadcast or self block.
     */
    data class ChannelsWithTag(
            val cursor: String?,
            val items: List<Item3>?,
            val pageInfo: PageInfo3,
            val score: Int
        )
    data class Item3(
            val __typename: String,
            val stream: Stream1?,
            val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
        )
    data class Stream1(
            val __typename: String,
            val streamModelWithoutChannelModelWithFreeformTagsFragment: StreamModelWithoutChannelModelWithFreeformTagsFragment
        )
    data class PageInfo3(
            val hasNextPage: Boolean
        )
    /**
     * Unlike the other sections there is no cursor or pageInfo, and score is nullable, so this
     * section cannot be paged the same way.
     */
    data class RelatedLiveChannels(
            val items: List<Item4>?,
            val score: Int?
        )
    data class Item4(
            val __typename: String,
            val stream: Stream2?,
            val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
        )
    /**
     * Uses the stream fragment without freeform tags, and selects freeformTags directly beside it
     * under the same includesFreeformTags condition.
     */
    data class Stream2(
            val __typename: String,
            val freeformTags: List<FreeformTag>?,
            val streamModelWithoutChannelModelFragment: StreamModelWithoutChannelModelFragment
        )
    data class FreeformTag(
            val __typename: String,
            val freeformTagFragment: FreeformTagFragment
        )

    /**
     * Operation id handed to the Apollo runtime; it corresponds to the exact text of
     * OPERATION_DOCUMENT, so changing the document without changing this id leaves them out of
     * step.
     */
    override fun id(): String = "768cd0d459211c4d9e1f4b9ee349ff1432178148d48fa77bfde504e72cc7c899"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "SearchForQuery"

    /**
     * Delegates to the generated variables adapter, which reads this instance's five properties.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SearchForQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so that it reads the response as a JSON object.
     */
    override fun adapter(): Adapter<Data> = SearchForQuery_ResponseAdapter.Data.obj()

    /**
     * Root field named "data" of the schema Query type. Its selections come from
     * SearchForQuerySelections and must mirror OPERATION_DOCUMENT.
     */
    override fun rootField() =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(SearchForQuerySelections.__root)
            .build()

    companion object {
        // Each \$ escape stops Kotlin from treating the variable names as string templates. The
        // fragments follow the query, including ones used only inside other fragments, such as
        // TagModelFragment and ChannelModelFragment. Image sizes are fixed in the text, for
        // example boxArtURL at 285 by 380 and previews at 80x45, 320x180 and 640x360.
        val OPERATION_DOCUMENT: String =
                "query SearchForQuery(\$userQuery: String!, \$platform: String!, \$target: SearchForTarget, \$includesFreeformTags: Boolean!, \$includesFreeformTagsInSearch: Boolean!) { searchFor(userQuery: \$userQuery, platform: \$platform, target: \$target) { games { cursor items { __typename ...GameModelFragment } pageInfo { hasNextPage } score } videos { cursor items { __typename ...VodModelFragment } pageInfo { hasNextPage } score } channels { cursor items { __typename stream { __typename ...StreamModelWithoutChannelModelWithFreeformTagsFragment } ...ChannelModelWithoutStreamModelFragment lastBroadcast { startedAt } self { follower { notificationSettings { isEnabled } } canFollow } } pageInfo { hasNextPage } score } channelsWithTag @include(if: \$includesFreeformTagsInSearch) { cursor items { __typename stream { __typename ...StreamModelWithoutChannelModelWithFreeformTagsFragment } ...ChannelModelWithoutStreamModelFragment } pageInfo { hasNextPage } score } relatedLiveChannels { items { __typename stream { __typename ...StreamModelWithoutChannelModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } } ...ChannelModelWithoutStreamModelFragment } score } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithoutChannelModelWithFreeformTagsFragment on Stream { __typename ...StreamModelWithoutChannelModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } }"
    }
}
