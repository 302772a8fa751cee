/*
 * Writes the userIds variable as a JSON array of strings only when its Optional is Present,
 * leaving the key out when Absent; reading variables back always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UsersByIdsQuery

object UsersByIdsQuery_VariablesAdapter : Adapter<UsersByIdsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersByIdsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsersByIdsQuery) {
    if (value.userIds is Optional.Present) {
      writer.name("userIds")
      // list().present() first unwraps the Present value, then writes each ID as a string; an
      // empty list is written as an empty array.
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.userIds)
    }
  }
}
