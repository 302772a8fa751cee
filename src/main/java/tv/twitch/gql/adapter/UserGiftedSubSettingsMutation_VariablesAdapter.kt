/*
 * Writes the mutation's one variable, input, under the key "input" by handing it to the
 * UpdateUserSubscriptionSettingsInput input adapter. Reading the variables back is not supported
 * and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserGiftedSubSettingsMutation
import tv.twitch.gql.type.adapter.UpdateUserSubscriptionSettingsInput_InputAdapter

object UserGiftedSubSettingsMutation_VariablesAdapter : Adapter<UserGiftedSubSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsMutation) {
    writer.name("input")
    // obj() puts the input adapter's fields inside their own braces. Input is written as non-null,
    // with no nullable() wrapper.
    UpdateUserSubscriptionSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
