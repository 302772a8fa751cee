/*
 * Writes a StartAdInput as request fields. channelID is always sent, and lengthSeconds and trigger
 * are sent only when set. For example, channelID "c" with lengthSeconds Present(30) and trigger
 * absent gives "channelID":"c","lengthSeconds":30 and no trigger key. fromJson always throws,
 * since this type is only sent.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StartAdInput

object StartAdInput_InputAdapter : Adapter<StartAdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdInput) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    if (value.lengthSeconds is Optional.Present) {
      writer.name("lengthSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.lengthSeconds)
    }
    // trigger goes through StartAdTrigger_ResponseAdapter. The adapter is made nullable so that
    // Present(null) writes JSON null, and present() unwraps the Optional before writing.
    if (value.trigger is Optional.Present) {
      writer.name("trigger")
      StartAdTrigger_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.trigger)
    }
  }
}
