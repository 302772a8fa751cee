/*
 * Writes the one required variable of this mutation, input, as a nested JSON object built by the
 * SetEmoteAnimationsEnabledInput input adapter. The adapter only serializes, and fromJson throws
 * IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SyncedSettingsSetEmoteAnimationsMutation
import tv.twitch.gql.type.adapter.SetEmoteAnimationsEnabledInput_InputAdapter

object SyncedSettingsSetEmoteAnimationsMutation_VariablesAdapter : Adapter<SyncedSettingsSetEmoteAnimationsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncedSettingsSetEmoteAnimationsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncedSettingsSetEmoteAnimationsMutation) {
    writer.name("input")
    SetEmoteAnimationsEnabledInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
