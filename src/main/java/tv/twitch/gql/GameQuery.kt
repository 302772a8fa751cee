/*
 * Describes the query for one game, looked up by name, to Apollo. The optional name is written by
 * the generated variables adapter. The reply is parsed into Data holding a nullable Game that
 * wraps GameModelFragment. rootField() mirrors the query text through GameQuerySelections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GameQuery_ResponseAdapter
import tv.twitch.gql.adapter.GameQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.GameQuerySelections

/**
 * An absent name is left out of the variables, while Optional.Present(null) sends an explicit null
 * for game(name:).
 */
data class GameQuery(
  val name: Optional<String?> = Optional.Absent
) : Query<GameQuery.Data> {
  override fun id(): String = "369ad93cd926abb6061fc6b8146ce9694008738648475d058c62212c01917fff"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "Game"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    GameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = GameQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type
        )
        .selections(GameQuerySelections.__root)
        .build()
  }

  /**
   * game is null whenever the server returns null for that field.
   */
  data class Data(
    val game: Game?
  ) : Query.Data

  data class Game(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  companion object {
    /**
     * The fragment asks for at most five content tags and for fixed image sizes, so any change in
     * the sizes or the tag count is made here.
     */
    val OPERATION_DOCUMENT: String = "query Game(\$name: String) { game(name: \$name) { __typename ...GameModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
