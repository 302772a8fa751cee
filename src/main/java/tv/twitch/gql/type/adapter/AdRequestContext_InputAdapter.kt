/*
 * Serializes an AdRequestContext by writing its fields into an object the caller has already
 * begun, and refuses to parse one. It builds on two other adapters: clientContext and
 * playerContext are each wrapped with obj(), so AdRequestClientContext_InputAdapter and
 * AdRequestPlayerContext_InputAdapter write their fields inside nested braces. Required fields are
 * written on every call. commercialID, isVLM, game, twitchCorrelator and adFormat appear only when
 * Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AdRequestContext

public object AdRequestContext_InputAdapter : Adapter<AdRequestContext> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AdRequestContext {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdRequestContext,
  ) {
    writer.name("adSessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.adSessionID)

    writer.name("clientContext")
    // obj() supplies the beginObject/endObject pair that
    // AdRequestClientContext_InputAdapter.toJson does not write itself.
    AdRequestClientContext_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.clientContext)

    if (value.commercialID is Optional.Present) {
      writer.name("commercialID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.commercialID)
    }

    // duration goes through the non-null IntAdapter with no Present check, so it is always written
    // as a number.
    writer.name("duration")
    IntAdapter.toJson(writer, customScalarAdapters, value.duration)

    if (value.isVLM is Optional.Present) {
      writer.name("isVLM")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVLM)
    }

    writer.name("playerContext")
    AdRequestPlayerContext_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.playerContext)

    writer.name("rollType")
    // rollType is required and is serialized by AdrollType_ResponseAdapter rather than a scalar
    // adapter, so this key is written on every call.
    AdrollType_ResponseAdapter.toJson(writer, customScalarAdapters, value.rollType)

    if (value.game is Optional.Present) {
      writer.name("game")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.game)
    }

    if (value.twitchCorrelator is Optional.Present) {
      writer.name("twitchCorrelator")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.twitchCorrelator)
    }

    if (value.adFormat is Optional.Present) {
      writer.name("adFormat")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.adFormat)
    }
  }
}
