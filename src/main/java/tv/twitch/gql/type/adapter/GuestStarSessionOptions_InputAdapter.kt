/*
 * Serializes GuestStarSessionOptions, which has four optional strings, into the fields of a JSON
 * object for a GraphQL request. Each string is written only when its Optional is Present, always
 * in the same order, and this adapter requires none of them. It never reads the type back from
 * JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.GuestStarSessionOptions

object GuestStarSessionOptions_InputAdapter : Adapter<GuestStarSessionOptions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionOptions {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GuestStarSessionOptions,
  ) {
    if (value.channelID is Optional.Present) {
      writer.name("channelID")
      // Absent keeps channelID out of the request, while Present(null) sends channelID: null, so
      // the two produce different requests.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelID)
    }

    if (value.channelLogin is Optional.Present) {
      writer.name("channelLogin")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelLogin)
    }

    if (value.sessionID is Optional.Present) {
      writer.name("sessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sessionID)
    }

    if (value.viewOnlyToken is Optional.Present) {
      writer.name("viewOnlyToken")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.viewOnlyToken)
    }
  }
}
