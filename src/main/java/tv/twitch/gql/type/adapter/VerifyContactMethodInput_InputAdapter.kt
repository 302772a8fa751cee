/*
 * Serializes VerifyContactMethodInput as a single required string field, opaqueID. Reading this
 * type always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VerifyContactMethodInput

object VerifyContactMethodInput_InputAdapter : Adapter<VerifyContactMethodInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyContactMethodInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Only the key and value are written, so the caller must already have opened the surrounding
   * JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyContactMethodInput) {
    writer.name("opaqueID")
    StringAdapter.toJson(writer, customScalarAdapters, value.opaqueID)
  }
}
