/*
 * Writes an UpdatePhoneNumberConfirmationInput as JSON object members for a GraphQL request, and
 * throws if asked to read one. oneTimePassword, phoneNumber and userID are always written, as
 * plain strings. shouldSyncPhoneNumber, flow, context and retainedClients appear only when their
 * Optional is Present. The caller opens and closes the surrounding JSON object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationInput

object UpdatePhoneNumberConfirmationInput_InputAdapter : Adapter<UpdatePhoneNumberConfirmationInput> {
  /**
   * Throws every time, because this adapter only writes the input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberConfirmationInput,
  ) {
    writer.name("oneTimePassword")
    StringAdapter.toJson(writer, customScalarAdapters, value.oneTimePassword)

    writer.name("phoneNumber")
    StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)

    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)

    // Absent omits the key, while Present(null) still sends "shouldSyncPhoneNumber": null, so the
    // two cases produce different requests.
    if (value.shouldSyncPhoneNumber is Optional.Present) {
      writer.name("shouldSyncPhoneNumber")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldSyncPhoneNumber)
    }

    if (value.flow is Optional.Present) {
      writer.name("flow")
      UpdatePhoneNumberFlow_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.flow)
    }

    if (value.context is Optional.Present) {
      writer.name("context")
      UpdatePhoneNumberContext_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.context)
    }

    if (value.retainedClients is Optional.Present) {
      writer.name("retainedClients")
      // retainedClients is a nullable list of non-null strings. Present(emptyList()) writes []
      // rather than omitting the key.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.retainedClients)
    }
  }
}
