/*
 * Writes the variables of UserNotificationSettingsQuery, whose only argument, user, is optional.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UserNotificationSettingsQuery

object UserNotificationSettingsQuery_VariablesAdapter : Adapter<UserNotificationSettingsQuery> {
  /**
   * Variables are write-only here; any attempt to read them throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNotificationSettingsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNotificationSettingsQuery) {
    // An Optional.Absent user writes nothing, so the key is left out of the variables object
    // rather than sent as null; present() unwraps the Present value before StringAdapter writes
    // it.
    if (value.user is Optional.Present) {
      writer.name("user")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
  }
}
