/*
 * Writes the single input variable for the delete-phone-number mutation using
 * UpdateUserInput_InputAdapter, so this mutation sends the same input shape as a user update,
 * emitted as a nested JSON object via obj(); reading variables throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeletePhoneNumberMutation
import tv.twitch.gql.type.adapter.UpdateUserInput_InputAdapter

object DeletePhoneNumberMutation_VariablesAdapter : Adapter<DeletePhoneNumberMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhoneNumberMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeletePhoneNumberMutation,
  ) {
    writer.name("input")
    UpdateUserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
