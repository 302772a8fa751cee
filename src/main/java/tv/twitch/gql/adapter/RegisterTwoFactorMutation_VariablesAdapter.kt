/*
 * Writes the two required string variables of RegisterTwoFactorMutation, phoneNumber and then
 * userId, with StringAdapter, which takes no null. There are no optional variables, and decoding
 * variables throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RegisterTwoFactorMutation

object RegisterTwoFactorMutation_VariablesAdapter : Adapter<RegisterTwoFactorMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterTwoFactorMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterTwoFactorMutation) {
    writer.name("phoneNumber")
    // Keys are written in the order shown, and each value is written as a JSON string with no
    // change.
    StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
