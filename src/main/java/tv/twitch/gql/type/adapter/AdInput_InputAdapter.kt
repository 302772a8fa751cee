/*
 * Serializes an AdInput into the fields of a GraphQL input object and refuses to read one back.
 * toJson writes only name/value pairs and never opens or closes the object, so the caller must
 * already have begun it. The two ID strings are always written. Each Optional field is written
 * only when Present: Absent leaves the key out, and Present(null) sends an explicit null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AdInput

public object AdInput_InputAdapter : Adapter<AdInput> {
  /**
   * Input objects only go from client to server, so any attempt to parse one fails at once with an
   * IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AdInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdInput,
  ) {
    // advertiserIDNS and campaignIDNS have no Present check and go through the non-null
    // StringAdapter, so both keys appear in every serialized AdInput.
    writer.name("advertiserIDNS")
    StringAdapter.toJson(writer, customScalarAdapters, value.advertiserIDNS)

    writer.name("campaignIDNS")
    StringAdapter.toJson(writer, customScalarAdapters, value.campaignIDNS)

    if (value.selectionSignals is Optional.Present) {
      writer.name("selectionSignals")
      // obj() adds the beginObject/endObject pair so the selection signals sit in their own nested
      // braces. nullable() lets Present(null) become JSON null, and present() unwraps the Optional
      // that was just checked.
      SelectionSignals_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.selectionSignals)
    }

    if (value.adIDValue is Optional.Present) {
      writer.name("adIDValue")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.adIDValue)
    }

    if (value.creativeIDValue is Optional.Present) {
      writer.name("creativeIDValue")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.creativeIDValue)
    }

    if (value.adProgramIDValue is Optional.Present) {
      writer.name("adProgramIDValue")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.adProgramIDValue)
    }

    if (value.mediaDurationInSeconds is Optional.Present) {
      writer.name("mediaDurationInSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.mediaDurationInSeconds)
    }

    if (value.slotName is Optional.Present) {
      writer.name("slotName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.slotName)
    }

    if (value.pageURL is Optional.Present) {
      writer.name("pageURL")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pageURL)
    }

    if (value.adSessionIDValue is Optional.Present) {
      writer.name("adSessionIDValue")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.adSessionIDValue)
    }
  }
}
