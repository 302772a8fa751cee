/*
 * Reads a DropCampaignStatus from a JSON string through safeValueOf and writes it back as its
 * rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DropCampaignStatus

object DropCampaignStatus_ResponseAdapter : Adapter<DropCampaignStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropCampaignStatus {
    // The !! makes a null read fail at once with NullPointerException.
    val rawValue = reader.nextString()!!
    return DropCampaignStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DropCampaignStatus,
  ) {
    // No name is written, so the writer must already expect a value.
    writer.value(value.rawValue)
  }
}
