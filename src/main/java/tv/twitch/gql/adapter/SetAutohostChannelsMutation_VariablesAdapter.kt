/*
 * Writes the variables of SetAutohostChannelsMutation as a single "input" entry encoded by
 * SetAutohostChannelsInput_InputAdapter; reading them is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetAutohostChannelsMutation
import tv.twitch.gql.type.adapter.SetAutohostChannelsInput_InputAdapter

object SetAutohostChannelsMutation_VariablesAdapter : Adapter<SetAutohostChannelsMutation> {
  /**
   * Throws IllegalStateException on every call, since variables are written into requests and
   * never parsed back.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation) {
    writer.name("input")
    SetAutohostChannelsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
