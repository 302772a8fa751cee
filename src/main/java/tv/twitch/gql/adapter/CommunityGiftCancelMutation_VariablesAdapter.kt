/*
 * Writes the variables of CommunityGiftCancelMutation as one "input" key whose value is a JSON
 * object produced by CancelSubscriptionGiftInput_InputAdapter, and fromJson always throws
 * IllegalStateException because this adapter only writes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftCancelMutation
import tv.twitch.gql.type.adapter.CancelSubscriptionGiftInput_InputAdapter

object CommunityGiftCancelMutation_VariablesAdapter : Adapter<CommunityGiftCancelMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftCancelMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommunityGiftCancelMutation,
  ) {
    writer.name("input")
    // obj() wraps the input adapter's fields in their own JSON object, and there is no nullable()
    // wrapper, so the object is written without a null check.
    CancelSubscriptionGiftInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
