/*
 * Converts DropInstanceEligibilityStatus between JSON strings and the Kotlin type, using
 * safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DropInstanceEligibilityStatus

object DropInstanceEligibilityStatus_ResponseAdapter : Adapter<DropInstanceEligibilityStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropInstanceEligibilityStatus {
    // Because of !!, a null string from the reader throws NullPointerException rather than
    // reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return DropInstanceEligibilityStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DropInstanceEligibilityStatus,
  ) {
    // Writes a single string value, and the field name is set by the caller.
    writer.value(value.rawValue)
  }
}
