/*
 * Writes the mutation's variables as JSON: one entry keyed updatePhoneNumberInput, nested as an
 * object by the phone-number input adapter. The read direction always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdatePhoneNumberMutation
import tv.twitch.gql.type.adapter.UpdatePhoneNumberInput_InputAdapter

object UpdatePhoneNumberMutation_VariablesAdapter : Adapter<UpdatePhoneNumberMutation> {
  /**
   * Always throws, so this adapter only writes.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdatePhoneNumberMutation) {
    // Unlike most variables adapters, this one uses updatePhoneNumberInput as the key, not input.
    writer.name("updatePhoneNumberInput")
    UpdatePhoneNumberInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.updatePhoneNumberInput)
  }
}
