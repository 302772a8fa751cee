/*
 * Turns a DeleteNotificationInput into its single JSON field for a GraphQL variable. Any read is
 * rejected, since this input type never comes back in a response.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeleteNotificationInput

object DeleteNotificationInput_InputAdapter : Adapter<DeleteNotificationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteNotificationInput {
    // Throwing here surfaces a wiring mistake instead of returning a half-built object.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteNotificationInput,
  ) {
    // Only the key and value are written, and the surrounding braces belong to the caller. An id
    // of "42" gives "id":"42".
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
