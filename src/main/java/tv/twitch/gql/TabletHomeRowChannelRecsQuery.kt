/*
 * Describes one GraphQL operation to the Apollo runtime: the constructor arguments become the
 * query variables, serializeVariables passes them to the variables adapter, and adapter() decodes
 * the reply into the nested Data classes below. rootField links the response shape to the
 * precompiled selections, and document() and id() supply the operation text and its identifier. A
 * single request reads both the recommended streams and the current user's viewed videos. Equality
 * and hashing cover all four variables, so two queries built from the same arguments compare
 * equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TabletHomeRowChannelRecsQuery_ResponseAdapter
import tv.twitch.gql.adapter.TabletHomeRowChannelRecsQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.TabletHomeRowChannelRecsQuerySelections
import tv.twitch.gql.type.RecommendationsContext

/**
 * Fetches the tablet home row: recommended live streams together with
 * the current user's viewed videos.
 */
class TabletHomeRowChannelRecsQuery(
  first: Optional<Int?>,
  recRequestID: kotlin.String,
  recLocation: kotlin.String,
  recContext: RecommendationsContext,
) : Query<TabletHomeRowChannelRecsQuery.Data> {
  /**
   * Optional lets a caller leave $first out of the variables (Optional.Absent) or send a value;
   * the inner Int? also allows an explicit null, which the document accepts because $first is
   * declared as a nullable Int.
   */
  public val first: Optional<Int?>

  /**
   * Bound to the required $recRequestID variable, declared ID! in the document.
   */
  public val recRequestID: kotlin.String

  /**
   * Bound to the required $recLocation variable, which the document passes to recommendedStreams
   * as its location argument.
   */
  public val recLocation: kotlin.String

  /**
   * Bound to the required $recContext variable, passed to recommendedStreams as its context
   * argument.
   */
  public val recContext: RecommendationsContext

  init {
      this.first = first
      this.recRequestID = recRequestID
      this.recLocation = recLocation
      this.recContext = recContext
  }

  /**
   * The class is not a data class, so this hand-written check gives value equality: two instances
   * with first=Optional.Absent and the same three other arguments are equal.
   */
  override operator fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is TabletHomeRowChannelRecsQuery) return false

        if (first != other.first) return false
        if (recRequestID != other.recRequestID) return false
        if (recLocation != other.recLocation) return false
        if (recContext != other.recContext) return false

    return true
  }

  /**
   * The fields are combined with the usual multiplier of 31, in the same order and over the same
   * fields as equals, so equal queries always hash alike; Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = first.hashCode()
        result = 31 * result + recRequestID.hashCode()
        result = 31 * result + recLocation.hashCode()
        result = 31 * result + recContext.hashCode()
    return result
  }

  override fun toString(): kotlin.String =
      "TabletHomeRowChannelRecsQuery(first=$first, recRequestID=$recRequestID, recLocation=$recLocation, recContext=$recContext)"

  /**
   * Matches the operation name declared at the start of OPERATION_DOCUMENT.
   */
  public override fun `name`(): String = "TabletHomeRowChannelRecsQuery"

  public override fun `document`(): String = OPERATION_DOCUMENT

  public override
      /**
       * The root is a field named "data" of the schema's Query type, and its children come from
       * the generated selections, so it describes the same tree that Data models.
       */
      fun `rootField`(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
      .selections(TabletHomeRowChannelRecsQuerySelections.__root)
      .build()

  /**
   * Writes all four variables through the generated adapter, which reads them from this instance.
   */
  public override fun `serializeVariables`(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      TabletHomeRowChannelRecsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The operation identifier Apollo can send in place of the full document text.
   */
  override fun `id`(): String = "d64c99c075f42d6308f2d4d930c5affb7f58c221d0dba0810ef4f6dad868bfcb"

  /**
   * obj() wraps the generated Data adapter so it reads and writes a JSON object.
   */
  override fun `adapter`():
      Adapter<Data> = TabletHomeRowChannelRecsQuery_ResponseAdapter.Data.obj()

  public companion object {
    // A getter that returns the whole request text, including every fragment reached from the two
    // spreads, since StreamModelFragment and VodModelFragment pull in channel, tag and thumbnail
    // fragments; ${'$'} escapes the dollar sign inside a Kotlin string template.
    public val OPERATION_DOCUMENT: String
      get() =
        "query TabletHomeRowChannelRecsQuery(${'$'}first: Int, ${'$'}recRequestID: ID!, ${'$'}recLocation: String!, ${'$'}recContext: RecommendationsContext!) { recommendedStreams(first: ${'$'}first, recRequestID: ${'$'}recRequestID, location: ${'$'}recLocation, context: ${'$'}recContext) { edges { node { __typename ...StreamModelFragment } trackingID } } currentUser { viewedVideos { edges { node { __typename ...VodModelFragment } } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }

  /**
   * Both root fields are nullable, so consumers must handle a reply with streams but no user, and
   * a reply with a user but no streams.
   */
  public data class Data(
    public val recommendedStreams: RecommendedStreams?,
    public val currentUser: CurrentUser?,
  ) : Query.Data

  /**
   * Both the list and each of its entries may be null.
   */
  public data class RecommendedStreams(
    public val edges: List<Edge?>?,
  )

  /**
   * trackingID is non-null even though node may be null, so an edge can carry a tracking value
   * without a stream.
   */
  public data class Edge(
    public val node: Node?,
    public val trackingID: String,
  )

  /**
   * Holds the concrete __typename returned by the server together with the stream fields that
   * StreamModelFragment selected.
   */
  public data class Node(
    public val __typename: String,
    public val streamModelFragment: StreamModelFragment,
  )

  public data class CurrentUser(
    public val viewedVideos: ViewedVideos?,
  )

  public data class ViewedVideos(
    public val edges: List<Edge1?>?,
  )

  /**
   * Named with a suffix to keep it apart from Edge; unlike Edge, its node is non-null.
   */
  public data class Edge1(
    public val node: Node1,
  )

  /**
   * Pairs the returned __typename with the video fields that VodModelFragment selected.
   */
  public data class Node1(
    public val __typename: String,
    public val vodModelFragment: VodModelFragment,
  )
}
