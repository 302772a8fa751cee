/*
 * Writes the DisableUserMutation variables: user and isDelete are always written, while
 * description is written only when it is Optional.Present. A Present holding null produces an
 * explicit null, whereas Optional.Absent leaves the key out of the object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.DisableUserMutation

object DisableUserMutation_VariablesAdapter : Adapter<DisableUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DisableUserMutation,
  ) {
    writer.name("user")
    StringAdapter.toJson(writer, customScalarAdapters, value.user)
    writer.name("isDelete")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isDelete)
    // Checking Present first lets the request omit description entirely instead of sending null.
    if (value.description is Optional.Present) {
      writer.name("description")
      // present() unwraps the Optional.Present before NullableStringAdapter writes the string or
      // null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
  }
}
