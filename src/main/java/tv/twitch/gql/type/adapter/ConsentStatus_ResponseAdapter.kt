/*
 * Reads and writes ConsentStatus as a JSON string, using safeValueOf and rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentStatus

object ConsentStatus_ResponseAdapter : Adapter<ConsentStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentStatus {
    // Any non-null string is passed to safeValueOf unchanged, and a null fails at the !!.
    val rawValue = reader.nextString()!!
    return ConsentStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentStatus,
  ) {
    writer.value(value.rawValue)
  }
}
