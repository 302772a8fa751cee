/*
 * Builds the GraphQL mutation that unfollows a game by its ID, for the Apollo client. The gameID
 * property is written as the only variable, and the document wraps it into an inline input object.
 * The response adapter maps the reply into Data, whose nested Game holds a __typename plus the
 * fields selected by GameModelFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnfollowGameMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnfollowGameMutation_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.UnfollowGameMutationSelections

data class UnfollowGameMutation(
  val gameID: String,
) : Mutation<UnfollowGameMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnfollowGameMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnfollowGameMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = UnfollowGameMutationSelections.__root
  ).build()

  data class Data(
    val unfollowGame: UnfollowGame?,
  ) : Mutation.Data

  data class UnfollowGame(
    val game: Game?,
  )

  /**
   * Game keeps __typename next to gameModelFragment because the document spreads the fragment on
   * the same object, so one JSON object fills both properties.
   */
  data class Game(
    val __typename: String,
    val gameModelFragment: GameModelFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "ce0b1c0a7a640a693127465cc61af20be3757430525808bae8160af26c2b8361"

    /**
     * The document must also carry TagModelFragment, because GameModelFragment spreads it under
     * the gameTags alias. Its fixed arguments request box art at 285 by 380, cover art at 1600 by
     * 240, and at most five content tags.
     */
    val OPERATION_DOCUMENT: String =
        "mutation UnfollowGameMutation(\$gameID: ID!) { unfollowGame(input: { gameID: \$gameID } ) { game { __typename ...GameModelFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"

    const val OPERATION_NAME: String = "UnfollowGameMutation"
  }
}
