/*
 * Describes a GraphQL mutation that follows the game whose id is gameID and reads that game back
 * through GameModelFragment. Apollo calls serializeVariables to send gameID, sends document() or
 * id(), and decodes the reply with adapter() into Data. Data's nested classes mirror the selection
 * tree, and rootField binds it to the schema's Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowGameMutation_ResponseAdapter
import tv.twitch.gql.adapter.FollowGameMutation_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.FollowGameMutationSelections

@Suppress("unused", "PropertyName", "EnumEntryName", "ClassName", "SpellCheckingInspection", "RedundantVisibilityModifier", "LocalVariableName")
public data class FollowGameMutation(
  public val gameID: String,
) : Mutation<FollowGameMutation.Data> {
  /**
   * Fixed identifier kept separate from OPERATION_DOCUMENT; changing one does not change the
   * other.
   */
  override fun id(): String = "671f1be9cf7fa41150127291e30a19c2b462342b9f2333d7892c954a50fc0b7a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowGameMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // gameID is written as $gameID and placed inside an input object, as followGame(input: {
    // gameID }).
    FollowGameMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowGameMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).
  selections(FollowGameMutationSelections.__root).
  build()

  /**
   * followGame and its game are nullable, so a reply lacking the game still decodes.
   */
  public data class Data(
    public val followGame: FollowGame?,
  ) : Mutation.Data

  public data class FollowGame(
    public val game: Game?,
  )

  /**
   * gameModelFragment is read from the same JSON object as __typename.
   */
  public data class Game(
    public val __typename: String,
    public val gameModelFragment: GameModelFragment,
  )

  public companion object {
    /**
     * Carries GameModelFragment and the TagModelFragment it spreads; box art is requested at 285
     * by 380, cover at 1600 by 240, and tags are limited to 5 of type CONTENT.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation FollowGameMutation(\$gameID: ID!) { followGame(input: { gameID: \$gameID } ) { game { __typename ...GameModelFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
