/*
 * Describes the SetAutohostChannels mutation, which sends a SetAutohostChannelsInput and reads
 * back the user's autohost channel list. The input goes out as $input through the variables
 * adapter. The response adapter fills Data, then SetAutohostChannels, then User, then
 * AutohostChannels, down to nodes that each hold a __typename and an AutohostChannelFragment. The
 * document carries the fragment definition after the operation so that the spread in it can be
 * resolved.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetAutohostChannelsMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetAutohostChannelsMutation_VariablesAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.SetAutohostChannelsMutationSelections
import tv.twitch.gql.type.SetAutohostChannelsInput

data class SetAutohostChannelsMutation(
  val input: SetAutohostChannelsInput,
) : Mutation<SetAutohostChannelsMutation.Data> {
  override fun id(): String = "7145d42f88473c04bd1f59443208d8cee0da1f80ea42f87366e8234a2e624c5f"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This returns the operation name used in OPERATION_DOCUMENT, not the class name, which ends in
   * Mutation.
   */
  override fun name(): String = "SetAutohostChannels"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      SetAutohostChannelsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<SetAutohostChannelsMutation.Data> =
      SetAutohostChannelsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
      .selections(SetAutohostChannelsMutationSelections.__root)
      .build()

  data class Data(
    val setAutohostChannels: SetAutohostChannels?,
  ) : Mutation.Data

  data class SetAutohostChannels(
    val user: User?,
  )

  data class User(
    val autohostChannels: AutohostChannels?,
  )

  /**
   * The list itself is nullable, so a missing list is kept apart from an empty one.
   */
  data class AutohostChannels(
    val nodes: List<Node>?,
  )

  /**
   * The document selects __typename next to the fragment spread, and both values are non-null on
   * every node.
   */
  data class Node(
    val __typename: String,
    val autohostChannelFragment: AutohostChannelFragment,
  )

  companion object {
    /**
     * The fragment selects id, login, displayName and profileImageURL, with the image width fixed
     * at 50.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetAutohostChannels(\$input: SetAutohostChannelsInput!) { setAutohostChannels(input: \$input) { user { autohostChannels { nodes { __typename ...AutohostChannelFragment } } } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
  }
}
