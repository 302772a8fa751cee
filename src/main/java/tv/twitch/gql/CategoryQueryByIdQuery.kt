/*
 * Describes a GraphQL query that looks up one game by id and reads it through GameModelFragment.
 * serializeVariables hands this instance to the variables adapter to write the single id variable.
 * The response adapter builds Data, where game is null when the reply has no game. Data, Game and
 * the fragment text match the slug lookup query, which differs only in its variable and the
 * argument passed to game.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CategoryQueryByIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.CategoryQueryByIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.CategoryQueryByIdQuerySelections

/**
 * id defaults to Optional.Absent, which Apollo keeps distinct from Optional.Present(null), so the
 * caller chooses between leaving the variable unset and sending an explicit null.
 */
data class CategoryQueryByIdQuery(
  val id: Optional<String?> = Optional.Absent
) : Query<CategoryQueryByIdQuery.Data> {
  override fun id(): String = "7724b2fa4015fce302b614caeea2f21f2d57cd29be8eb261f518f1991af69f95"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CategoryQueryById"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit
      = CategoryQueryByIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = CategoryQueryByIdQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
  .selections(CategoryQueryByIdQuerySelections.__root)
  .build()

  data class Data(
    val game: Game?
  ) : Query.Data

  /**
   * __typename sits beside the fragment object because the query selects it next to the fragment
   * spread, and the game's own fields are reached through gameModelFragment rather than on Game.
   */
  data class Game(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  companion object {
    /**
     * Both fragment definitions are included because GameModelFragment spreads TagModelFragment.
     * Box art is fixed at 285 by 380 and the cover at 1600 by 240, and at most 5 CONTENT tags are
     * requested under the alias gameTags.
     */
    val OPERATION_DOCUMENT: String = "query CategoryQueryById(\$id: ID) { game(id: \$id) { __typename ...GameModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
