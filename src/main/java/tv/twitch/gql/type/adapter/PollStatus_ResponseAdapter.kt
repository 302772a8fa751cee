/*
 * Encodes PollStatus as its raw string and decodes raw strings back with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PollStatus

object PollStatus_ResponseAdapter : Adapter<PollStatus> {
  /**
   * A JSON null here throws NullPointerException from the !! assertion.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollStatus {
    val rawValue = reader.nextString()!!
    return PollStatus.safeValueOf(rawValue)
  }

  /**
   * Emits rawValue as a plain JSON string value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollStatus) {
    writer.value(value.rawValue)
  }
}
