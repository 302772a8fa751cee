/*
 * Writes a DoNotRenewSubscriptionInput as GraphQL input-object fields in declared order, and
 * throws if asked to read one. userID, subscriptionID and reasonCode are written on every call.
 * reason and isPendingAcknowledge appear only when they hold Optional.Present, and then may be
 * written as null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.DoNotRenewSubscriptionInput

object DoNotRenewSubscriptionInput_InputAdapter : Adapter<DoNotRenewSubscriptionInput> {
  /**
   * Input objects go only from client to server, so any attempt to decode one here is treated as
   * misuse and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNotRenewSubscriptionInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DoNotRenewSubscriptionInput,
  ) {
    if (value.reason is Optional.Present) {
      writer.name("reason")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reason)
    }

    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("subscriptionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionID)
    if (value.isPendingAcknowledge is Optional.Present) {
      writer.name("isPendingAcknowledge")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isPendingAcknowledge)
    }

    writer.name("reasonCode")
    // reasonCode is an enum and is written through the enum's own adapter, despite that adapter's
    // response-side name.
    DoNotRenewSubscriptionReasonCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
  }
}
