/*
 * Wraps one GraphQL mutation for the Apollo runtime. The class holds the input variable and
 * supplies Apollo with the query text, operation name and id. It writes that input through a
 * generated variables adapter and parses the reply into the nested Data classes through a
 * generated response adapter. The reply is a chain of nullable objects: removeAutohostChannels,
 * then user, then autohostChannels, then a nullable list of nullable nodes. Each node carries the
 * AutohostChannelFragment fields, so a caller must null-check every level before reaching a
 * channel.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.RemoveAutohostChannelsMutation_ResponseAdapter
import tv.twitch.gql.adapter.RemoveAutohostChannelsMutation_VariablesAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.RemoveAutohostChannelsMutationSelections
import tv.twitch.gql.type.RemoveAutohostChannelsInput

data class RemoveAutohostChannelsMutation(
    val input: RemoveAutohostChannelsInput,
) : Mutation<RemoveAutohostChannelsMutation.Data> {

  override fun id(): String = "7e602c452b39f808e27bb19987aa06c8ba61a2353dfd63e4f0c6e8ea29da30de"
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name written in OPERATION_DOCUMENT, so the name reported and the text
   * sent agree.
   */
  override fun name(): String = "RemoveAutohostChannels"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveAutohostChannelsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<RemoveAutohostChannelsMutation.Data> =
      Adapters.obj(RemoveAutohostChannelsMutation_ResponseAdapter.Data)

  /**
   * Builds the root field named data on the Mutation type, whose selections tree mirrors the
   * document's selection set.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    RemoveAutohostChannelsMutationSelections.__root
  ).build()

  data class Data(
    val removeAutohostChannels: RemoveAutohostChannels?,
  ) : Mutation.Data

  data class RemoveAutohostChannels(
    val user: User?,
  )

  data class User(
    val autohostChannels: AutohostChannels?,
  )

  data class AutohostChannels(
    val nodes: List<Node?>?,
  )

  /**
   * __typename is non-null and kept beside the fragment fields that the document pulls in with
   * ...AutohostChannelFragment.
   */
  data class Node(
    val __typename: String,
    val autohostChannelFragment: AutohostChannelFragment,
  )

  companion object {
    /**
     * The backslash before each dollar stops Kotlin string templating, so $input reaches the
     * server literally; the fragment definition is appended because the node selection spreads it.
     */
    val OPERATION_DOCUMENT: String =
        "mutation RemoveAutohostChannels(\$input: RemoveAutohostChannelsInput!) { removeAutohostChannels(input: \$input) { user { autohostChannels { nodes { __typename ...AutohostChannelFragment } } } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
  }
}
