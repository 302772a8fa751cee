/*
 * Serializes a RecordAdEventInput as three string fields of GraphQL input, and throws when asked
 * to read one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RecordAdEventInput

object RecordAdEventInput_InputAdapter : Adapter<RecordAdEventInput> {
  /**
   * Always throws IllegalStateException; this adapter has no parsing path.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventInput) {
    // Keys are written in a fixed order: eventName, eventPayload, radToken. Each one goes through
    // the non-null StringAdapter, and no enclosing object is opened here.
    writer.name("eventName")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventName)
    writer.name("eventPayload")
    // eventPayload is written as one JSON string, so any structured payload must already be
    // encoded as text by the caller.
    StringAdapter.toJson(writer, customScalarAdapters, value.eventPayload)
    writer.name("radToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.radToken)
  }
}
