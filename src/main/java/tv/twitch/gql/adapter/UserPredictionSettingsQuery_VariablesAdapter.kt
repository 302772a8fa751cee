/*
 * Serializes the single userId argument of UserPredictionSettingsQuery as a JSON string; reading
 * the variables back throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UserPredictionSettingsQuery

object UserPredictionSettingsQuery_VariablesAdapter : Adapter<UserPredictionSettingsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPredictionSettingsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserPredictionSettingsQuery) {
    // userId is always written, with no Optional check, because StringAdapter receives it as a
    // plain String.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
