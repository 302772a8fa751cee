/*
 * Describes a GraphQL query that fetches a user's clips one page at a time for the Apollo runtime.
 * The constructor holds the variables, and serializeVariables passes them to the generated
 * variables adapter. adapter() parses the reply into the nested Data, User, Clips, Edge and Node
 * classes, and rootField() gives the compiled selection tree for the root Query type. Each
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
import tv.twitch.gql.adapter.ClipsByUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.ClipsByUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.ClipsByUserQuerySelections
import tv.twitch.gql.type.UserClipsInput

/**
 * name is sent as the login argument of user, so it must hold a login. limit maps to first and
 * cursor to after, so an Edge.cursor from one page fetches the next page.
 */
data class ClipsByUserQuery(
  val name: Optional<String> = Optional.Absent,
  val input: Optional<UserClipsInput> = Optional.Absent,
  val limit: Optional<Int> = Optional.Absent,
  val cursor: Optional<String> = Optional.Absent,
  /**
   * whether the client cares about the `isFeatured` property
   */
  val includeClipIsFeatured: Optional<Boolean> = Optional.Absent
) : Query<ClipsByUserQuery.Data> {
  /**
   * Constant operation id that Apollo sends along with, or in place of, the document text.
   */
  override fun id(): String = "bd32d296575a775284d0b8e83b9784f9a3e37dc2fe1c8034f37dcbfff93f62d2"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ClipsByUserQuery"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit = ClipsByUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * The response adapter fills Data from the JSON reply, so these classes must match the
   * selections in OPERATION_DOCUMENT.
   */
  override fun adapter(): Adapter<Data> = ClipsByUserQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Query.type).selections(ClipsByUserQuerySelections.__root).build()

  data class Data(
    val user: User?
  ) : Query.Data

  /**
   * user is null when the server returns no user for the login, so callers must check it before
   * reading clips.
   */
  data class User(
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
   * The clip fields are read through clipModelFragment, which is filled from the ClipModelFragment
   * spread on each node.
   */
  data class Node(
    val __typename: String,
    val clipModelFragment: ClipModelFragment
  )

  companion object {
    /**
     * The clip fragments match those in ClipsByGameQuery, so both queries yield the same
     * ClipModelFragment shape. The playback token is always requested with playerType clips and
     * platform android.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ClipsByUserQuery(\$name: String, \$input: UserClipsInput, \$limit: Int, \$cursor: Cursor, \$includeClipIsFeatured: Boolean = false ) { user(login: \$name) { clips(first: \$limit, after: \$cursor, criteria: \$input) { edges { cursor node { __typename ...ClipModelFragment } } } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
