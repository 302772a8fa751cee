/*
 * Writes the variables of RegisterTwoFactorConfirmationMutation. oneTimePassword and userId are
 * always written as strings, while shouldSyncPhoneNumber is written only when it is
 * Optional.Present. fromJson throws, since variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.RegisterTwoFactorConfirmationMutation

object RegisterTwoFactorConfirmationMutation_VariablesAdapter : Adapter<RegisterTwoFactorConfirmationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterTwoFactorConfirmationMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterTwoFactorConfirmationMutation) {
    writer.name("oneTimePassword")
    StringAdapter.toJson(writer, customScalarAdapters, value.oneTimePassword)
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // An Optional.Absent value leaves the key out entirely, whereas Optional.Present(null) writes
    // shouldSyncPhoneNumber as null. present() unwraps the Optional, and NullableBooleanAdapter
    // writes the Boolean or null.
    if (value.shouldSyncPhoneNumber is Optional.Present) {
      writer.name("shouldSyncPhoneNumber")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldSyncPhoneNumber)
    }
  }
}
