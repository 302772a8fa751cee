/*
 * Writes the variables of a user schedule query as JSON fields, each only when its Optional is
 * Present, so an Absent value leaves its key out of the request entirely. Reading variables back
 * is refused with an IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UserScheduleQuery
import tv.twitch.gql.type.Cursor

object UserScheduleQuery_VariablesAdapter : Adapter<UserScheduleQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery) {
    if (value.user is Optional.Present) {
      writer.name("user")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      // The after value goes through the adapter registered in customScalarAdapters for the Cursor
      // scalar, and nullable() lets a Present null be written as JSON null.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
