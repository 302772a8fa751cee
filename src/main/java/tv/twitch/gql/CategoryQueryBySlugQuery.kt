/*
 * Describes a GraphQL query that finds one game by its slug string and reads it through
 * GameModelFragment. The variables adapter writes the slug from this instance, and adapter() turns
 * the reply into Data with a nullable game. The nested classes and fragment text match the
 * id-based lookup, so both queries yield the same Game shape and only the game argument changes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CategoryQueryBySlugQuery_ResponseAdapter
import tv.twitch.gql.adapter.CategoryQueryBySlugQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.CategoryQueryBySlugQuerySelections

/**
 * slug defaults to Optional.Absent rather than Optional.Present(null), letting a caller keep the
 * variable unset instead of sending null. Apollo treats these two cases differently.
 */
data class CategoryQueryBySlugQuery(
  val slug: Optional<String?> = Optional.Absent
) : Query<CategoryQueryBySlugQuery.Data> {
  override fun id(): String = "2c311392007283d98c19a9a6a7f7e8e6abd5f6fd146d3dc155480fe7bd484d12"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CategoryQueryBySlug"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit
      = CategoryQueryBySlugQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = CategoryQueryBySlugQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
  .selections(CategoryQueryBySlugQuerySelections.__root)
  .build()

  data class Data(
    val game: Game?
  ) : Query.Data

  /**
   * The game's fields are held in gameModelFragment, and __typename is kept because the selection
   * asks for it beside the fragment spread.
   */
  data class Game(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  companion object {
    /**
     * $slug is declared as a nullable String, so the operation is valid without a value. The
     * appended fragments fix image sizes and cap tags at 5 of type CONTENT.
     */
    val OPERATION_DOCUMENT: String = "query CategoryQueryBySlug(\$slug: String) { game(slug: \$slug) { __typename ...GameModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
