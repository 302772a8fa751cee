/*
 * Writes ChatPartialVerificationConfigInput as request fields, emitting each of its five Optionals
 * only when Present: two nullable ints and three nullable booleans. It writes no braces itself and
 * relies on the obj() wrapper that ChatAccountVerificationOptionsInput_InputAdapter puts around
 * it. fromJson throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ChatPartialVerificationConfigInput

object ChatPartialVerificationConfigInput_InputAdapter : Adapter<ChatPartialVerificationConfigInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatPartialVerificationConfigInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatPartialVerificationConfigInput,
  ) {
    // Values are whole minutes as Ints. Present(1440) writes "minimumAccountAgeInMinutes":1440,
    // Present(null) writes null, and Absent writes nothing.
    if (value.minimumAccountAgeInMinutes is Optional.Present) {
      writer.name("minimumAccountAgeInMinutes")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minimumAccountAgeInMinutes)
    }
    if (value.minimumFollowerAgeInMinutes is Optional.Present) {
      writer.name("minimumFollowerAgeInMinutes")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minimumFollowerAgeInMinutes)
    }
    // The restriction flags are written separately from the ages. This adapter does not tie a flag
    // to its matching age, so each can be set alone.
    if (value.shouldRestrictBasedOnAccountAge is Optional.Present) {
      writer.name("shouldRestrictBasedOnAccountAge")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldRestrictBasedOnAccountAge)
    }
    if (value.shouldRestrictBasedOnFollowerAge is Optional.Present) {
      writer.name("shouldRestrictBasedOnFollowerAge")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldRestrictBasedOnFollowerAge)
    }
    // This is the last field, so an all-Absent value yields {} once the wrapper closes the object.
    if (value.shouldRestrictFirstTimeChatters is Optional.Present) {
      writer.name("shouldRestrictFirstTimeChatters")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldRestrictFirstTimeChatters)
    }
  }
}
