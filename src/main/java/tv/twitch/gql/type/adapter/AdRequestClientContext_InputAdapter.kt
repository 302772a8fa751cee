/*
 * Writes an AdRequestClientContext as GraphQL input fields into a JSON object the caller has
 * already opened, and rejects any attempt to read one. The four Boolean flags are always emitted.
 * clientApp and appVersion are emitted only when Present, so an Absent value omits the key while
 * Present(null) writes null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AdRequestClientContext

public object AdRequestClientContext_InputAdapter : Adapter<AdRequestClientContext> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AdRequestClientContext {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdRequestClientContext,
  ) {
    // BooleanAdapter takes a non-null Boolean, so each flag is always sent as true or false and
    // never left out.
    writer.name("isAudioOnly")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isAudioOnly)

    writer.name("isMiniTheater")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isMiniTheater)

    writer.name("isPIP")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isPIP)

    writer.name("isUsingExternalPlayback")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isUsingExternalPlayback)

    // Only a Present value reaches present(), whose toJson takes the Present wrapper and writes
    // the value inside it.
    if (value.clientApp is Optional.Present) {
      writer.name("clientApp")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientApp)
    }

    if (value.appVersion is Optional.Present) {
      writer.name("appVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.appVersion)
    }
  }
}
