/*
 * Writes the variables of ChatUserQuery as JSON name/value pairs and refuses to read them back.
 * The three string variables are Optional, so each is written only when Present. giftSubEnabled is
 * written on every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ChatUserQuery

object ChatUserQuery_VariablesAdapter : Adapter<ChatUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserQuery {
    // Variables only go out with a request, so any attempt to parse them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatUserQuery,
  ) {
    // Absent leaves the key out entirely, while Present(null) still writes "userId": null, so the
    // two states stay distinct on the wire.
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.login is Optional.Present) {
      writer.name("login")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.login)
    }
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelId)
    }
    // giftSubEnabled is not Optional, so its key is emitted on every call, after whichever
    // optional keys were present.
    writer.name("giftSubEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.giftSubEnabled)
  }
}
