/*
 * Builds the GraphQL mutation that unfollows a user identified by targetId, for the Apollo client.
 * The id, document and name come from the companion constants, and serializeVariables writes
 * targetId as the variable. The response adapter reads the reply into Data, down to the follow's
 * disableNotifications flag.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnfollowUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnfollowUserMutation_VariablesAdapter
import tv.twitch.gql.selections.UnfollowUserMutationSelections

data class UnfollowUserMutation(
  val targetId: String,
) : Mutation<UnfollowUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnfollowUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnfollowUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = UnfollowUserMutationSelections.__root
  ).build()

  data class Data(
    val unfollowUser: UnfollowUser?,
  ) : Mutation.Data

  data class UnfollowUser(
    val follow: Follow?,
  )

  /**
   * disableNotifications and both objects that wrap it are nullable, so a reply can leave any
   * level null.
   */
  data class Follow(
    val disableNotifications: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String =
        "49f1a7fd7d7b84b03fc2697e6bb423203bc593276cbc4034ff4aa2c601c23d77"

    /**
     * The variable is declared as $targetId, matching the property name, but it goes to the server
     * as targetID inside an inline input object.
     */
    val OPERATION_DOCUMENT: String =
        "mutation UnfollowUserMutation(\$targetId: ID!) { unfollowUser(input: { targetID: \$targetId } ) { follow { disableNotifications } } }"

    const val OPERATION_NAME: String = "UnfollowUserMutation"
  }
}
