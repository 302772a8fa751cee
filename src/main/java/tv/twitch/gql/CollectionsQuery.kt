/*
 * Fetches a page of a channel's collections, each with a page of its items. The two levels page
 * apart from each other: collectionsCount and collectionsCursor feed collections(first:, after:),
 * while itemCount and itemCursor feed items inside CollectionModelFragment. The variables adapter
 * writes the arguments, and the response adapter parses the reply into Data, with rootField tied
 * to CollectionsQuerySelections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CollectionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CollectionsQuery_VariablesAdapter
import tv.twitch.gql.fragment.CollectionModelFragment
import tv.twitch.gql.selections.CollectionsQuerySelections
import tv.twitch.gql.type.CollectionsOptions

/**
 * Only channelId is required. Every Optional defaults to Absent, so CollectionsQuery(channelId)
 * alone leaves all paging and options variables unset.
 */
data class CollectionsQuery(
  val channelId: String,
  val collectionsCount: Optional<Int?> = Optional.Absent,
  val collectionsCursor: Optional<String?> = Optional.Absent,
  val options: Optional<CollectionsOptions?> = Optional.Absent,
  val itemCount: Optional<Int?> = Optional.Absent,
  val itemCursor: Optional<String?> = Optional.Absent,
) : Query<CollectionsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CollectionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CollectionsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(CollectionsQuerySelections.__root)
      .build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val collections: Collections?,
  )

  /**
   * pageInfo is non-null, so hasNextPage can be read whenever collections is present, even when
   * edges is null.
   */
  data class Collections(
    val edges: List<Edge?>?,
    val pageInfo: PageInfo,
  )

  /**
   * Each edge carries its own cursor, which is the value to pass as collectionsCursor to continue
   * after it. node may be null, so skip such edges.
   */
  data class Edge(
    val cursor: String,
    val node: Node?,
  )

  data class Node(
    val __typename: String,
    val collectionModelFragment: CollectionModelFragment,
  )

  /**
   * Only hasNextPage is selected, with no endCursor, so the next page's cursor has to come from
   * the last edge.
   */
  data class PageInfo(
    val hasNextPage: Boolean,
  )

  companion object {
    const val OPERATION_ID: String = "de3e74e68191d883af2333f93275e3a58a0b8ef5ceb72ce79adf0927b545d0cc"

    /**
     * itemCount and itemCursor apply to the items of every collection in the page at once. One
     * itemCursor cannot page a single collection apart from the others.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CollectionsQuery(${'$'}channelId: ID!, ${'$'}collectionsCount: Int, ${'$'}collectionsCursor: Cursor, ${'$'}options: CollectionsOptions, ${'$'}itemCount: Int, ${'$'}itemCursor: Cursor) { user(id: ${'$'}channelId) { collections(first: ${'$'}collectionsCount, after: ${'$'}collectionsCursor, options: ${'$'}options) { edges { cursor node { __typename ...CollectionModelFragment } } pageInfo { hasNextPage } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment CollectionModelFragment on Collection { id description lengthSeconds thumbnailURL(width: 300, height: 300) title updatedAt viewCount items(first: ${'$'}itemCount, after: ${'$'}itemCursor) { totalCount pageInfo { hasNextPage } edges { cursor node { __typename ...VodModelFragment } } } owner { __typename ...ChannelModelFragment } }"

    const val OPERATION_NAME: String = "CollectionsQuery"
  }
}
