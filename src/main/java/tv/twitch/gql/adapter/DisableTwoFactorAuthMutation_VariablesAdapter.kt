/*
 * Writes the DisableTwoFactorAuthMutation variables as an object with one required userId string;
 * fromJson exists only to satisfy the Adapter interface and always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DisableTwoFactorAuthMutation

object DisableTwoFactorAuthMutation_VariablesAdapter : Adapter<DisableTwoFactorAuthMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableTwoFactorAuthMutation {
    // Parsing variables is not expected, so this fails fast with an IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DisableTwoFactorAuthMutation,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
