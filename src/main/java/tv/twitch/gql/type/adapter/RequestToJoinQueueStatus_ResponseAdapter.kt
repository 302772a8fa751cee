/*
 * Converts RequestToJoinQueueStatus between a JSON string and the Kotlin type, via safeValueOf on
 * read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RequestToJoinQueueStatus

object RequestToJoinQueueStatus_ResponseAdapter : Adapter<RequestToJoinQueueStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinQueueStatus {
    // The !! makes a JSON null throw NullPointerException instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return RequestToJoinQueueStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestToJoinQueueStatus,
  ) {
    // Writes the bare string value, without a key.
    writer.value(value.rawValue)
  }
}
