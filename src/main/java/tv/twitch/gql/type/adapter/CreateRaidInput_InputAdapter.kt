/*
 * Writes the raid creation input as two required string fields, sourceID and targetID, into a
 * GraphQL variables object. It cannot be read back.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateRaidInput

object CreateRaidInput_InputAdapter : Adapter<CreateRaidInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidInput {
    // fromJson is present only to satisfy Adapter, and it always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateRaidInput,
  ) {
    // Both IDs are written unconditionally because neither is wrapped in Optional.
    writer.name("sourceID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceID)
    writer.name("targetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetID)
  }
}
