/*
 * Reads an UpdatePhoneNumberFlow from a JSON string through safeValueOf and writes it back as its
 * rawValue string, so the values read and written are the same strings.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdatePhoneNumberFlow

object UpdatePhoneNumberFlow_ResponseAdapter : Adapter<UpdatePhoneNumberFlow> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberFlow {
    val rawValue = reader.nextString()!!
    return UpdatePhoneNumberFlow.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberFlow,
  ) {
    writer.value(value.rawValue)
  }
}
