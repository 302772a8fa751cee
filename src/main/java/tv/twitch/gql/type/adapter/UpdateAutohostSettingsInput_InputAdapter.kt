/*
 * Writes UpdateAutohostSettingsInput. The required userID string is always emitted, while the four
 * optional settings (isEnabled, strategy, willAutohostTeam and willPrioritizeAutohost) are emitted
 * only when Present. Leaving a setting Absent omits its key, so a request can carry any subset of
 * settings. Present(null) instead sends an explicit null for that setting.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateAutohostSettingsInput

object UpdateAutohostSettingsInput_InputAdapter : Adapter<UpdateAutohostSettingsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateAutohostSettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateAutohostSettingsInput,
  ) {
    if (value.isEnabled is Optional.Present) {
      writer.name("isEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isEnabled)
    }
    if (value.strategy is Optional.Present) {
      writer.name("strategy")
      // The strategy enum reuses the response adapter for AutohostSettingsStrategy, wrapped with
      // nullable() and present() like the other optional fields.
      AutohostSettingsStrategy_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.strategy)
    }
    // userID sits between optional keys, so its place in the output depends on which settings are
    // present: with only isEnabled Present(true), the output is "isEnabled": true followed by
    // userID.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    if (value.willAutohostTeam is Optional.Present) {
      writer.name("willAutohostTeam")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.willAutohostTeam)
    }
    if (value.willPrioritizeAutohost is Optional.Present) {
      writer.name("willPrioritizeAutohost")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.willPrioritizeAutohost)
    }
  }
}
