/*
 * Builds an Apollo GraphQL query that asks for the signed-in user's viewed videos, capped at
 * `limit`, with each video's watch history and its full `VodModelFragment` data.
 * `serializeVariables` writes `limit` through the generated variables adapter. The response
 * adapter from `adapter()` fills the nested data classes, from `Data` through `CurrentUser` and
 * `ViewedVideos` to each `Edge` with its `History` and `Node`. `rootField()` gives Apollo the same
 * selection tree, rooted at the schema's `Query` type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ResumeWatchingVideosQuery_ResponseAdapter
import tv.twitch.gql.adapter.ResumeWatchingVideosQuery_VariablesAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.ResumeWatchingVideosQuerySelections

/**
 * `limit` is sent as the non-null `$limit: Int!` and passed as `first`, so it caps how many edges
 * the server returns.
 */
data class ResumeWatchingVideosQuery(
  val limit: Int
) : Query<ResumeWatchingVideosQuery.Data> {
  override fun id(): String = "12475f252b44469e81248aeb8149e09bf4e0fab19c78fe6d0fae7760251a0699"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ResumeWatchingVideosQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ResumeWatchingVideosQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ResumeWatchingVideosQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response shape as a field named "data" of the schema's `Query` type with the
   * generated root selections, so Apollo can walk the result without the query text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  )
  .selections(selections = ResumeWatchingVideosQuerySelections.__root)
  .build()

  /**
   * Every level down to `edges` is nullable, so callers must handle a missing user, a missing
   * `viewedVideos` or a missing edge list separately.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val viewedVideos: ViewedVideos?
  )

  data class ViewedVideos(
    val edges: List<Edge>?
  )

  data class Edge(
    val history: History,
    val node: Node
  )

  /**
   * Both history values may be null even when the edge itself is present.
   */
  data class History(
    val position: Int?,
    val updatedAt: String?
  )

  /**
   * `vodModelFragment` is non-null, so the response adapter builds it from every node, while
   * `__typename` carries the concrete type the server reported.
   */
  data class Node(
    val __typename: String,
    val vodModelFragment: VodModelFragment
  )

  companion object {
    /**
     * A getter builds the text on each access; `${'$'}` puts a literal dollar sign into the Kotlin
     * string so the GraphQL variable syntax survives. The fragments that `VodModelFragment`
     * spreads, directly or through others, are appended after the operation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ResumeWatchingVideosQuery(${'$'}limit: Int!) { currentUser { viewedVideos(first: ${'$'}limit) { edges { history { position updatedAt } node { __typename ...VodModelFragment } } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
