/*
 * Serializes an AlertViewerCustomizationSelectionInput into an open JSON object and rejects
 * parsing. The three ID strings are always written. image and sound are optional nested input
 * objects. Each goes to its own adapter, wrapped so that it gets braces, accepts null and unwraps
 * the Optional.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AlertViewerCustomizationSelectionInput

public object AlertViewerCustomizationSelectionInput_InputAdapter :
    Adapter<AlertViewerCustomizationSelectionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AlertViewerCustomizationSelectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertViewerCustomizationSelectionInput,
  ) {
    // channelID, alertSetID and sourceAlertViewerCustomizationID go through the non-null
    // StringAdapter with no Present check, so all three keys are always written.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)

    writer.name("alertSetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.alertSetID)

    writer.name("sourceAlertViewerCustomizationID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceAlertViewerCustomizationID)

    // When image is Present(null), nullable() writes JSON null and
    // AlertViewerChatNotificationImageInput_InputAdapter is not called; when image is Absent, the
    // key is omitted.
    if (value.image is Optional.Present) {
      writer.name("image")
      AlertViewerChatNotificationImageInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.image)
    }

    if (value.sound is Optional.Present) {
      writer.name("sound")
      AlertViewerChatNotificationSoundInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.sound)
    }
  }
}
