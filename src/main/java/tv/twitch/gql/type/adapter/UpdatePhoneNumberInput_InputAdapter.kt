/*
 * Serializes an UpdatePhoneNumberInput into JSON object members. phoneNumber and userID are always
 * written, and flow and context are added only when Present. The caller must have opened the
 * enclosing object, and reading this type from JSON throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdatePhoneNumberInput

object UpdatePhoneNumberInput_InputAdapter : Adapter<UpdatePhoneNumberInput> {
  /**
   * Always throws, since this adapter only writes the input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberInput,
  ) {
    writer.name("phoneNumber")
    StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)

    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)

    // Both enum fields use nullable() inside present(), so Present(null) writes null and Absent
    // writes nothing.
    if (value.flow is Optional.Present) {
      writer.name("flow")
      UpdatePhoneNumberFlow_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.flow)
    }

    if (value.context is Optional.Present) {
      writer.name("context")
      UpdatePhoneNumberContext_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.context)
    }
  }
}
