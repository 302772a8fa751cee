/*
 * Describes a GraphQL query that fetches a game's clips one page at a time for the Apollo runtime.
 * The constructor holds the variables, and serializeVariables hands them to the generated
 * variables adapter. adapter() parses the reply into the nested Data, Game, Clips, Edge and Node
 * classes, and rootField() supplies the compiled selection tree for the root Query type. Each
 * variable defaults to Optional.Absent, which Apollo keeps distinct from an explicit null.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ClipsByGameQuery_ResponseAdapter
import tv.twitch.gql.adapter.ClipsByGameQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.ClipsByGameQuerySelections
import tv.twitch.gql.type.GameClipsInput

/**
 * limit is sent as first and cursor as after on the clips field, so passing an Edge.cursor from
 * one page as cursor asks for the clips that follow it.
 */
data class ClipsByGameQuery(
  val name: Optional<String> = Optional.Absent,
  val input: Optional<GameClipsInput> = Optional.Absent,
  val limit: Optional<Int> = Optional.Absent,
  val cursor: Optional<String> = Optional.Absent,
  /**
   * whether the client cares about the `isFeatured` property
   */
  val includeClipIsFeatured: Optional<Boolean> = Optional.Absent
) : Query<ClipsByGameQuery.Data> {
  /**
   * Constant operation id that Apollo sends along with, or in place of, the document text.
   */
  override fun id(): String = "23bdc4fdad052bfc7086984eb791e041c679ad5137b58c8076efd274b7f9f349"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ClipsByGameQuery"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit = ClipsByGameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * The response adapter fills Data from the JSON reply, so field names and nullability here must
   * match the selections in OPERATION_DOCUMENT.
   */
  override fun adapter(): Adapter<Data> = ClipsByGameQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Query.type).selections(ClipsByGameQuerySelections.__root).build()

  data class Data(
    val game: Game?
  ) : Query.Data

  /**
   * game is null when the server returns no game for the given name, so callers must check it
   * before reading clips.
   */
  data class Game(
    val clips: Clips?
  )

  /**
   * Both the list and each entry may be null, so an empty page and a page with gaps need separate
   * handling.
   */
  data class Clips(
    val edges: List<Edge?>?
  )

  data class Edge(
    val cursor: String?,
    val node: Node?
  )

  /**
   * The clip fields are reached only through clipModelFragment, which is filled from the
   * ClipModelFragment spread on the node.
   */
  data class Node(
    val __typename: String,
    val clipModelFragment: ClipModelFragment
  )

  companion object {
    /**
     * $includeClipIsFeatured defaults to false in the document, so isFeatured is fetched only when
     * true is passed. Thumbnails are aliased tiny, small and medium for heights 45, 147 and 272.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ClipsByGameQuery(\$name: String, \$input: GameClipsInput, \$limit: Int, \$cursor: Cursor, \$includeClipIsFeatured: Boolean = false ) { game(name: \$name) { clips(first: \$limit, after: \$cursor, criteria: \$input) { edges { cursor node { __typename ...ClipModelFragment } } } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
