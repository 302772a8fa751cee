/*
 * Writes an AdRequestPlayerContext's fields into an already-open JSON object.
 * AdRequestContext_InputAdapter reaches it through obj(), which provides the surrounding braces.
 * Parsing is refused because the type is input-only. Four fields are always written, and the
 * remaining four nullable strings are written only when Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AdRequestPlayerContext

public object AdRequestPlayerContext_InputAdapter : Adapter<AdRequestPlayerContext> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AdRequestPlayerContext {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdRequestPlayerContext,
  ) {
    writer.name("contentType")
    // contentType is required and is written by AdRequestContentType_ResponseAdapter instead of a
    // plain scalar adapter.
    AdRequestContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)

    writer.name("isAutoPlay")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isAutoPlay)

    writer.name("nauthSig")
    // nauthSig and nauthToken are required non-null strings with no Present check, so both are
    // written as JSON strings on every call.
    StringAdapter.toJson(writer, customScalarAdapters, value.nauthSig)

    writer.name("nauthToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.nauthToken)

    // Each optional field follows the same pattern: Absent omits the key, Present(null) writes an
    // explicit null, and Present(s) writes s.
    if (value.videoSessionID is Optional.Present) {
      writer.name("videoSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.videoSessionID)
    }

    if (value.playerSizeMode is Optional.Present) {
      writer.name("playerSizeMode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.playerSizeMode)
    }

    if (value.raidID is Optional.Present) {
      writer.name("raidID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.raidID)
    }

    if (value.browseItemTrackingID is Optional.Present) {
      writer.name("browseItemTrackingID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.browseItemTrackingID)
    }
  }
}
