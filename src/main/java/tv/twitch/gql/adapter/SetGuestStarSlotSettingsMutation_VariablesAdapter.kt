/*
 * Produces the request variables of SetGuestStarSlotSettingsMutation as one "input" pair encoded
 * by SetGuestStarSlotSettingsInput_InputAdapter, and throws if asked to parse variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetGuestStarSlotSettingsMutation
import tv.twitch.gql.type.adapter.SetGuestStarSlotSettingsInput_InputAdapter

object SetGuestStarSlotSettingsMutation_VariablesAdapter : Adapter<SetGuestStarSlotSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarSlotSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  /**
   * value.input is passed without a nullable() wrapper, so this path expects the mutation to
   * always hold an input object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetGuestStarSlotSettingsMutation) {
    writer.name("input")
    SetGuestStarSlotSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
