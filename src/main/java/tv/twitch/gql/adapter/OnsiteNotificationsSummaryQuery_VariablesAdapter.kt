/*
 * Serializes the two optional variables of OnsiteNotificationsSummaryQuery, user and capabilities.
 * Each key is written only when its value is Optional.Present: an Absent value leaves the key out,
 * and Present(null) writes null. fromJson throws because these variables are never read from JSON.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.OnsiteNotificationsSummaryQuery
import tv.twitch.gql.type.adapter.OnsiteNotificationsCapability_ResponseAdapter

object OnsiteNotificationsSummaryQuery_VariablesAdapter : Adapter<OnsiteNotificationsSummaryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsSummaryQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsSummaryQuery) {
    if (value.user is Optional.Present) {
      writer.name("user")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      // capabilities becomes a JSON array of enum values encoded by the capability type adapter,
      // or null when the list is null.
      OnsiteNotificationsCapability_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
  }
}
