/*
 * Serializes SetEmoteAnimationsSettingCalloutDismissedInput as a single required boolean member.
 * Reading it is refused with IllegalStateException, because input types are only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetEmoteAnimationsSettingCalloutDismissedInput

object SetEmoteAnimationsSettingCalloutDismissedInput_InputAdapter : Adapter<SetEmoteAnimationsSettingCalloutDismissedInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetEmoteAnimationsSettingCalloutDismissedInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetEmoteAnimationsSettingCalloutDismissedInput,
  ) {
    // The name must be written before the value. With only this one member, the object the caller
    // opened ends up as {"isEmoteAnimationsSettingCalloutDismissed": true} or the same with false.
    writer.name("isEmoteAnimationsSettingCalloutDismissed")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsSettingCalloutDismissed)
  }
}
