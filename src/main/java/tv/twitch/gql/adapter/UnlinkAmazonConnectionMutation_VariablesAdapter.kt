/*
 * Serialises the single input variable of the connection-unlinking mutation as a nested JSON
 * object. Its fields go to the input-type adapter, wrapped in obj() for the braces. fromJson
 * always throws, because these variables are only written into requests and never parsed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlinkAmazonConnectionMutation
import tv.twitch.gql.type.adapter.UnlinkAmazonConnectionInput_InputAdapter

object UnlinkAmazonConnectionMutation_VariablesAdapter : Adapter<UnlinkAmazonConnectionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkAmazonConnectionMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkAmazonConnectionMutation) {
    writer.name("input")
    UnlinkAmazonConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
