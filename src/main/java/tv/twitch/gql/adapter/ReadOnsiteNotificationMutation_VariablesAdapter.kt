/*
 * Writes the mutation's variables as one "input" entry, whose object braces come from obj() around
 * the input adapter. Variables are never parsed from JSON, and fromJson always throws
 * IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReadOnsiteNotificationMutation
import tv.twitch.gql.type.adapter.ReadNotificationsInput_InputAdapter

object ReadOnsiteNotificationMutation_VariablesAdapter : Adapter<ReadOnsiteNotificationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnsiteNotificationMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnsiteNotificationMutation) {
    writer.name("input")
    ReadNotificationsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
