/*
 * Handles the OnsiteNotificationsCapability enum in GraphQL JSON by reading and writing its raw
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.OnsiteNotificationsCapability

object OnsiteNotificationsCapability_ResponseAdapter : Adapter<OnsiteNotificationsCapability> {
  /**
   * Requires a string token; null throws NullPointerException at !!, otherwise safeValueOf picks
   * the constant.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsCapability {
    val rawValue = reader.nextString()!!
    return OnsiteNotificationsCapability.safeValueOf(rawValue)
  }

  /**
   * Emits value.rawValue as a plain string, the kind of token fromJson reads.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsCapability) {
    writer.value(value.rawValue)
  }
}
