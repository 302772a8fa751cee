/*
 * Serializes the parameters sent with a playback access token request, mixing optional flags with
 * two required strings. Optional fields are written only when Present; platform and playerType are
 * always written, so a value with every optional Absent yields just those two keys.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PlaybackAccessTokenParams

object PlaybackAccessTokenParams_InputAdapter : Adapter<PlaybackAccessTokenParams> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackAccessTokenParams {
    // Only toJson is meaningful for an input type; decoding throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PlaybackAccessTokenParams,
  ) {
    // For example, Present(true) writes "disableHTTPS": true, Present(null) writes null, and
    // Absent writes nothing for this field.
    if (value.disableHTTPS is Optional.Present) {
      writer.name("disableHTTPS")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.disableHTTPS)
    }

    if (value.hasAdblock is Optional.Present) {
      writer.name("hasAdblock")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.hasAdblock)
    }

    // The required platform has no Optional check and is written between the optional fields, in
    // the order listed here.
    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)

    if (value.playerBackend is Optional.Present) {
      writer.name("playerBackend")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.playerBackend)
    }

    writer.name("playerType")
    StringAdapter.toJson(writer, customScalarAdapters, value.playerType)
  }
}
