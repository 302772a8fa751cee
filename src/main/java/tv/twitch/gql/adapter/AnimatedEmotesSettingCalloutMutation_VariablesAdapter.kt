/*
 * Writes the variables of AnimatedEmotesSettingCalloutMutation to JSON; there is no read path.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AnimatedEmotesSettingCalloutMutation
import tv.twitch.gql.type.adapter.SetEmoteAnimationsSettingCalloutDismissedInput_InputAdapter

object AnimatedEmotesSettingCalloutMutation_VariablesAdapter : Adapter<AnimatedEmotesSettingCalloutMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutMutation {
    // Variables are only sent, never parsed, so this path throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AnimatedEmotesSettingCalloutMutation,
  ) {
    // The input object goes under the key input, via
    // SetEmoteAnimationsSettingCalloutDismissedInput_InputAdapter. The surrounding object must
    // already be open on the writer.
    writer.name("input")
    SetEmoteAnimationsSettingCalloutDismissedInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
