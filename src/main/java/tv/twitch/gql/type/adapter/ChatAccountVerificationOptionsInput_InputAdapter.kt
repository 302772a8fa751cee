/*
 * Writes ChatAccountVerificationOptionsInput into request JSON. Each of the seven fields it writes
 * is an Optional sent only when Present, so an all-Absent value produces an empty object. The mode
 * fields go through ChatVerificationMode_ResponseAdapter and the flags through
 * NullableBooleanAdapter. The two partial-verification configs go through
 * ChatPartialVerificationConfigInput_InputAdapter as nested objects. Reading throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ChatAccountVerificationOptionsInput

object ChatAccountVerificationOptionsInput_InputAdapter : Adapter<ChatAccountVerificationOptionsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatAccountVerificationOptionsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatAccountVerificationOptionsInput,
  ) {
    // Absent omits the key, Present(null) writes null through nullable(), and Present with a mode
    // writes that mode's JSON value.
    if (value.emailVerificationMode is Optional.Present) {
      writer.name("emailVerificationMode")
      ChatVerificationMode_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.emailVerificationMode)
    }
    // The three exemption flags are independent. For example, a Present(true) isVIPExempt with the
    // other flags Absent writes only "isVIPExempt":true among them.
    if (value.isModeratorExempt is Optional.Present) {
      writer.name("isModeratorExempt")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isModeratorExempt)
    }
    if (value.isSubscriberExempt is Optional.Present) {
      writer.name("isSubscriberExempt")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isSubscriberExempt)
    }
    if (value.isVIPExempt is Optional.Present) {
      writer.name("isVIPExempt")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVIPExempt)
    }
    if (value.partialEmailVerificationConfig is Optional.Present) {
      writer.name("partialEmailVerificationConfig")
      // obj() wraps the nested adapter in beginObject and endObject, because that adapter writes
      // only name/value pairs. Without the wrapper, no braces would surround the nested fields.
      ChatPartialVerificationConfigInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.partialEmailVerificationConfig)
    }
    if (value.partialPhoneVerificationConfig is Optional.Present) {
      writer.name("partialPhoneVerificationConfig")
      // The phone config uses the same nested adapter and the same obj() wrapping as the email
      // config.
      ChatPartialVerificationConfigInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.partialPhoneVerificationConfig)
    }
    if (value.phoneVerificationMode is Optional.Present) {
      writer.name("phoneVerificationMode")
      ChatVerificationMode_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.phoneVerificationMode)
    }
  }
}
