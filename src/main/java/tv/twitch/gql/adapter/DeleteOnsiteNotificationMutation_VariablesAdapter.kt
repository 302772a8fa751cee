/*
 * Writes the input variable of the delete-onsite-notification mutation as one nested JSON object
 * produced by DeleteNotificationInput_InputAdapter, with obj() adding the braces; fromJson throws
 * IllegalStateException because variables go only from client to server.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteOnsiteNotificationMutation
import tv.twitch.gql.type.adapter.DeleteNotificationInput_InputAdapter

object DeleteOnsiteNotificationMutation_VariablesAdapter : Adapter<DeleteOnsiteNotificationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteOnsiteNotificationMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteOnsiteNotificationMutation,
  ) {
    writer.name("input")
    DeleteNotificationInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
