/*
 * Describes a GraphQL query that fetches one page of the signed-in user's recommendation feedback
 * items of a given type and maps the JSON reply into nested data classes. The query object holds
 * the variables (itemType, cursor, limit), and Apollo calls id, document, serializeVariables and
 * adapter to send the request and parse the reply. The response adapter fills Data, which goes
 * down through CurrentUser, RecommendationFeedback, Edge and Node to a Content union. Content
 * carries channel, video or game details through shared model fragments.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserRecommendationFeedbackQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserRecommendationFeedbackQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.UserRecommendationFeedbackQuerySelections
import tv.twitch.gql.type.RecommendationFeedbackCategory
import tv.twitch.gql.type.RecommendationFeedbackType

/**
 * This query retrieves the recommendation feedback and returns it paginated by cursor
 */
public data class UserRecommendationFeedbackQuery(
  public val itemType: String,
  public val cursor: Optional<String?>,
  public val limit: Int,
) : Query<UserRecommendationFeedbackQuery.Data> {
  /**
   * Fixed operation identifier Apollo can send with the request; it must stay paired with
   * OPERATION_DOCUMENT, so edits to the query text need a matching id.
   */
  override fun id(): String = "f5959307a26f12ac36c5613f93094289f69b451295f94387a106f865a8fc2f84"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserRecommendationFeedbackQuery"

  /**
   * Writes itemType, cursor and limit as the JSON variables object; cursor is an Optional, so the
   * first page can leave it unset while later pages pass an edge cursor.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserRecommendationFeedbackQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses the response JSON into Data; obj() wraps the object adapter so it reads a JSON object
   * rather than a bare value.
   */
  override fun adapter(): Adapter<Data> = UserRecommendationFeedbackQuery_ResponseAdapter.Data.obj()

  /**
   * Root of the compiled selection tree, typed as the schema's Query, which Apollo uses for
   * normalized cache reads and writes of this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(UserRecommendationFeedbackQuerySelections.__root)
    .build()

  /**
   * currentUser is null when the server resolves no signed-in user.
   */
  public data class Data(
    public val currentUser: CurrentUser?,
  ) : Query.Data

  public data class CurrentUser(
    /**
     * Get the recommendation feedback for the current user
     */
    public val recommendationFeedback: RecommendationFeedback?,
  )

  /**
   * edges may be null even when pageInfo is present; to fetch the next page while hasNextPage is
   * true, pass the cursor of the last edge as the next cursor.
   */
  public data class RecommendationFeedback(
    public val edges: List<Edge>?,
    public val pageInfo: PageInfo,
  )

  public data class Edge(
    public val cursor: String,
    public val node: Node?,
  )

  public data class Node(
    public val id: String,
    public val type: RecommendationFeedbackType,
    public val lastUpdated: String,
    public val category: RecommendationFeedbackCategory,
    /**
     * Content associated with the recommendation feedback
     */
    public val content: Content?,
  )

  /**
   * __typename picks the branch, so at most one of onChannel, onVideo or onGame is expected to be
   * non-null for an item; e.g. a Game item fills only onGame.
   */
  public data class Content(
    public val __typename: String,
    public val onChannel: OnChannel?,
    public val onVideo: OnVideo?,
    public val onGame: OnGame?,
  )

  /**
   * Channel content is shown through its owning user, mapped by ChannelModelFragment.
   */
  public data class OnChannel(
    public val owner: Owner?,
  )

  public data class OnVideo(
    public val __typename: String,
    public val vodModelFragment: VodModelFragment,
  )

  public data class OnGame(
    public val __typename: String,
    public val gameModelFragment: GameModelFragment,
  )

  public data class Owner(
    public val __typename: String,
    public val channelModelFragment: ChannelModelFragment,
  )

  public data class PageInfo(
    public val hasNextPage: Boolean,
  )

  public companion object {
    /**
     * Query text plus every fragment it spreads, including nested ones such as TagModelFragment;
     * ${'$'} writes a literal dollar sign so Kotlin does not read $itemType as a template.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query UserRecommendationFeedbackQuery(${'$'}itemType: String!, ${'$'}cursor: Cursor, ${'$'}limit: Int!) { currentUser { recommendationFeedback(type: ${'$'}itemType, after: ${'$'}cursor, limit: ${'$'}limit) { edges { cursor node { id type lastUpdated category content { __typename ... on Channel { owner { __typename ...ChannelModelFragment } } ... on Video { __typename ...VodModelFragment } ... on Game { __typename ...GameModelFragment } } } } pageInfo { hasNextPage } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
