/*
 * Writes the mutation's variables as JSON, as one "input" entry whose fields come from the
 * input-type adapter; reading them back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ValidateVerificationCodeMutation
import tv.twitch.gql.type.adapter.ValidateVerificationCodeInput_InputAdapter

object ValidateVerificationCodeMutation_VariablesAdapter : Adapter<ValidateVerificationCodeMutation> {
  /**
   * Variables are only ever written, so reading them throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeMutation) {
    // Only a name and its value are written here; the caller opens and closes the enclosing
    // object.
    writer.name("input")
    ValidateVerificationCodeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
