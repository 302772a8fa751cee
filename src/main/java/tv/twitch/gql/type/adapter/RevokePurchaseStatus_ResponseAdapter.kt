/*
 * Converts RevokePurchaseStatus between its JSON string and the Kotlin type, reading via
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RevokePurchaseStatus

object RevokePurchaseStatus_ResponseAdapter : Adapter<RevokePurchaseStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokePurchaseStatus {
    // The !! turns a JSON null into a NullPointerException.
    val rawValue = reader.nextString()!!
    return RevokePurchaseStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RevokePurchaseStatus,
  ) {
    // Emits the raw string with no key.
    writer.value(value.rawValue)
  }
}
