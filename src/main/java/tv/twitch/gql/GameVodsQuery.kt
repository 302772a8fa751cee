/*
 * Describes a GraphQL query that fetches one page of a game's videos, looked up by game name, with
 * an optional page size, cursor and broadcast-type filter and a required sort order. The five
 * constructor values are kept as public properties. serializeVariables passes the whole query to
 * the variables adapter to write the request JSON. adapter() parses the response into the nested
 * Data, Game and Videos classes. Videos carries the parsed VideoConnectionFragment, whose edges
 * cursors and hasNextPage let a caller ask for the next page by building a new query with a new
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
import tv.twitch.gql.adapter.GameVodsQuery_ResponseAdapter
import tv.twitch.gql.adapter.GameVodsQuery_VariablesAdapter
import tv.twitch.gql.fragment.VideoConnectionFragment
import tv.twitch.gql.selections.GameVodsQuerySelections
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.VideoSort

/**
 * The Optional wrappers follow Apollo's rule that Optional.Absent leaves a variable out of the
 * request, while Optional.Present(null) sends an explicit null, so vodCount, vodCursor and types
 * have three states; gameName and sortMethod are plain values because the document declares them
 * non-null.
 */
class GameVodsQuery(
  gameName: String,
  vodCount: Optional<Int?>,
  vodCursor: Optional<String?>,
  types: Optional<List<BroadcastType>?>,
  sortMethod: VideoSort,
) : Query<GameVodsQuery.Data> {
  public val gameName: String = gameName

  public val vodCount: Optional<Int?> = vodCount

  public val vodCursor: Optional<String?> = vodCursor

  public val types: Optional<List<BroadcastType>?> = types

  public val sortMethod: VideoSort = sortMethod

  /**
   * Apollo uses this fixed string to identify the operation, for instance for persisted queries,
   * so it is expected to correspond to OPERATION_DOCUMENT.
   */
  public override fun id(): String =
      "10b18d06551ab5d5631bedbdf3a149008dc6c0a3a57d6b86f4b1c73de0e2fe4b"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "GameVodsQuery"

  /**
   * The query object itself is handed over, so the variables written are exactly the five
   * properties this instance was built with.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    GameVodsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  }

  /**
   * obj() wraps the generated Data adapter so it reads the response's top-level data object.
   */
  public override fun adapter(): Adapter<GameVodsQuery.Data> =
      GameVodsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the root "data" field of type Query together with its selection tree, which Apollo
   * walks when normalizing the response into its cache.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(GameVodsQuerySelections.__root).build()

  /**
   * Value equality over all five variables, so two queries that differ only in vodCursor, such as
   * page one and page two, are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GameVodsQuery) return false
    if (gameName != other.gameName) return false
    if (vodCount != other.vodCount) return false
    if (vodCursor != other.vodCursor) return false
    if (types != other.types) return false
    if (sortMethod != other.sortMethod) return false
    return true
  }

  /**
   * Combines the same five properties as equals with the usual 31 multiplier, so equal queries
   * always hash alike.
   */
  public override fun hashCode(): Int {
    var result = gameName.hashCode()
    result = 31 * result + vodCount.hashCode()
    result = 31 * result + vodCursor.hashCode()
    result = 31 * result + types.hashCode()
    result = 31 * result + sortMethod.hashCode()
    return result
  }

  public override fun toString(): String =
      "GameVodsQuery(gameName=$gameName, vodCount=$vodCount, vodCursor=$vodCursor, types=$types, sortMethod=$sortMethod)"

  /**
   * game is nullable, and so is Game.videos, so a caller has to handle a missing level at each
   * step before reaching the fragment.
   */
  public class Data(
    public val game: Game?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (game != other.game) return false
      return true
    }

    public override fun hashCode(): Int = game?.hashCode() ?: 0

    public override fun toString(): String = "Data(game=$game)"
  }

  public class Game(
    public val videos: Videos?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (videos != other.videos) return false
      return true
    }

    public override fun hashCode(): Int = videos?.hashCode() ?: 0

    public override fun toString(): String = "Game(videos=$videos)"
  }

  /**
   * The document selects __typename next to the ...VideoConnectionFragment spread, so both come
   * back on the videos object; the fragment's fields are held in videoConnectionFragment instead
   * of being copied in here.
   */
  public class Videos(
    public val __typename: String,
    public val videoConnectionFragment: VideoConnectionFragment,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Videos) return false
      if (__typename != other.__typename) return false
      if (videoConnectionFragment != other.videoConnectionFragment) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + videoConnectionFragment.hashCode()
      return result
    }

    public override fun toString(): String =
        "Videos(__typename=$__typename, videoConnectionFragment=$videoConnectionFragment)"
  }

  public companion object {
    /**
     * The text after the query holds every fragment that VideoConnectionFragment pulls in, down
     * through VodModelFragment, ChannelModelFragment, ChannelModelWithoutStreamModelFragment,
     * TagModelFragment and PreviewThumbnailPropertiesFragment, because a GraphQL document has to
     * define each fragment it spreads.
     */
    public val OPERATION_DOCUMENT: String =
        
          "query GameVodsQuery(${'$'}gameName: String!, ${'$'}vodCount: Int, ${'$'}vodCursor: Cursor, ${'$'}types: [BroadcastType!], ${'$'}sortMethod: VideoSort!) { game(name: ${'$'}gameName) { videos(first: ${'$'}vodCount, after: ${'$'}vodCursor, types: ${'$'}types, sort: ${'$'}sortMethod) { __typename ...VideoConnectionFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment VideoConnectionFragment on VideoConnection { edges { node { __typename ...VodModelFragment } cursor } pageInfo { hasNextPage } }"
  }
}
