/*
 * Serializes the five optional variables of OnsiteNotificationsForUserQuery: user, limit, cursor,
 * language and capabilities. Each is written only when it is Optional.Present. Absent variables
 * are left out of the JSON, while Present(null) writes an explicit null, so "not given" and "null"
 * stay distinguishable. Reading variables back is not supported and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.OnsiteNotificationsForUserQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.OnsiteNotificationsCapability_ResponseAdapter

object OnsiteNotificationsForUserQuery_VariablesAdapter : Adapter<OnsiteNotificationsForUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery) {
    if (value.user is Optional.Present) {
      writer.name("user")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // cursor goes through the adapter registered for the Cursor custom scalar rather than a
      // plain string adapter.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.language is Optional.Present) {
      writer.name("language")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.language)
    }
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      // capabilities is written as a JSON array of enum values, or as null when the list itself is
      // null.
      OnsiteNotificationsCapability_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
  }
}
