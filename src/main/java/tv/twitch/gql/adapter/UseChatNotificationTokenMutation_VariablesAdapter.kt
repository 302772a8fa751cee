/*
 * Writes the variables of UseChatNotificationTokenMutation as JSON, and throws if asked to read
 * them. channelLogin and tokenID are always written, while message and selection are written only
 * when set, so callers can leave either key out entirely.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UseChatNotificationTokenMutation
import tv.twitch.gql.type.adapter.AlertViewerCustomizationSelectionInput_InputAdapter

object UseChatNotificationTokenMutation_VariablesAdapter : Adapter<UseChatNotificationTokenMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UseChatNotificationTokenMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UseChatNotificationTokenMutation) {
    writer.name("channelLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelLogin)
    writer.name("tokenID")
    StringAdapter.toJson(writer, customScalarAdapters, value.tokenID)
    // Absent leaves the key out, while Present(null) writes "message": null, so the two cases
    // reach the server differently.
    if (value.message is Optional.Present) {
      writer.name("message")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.message)
    }
    if (value.selection is Optional.Present) {
      writer.name("selection")
      // nullable() lets a present null be written as JSON null, and obj() wraps the selection's
      // fields in their own object.
      AlertViewerCustomizationSelectionInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.selection)
    }
  }
}
