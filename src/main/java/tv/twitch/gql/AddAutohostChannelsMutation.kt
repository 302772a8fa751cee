/*
 * Describes one GraphQL mutation for the Apollo client. The constructor holds the single input
 * value, serializeVariables writes it out as the variables JSON, document() supplies the query
 * text, and adapter() parses the reply into the nested Data classes. rootField() ties the
 * selections object to the Mutation root type, so the response is read against the same shape that
 * the document requests. The reply path runs through addAutohostChannels, user, autohostChannels
 * and nodes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.AddAutohostChannelsMutation_ResponseAdapter
import tv.twitch.gql.adapter.AddAutohostChannelsMutation_VariablesAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.AddAutohostChannelsMutationSelections
import tv.twitch.gql.type.AddAutohostChannelsInput

data class AddAutohostChannelsMutation(
  val input: AddAutohostChannelsInput
) : Mutation<AddAutohostChannelsMutation.Data> {
  override fun id(): String = "5b113ed79ae8c36aa4ae8375548251b06850d1e5438ea1b324804ec2c04b56b7"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AddAutohostChannels"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Hands this whole instance to the variables adapter, and any IOException raised by the writer
    // passes up to the caller unchanged.
    AddAutohostChannelsMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
  this@AddAutohostChannelsMutation)
  }

  override fun adapter(): Adapter<Data> = AddAutohostChannelsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type)
      .selections(AddAutohostChannelsMutationSelections.__root)
      .build()

  /**
   * The fields from addAutohostChannels down to nodes are all nullable, so reaching the channel
   * list needs a null check at each of those four levels.
   */
  data class Data(
    val addAutohostChannels: AddAutohostChannels?
  ) : Mutation.Data

  data class AddAutohostChannels(
    val user: User?
  )

  data class User(
    val autohostChannels: AutohostChannels?
  )

  data class AutohostChannels(
    val nodes: List<Node>?
  )

  /**
   * The document requests __typename next to the fragment spread, so each node holds the type name
   * plus the fragment's id, login, displayName and profileImageURL.
   */
  data class Node(
    val __typename: String,
    val autohostChannelFragment: AutohostChannelFragment
  )

  companion object {
    /**
     * The fragment definition follows the operation in the same string, and the image width of 50
     * is fixed in the text rather than passed as a variable.
     */
    val OPERATION_DOCUMENT: String =
        "mutation AddAutohostChannels(${'$'}input: AddAutohostChannelsInput!) { addAutohostChannels(input: ${'$'}input) { user { autohostChannels { nodes { __typename ...AutohostChannelFragment } } } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
  }
}
